// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Special spawner (cats, patrols, ...). Nothing here uses it. */
public interface class_5304 {
}
