// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

/** State manager: the properties an owner's states have, and its first state. */
public class class_2689<O, S> {
    private final Map<String, class_2769<?>> properties;
    private final S defaultState;

    private class_2689(O owner, Map<String, class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.properties = properties;
        Map<class_2769<?>, Comparable<?>> values = new HashMap<>();
        // Builds only the default state, from each property's first value, while the game builds a
        // state for every combination of values.
        for (class_2769<?> property : properties.values()) values.put(property, property.method_11898().get(0));
        this.defaultState = factory.apply(owner, values);
    }

    public S method_11664() {
        return defaultState;
    }

    public class_2769<?> method_11663(String name) {
        return properties.get(name);
    }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            // A repeated name replaces the earlier property here, while the game throws
            // IllegalArgumentException for a duplicate or invalid name.
            for (class_2769<?> property : added) properties.put(property.method_11899(), property);
            return this;
        }

        public class_2689<O, S> method_11668(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
