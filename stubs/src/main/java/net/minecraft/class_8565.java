// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Random sequences state of a world. Nothing here uses it. */
public class class_8565 {
}
