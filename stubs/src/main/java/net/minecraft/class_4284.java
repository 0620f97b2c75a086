// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Data fixer types; saved data here needs none. */
public enum class_4284 {
}
