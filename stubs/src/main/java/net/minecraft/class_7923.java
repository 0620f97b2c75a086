// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Static registries, with the few vanilla blocks that the default config and the example use. */
public class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_5321.method_29180(class_2960.method_60654("block")));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_5321.method_29180(class_2960.method_60654("item")));
    public static final class_2378<class_3773> field_41146 = new class_2378<>(class_5321.method_29180(class_2960.method_60654("worldgen/structure_piece")));

    static {
        for (String id : new String[] {"air", "stone", "dirt", "grass_block", "sand", "sandstone", "cactus",
                "oak_log", "birch_log", "oak_leaves", "snow_block", "jungle_log", "jungle_leaves", "mud",
                "lily_pad", "mycelium", "red_mushroom_block", "brown_mushroom_block", "crimson_nylium",
                "netherrack", "end_stone", "dark_oak_log", "cobblestone", "spruce_planks", "oak_fence", "prismarine"}) {
            class_2378.method_10230(field_41175, class_2960.method_60654(id), new class_2248(class_4970.class_2251.method_9637()));
        }
    }
}
