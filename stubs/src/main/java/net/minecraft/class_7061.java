// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** A structure's spawn override for one group. */
public record class_7061(class_6012<class_5483.class_1964> comp_515) {
}
