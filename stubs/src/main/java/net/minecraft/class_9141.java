// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Reads a value from a buffer. */
@FunctionalInterface
public interface class_9141<B, V> {
    V decode(B buf);
}
