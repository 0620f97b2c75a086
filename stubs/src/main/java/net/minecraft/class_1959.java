// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Biome: only its spawn settings matter here. */
public class class_1959 {
    private final class_5483 spawnSettings;

    public class_1959(class_5483 spawnSettings) {
        this.spawnSettings = spawnSettings;
    }

    public class_5483 method_30966() {
        return spawnSettings;
    }
}
