// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.List;

/** The pieces of a structure start. */
public record class_6624(List<class_3443> pieces) {
}
