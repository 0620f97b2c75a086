// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Result of a use: success or pass. */
public enum class_1269 {
    field_5812,
    field_5811
}
