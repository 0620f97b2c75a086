// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Item group keys. */
public class class_7706 {
    public static final class_5321<class_1761> field_40197 = class_5321.method_29179(
            class_5321.method_29180(class_2960.method_60654("item_group")), class_2960.method_60654("functional_blocks"));
}
