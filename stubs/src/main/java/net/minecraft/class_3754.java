// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Noise chunk generator, the one the game's dimensions use. */
public class class_3754 extends class_2794 {

    public class_3754(class_1966 biomeSource) {
        super(biomeSource);
    }
}
