// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Block entity; no block here has one. */
public class class_2586 {
}
