// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** NBT element. */
public interface class_2520 {
    byte method_10711();

    class_2520 method_10707();
}
