// Stand-in for the host (Minecraft): the selectable marker interface, not the game's code.
package net.minecraft;

public interface class_6379 {
}
