// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/** Block state property: a name and its values, the first being the default. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    public String method_11899() {
        return name;
    }

    public abstract List<T> method_11898();

    public abstract Optional<T> method_11900(String value);

    @Override
    public String toString() {
        return name;
    }
}
