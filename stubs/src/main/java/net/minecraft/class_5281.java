// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** World access while structures generate. */
public interface class_5281 extends class_1936 {
}
