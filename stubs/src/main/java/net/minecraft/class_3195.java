// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.Map;

/** Structure: only its spawn overrides matter here. */
public class class_3195 {
    private final Map<class_1311, class_7061> spawnOverrides;

    public class_3195(Map<class_1311, class_7061> spawnOverrides) {
        this.spawnOverrides = spawnOverrides;
    }

    public Map<class_1311, class_7061> method_41615() {
        return spawnOverrides;
    }
}
