// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Registry wrapper; the lookup is handed to saved data. */
public interface class_7225 {
    interface class_7874 {
    }
}
