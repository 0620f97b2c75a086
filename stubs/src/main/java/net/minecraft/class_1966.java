// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Biome source: the biome a new chunk gets at each 4x4x4 cell (coordinates in cells). */
public abstract class class_1966 {
    public abstract class_6880<class_1959> method_38109(int biomeX, int biomeY, int biomeZ);
}
