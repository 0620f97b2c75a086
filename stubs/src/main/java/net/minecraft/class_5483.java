// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.Map;

/** A biome's spawn lists per spawn group. */
public class class_5483 {
    private final Map<class_1311, class_6012<class_1964>> spawners;

    public class_5483(Map<class_1311, class_6012<class_1964>> spawners) {
        this.spawners = spawners;
    }

    public class_6012<class_1964> method_31004(class_1311 group) {
        return spawners.getOrDefault(group, class_6012.method_34988(java.util.List.of()));
    }

    /** Spawn entry: an entity type id and its weight. */
    public record class_1964(String type, int weight) {
    }
}
