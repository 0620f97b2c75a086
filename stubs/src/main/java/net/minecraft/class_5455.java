// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.List;
import java.util.Map;

/** Dynamic registries of a server: the vanilla biomes and structures that the config and example use. */
public class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_2378<?>> registries;

    /**
     * Only the biome and structure registries exist here, holding a few vanilla ids with fixed
     * sample spawn lists, every entry weighted 10; the game's server holds many more registries
     * and every vanilla biome and structure.
     */
    public class_5455() {
        class_2378<class_1959> biomes = new class_2378<>(class_7924.field_41236);
        class_5483 spawns = new class_5483(Map.of(
                class_1311.field_6302, pool("minecraft:zombie", "minecraft:skeleton", "minecraft:creeper", "minecraft:spider"),
                class_1311.field_6294, pool("minecraft:sheep", "minecraft:pig", "minecraft:cow", "minecraft:chicken")));
        for (String id : new String[] {"plains", "desert", "forest", "snowy_plains", "jungle", "swamp",
                "mushroom_fields", "nether_wastes", "crimson_forest", "the_end"}) {
            class_2378.method_10230(biomes, class_2960.method_60654(id), new class_1959(spawns));
        }
        class_2378<class_3195> structures = new class_2378<>(class_7924.field_41246);
        structure(structures, "pillager_outpost", Map.of(class_1311.field_6302, new class_7061(pool("minecraft:pillager"))));
        structure(structures, "swamp_hut", Map.of(class_1311.field_6302, new class_7061(pool("minecraft:witch")),
                class_1311.field_6294, new class_7061(pool("minecraft:cat"))));
        structure(structures, "monument", Map.of(class_1311.field_6302, new class_7061(pool("minecraft:guardian"))));
        structure(structures, "igloo", Map.of());
        registries = Map.of(class_7924.field_41236, biomes, class_7924.field_41246, structures);
    }

    private static class_6012<class_5483.class_1964> pool(String... types) {
        return class_6012.method_34988(List.of(types).stream().map(t -> new class_5483.class_1964(t, 10)).toList());
    }

    private static void structure(class_2378<class_3195> registry, String id, Map<class_1311, class_7061> spawns) {
        class_2378.method_10230(registry, class_2960.method_60654(id), new class_3195(spawns));
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<E>) registry;
    }
}
