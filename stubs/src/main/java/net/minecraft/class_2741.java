// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Block state properties. */
public class class_2741 {
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
}
