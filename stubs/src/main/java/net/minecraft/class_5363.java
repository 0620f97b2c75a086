// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Dimension options: the dimension's chunk generator. */
public record class_5363(class_2794 chunkGenerator) {
}
