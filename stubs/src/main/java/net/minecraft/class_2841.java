// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.Arrays;

/** 4x4x4 container of values, as a chunk section holds its biomes. */
public class class_2841<T> implements class_7522<T> {
    private final Object[] values = new Object[64];

    public class_2841(T fill) {
        Arrays.fill(values, fill);
    }

    private static int index(int x, int y, int z) {
        return (y << 4 | z << 2 | x);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T method_12321(int x, int y, int z) {
        return (T) values[index(x, y, z)];
    }

    /** Sets the value and returns the old one. */
    @SuppressWarnings("unchecked")
    public T method_35321(int x, int y, int z, T value) {
        T old = (T) values[index(x, y, z)];
        values[index(x, y, z)] = value;
        return old;
    }
}
