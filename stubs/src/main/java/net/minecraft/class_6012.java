// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.List;

/** Weighted pool of entries. */
public final class class_6012<E> {
    private final List<E> entries;

    private class_6012(List<E> entries) {
        this.entries = List.copyOf(entries);
    }

    public static <E> class_6012<E> method_34988(List<E> entries) {
        return new class_6012<>(entries);
    }

    public List<E> method_34994() {
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_6012<?> p && p.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
