// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** 16-block-high chunk section: here only its biomes. */
public class class_2826 {
    private final class_2841<class_6880<class_1959>> biomes;

    public class_2826(class_2841<class_6880<class_1959>> biomes) {
        this.biomes = biomes;
    }

    public class_7522<class_6880<class_1959>> method_38294() {
        return biomes;
    }
}
