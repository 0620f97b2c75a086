// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Writes a value into a buffer, value first. */
@FunctionalInterface
public interface class_9142<B, V> {
    void encode(V value, B buf);
}
