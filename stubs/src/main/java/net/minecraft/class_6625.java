// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Context for writing and reading structure pieces. */
public record class_6625(class_5455 registryManager) {
}
