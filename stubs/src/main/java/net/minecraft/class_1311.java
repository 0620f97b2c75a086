// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Spawn group: monster and creature. */
public enum class_1311 {
    field_6302,
    field_6294
}
