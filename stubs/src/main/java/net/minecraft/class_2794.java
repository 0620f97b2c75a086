// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Chunk generator: fills new chunks' biomes from its biome source and answers spawn lists. */
public abstract class class_2794 {
    protected final class_1966 field_12761;

    protected class_2794(class_1966 biomeSource) {
        this.field_12761 = biomeSource;
    }

    public class_1966 method_12098() {
        return field_12761;
    }

    /** The spawn list at pos: the biome's own list for the group. */
    public class_6012<class_5483.class_1964> method_12113(class_6880<class_1959> biome, class_5138 accessor,
                                                           class_1311 group, class_2338 pos) {
        return biome.comp_349().method_30966().method_31004(group);
    }
}
