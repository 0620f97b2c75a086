// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Readable 4x4x4 container. */
public interface class_7522<T> {
    T method_12321(int x, int y, int z);
}
