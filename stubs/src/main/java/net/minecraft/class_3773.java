// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Structure piece type: reads a piece back from its saved NBT. */
@FunctionalInterface
public interface class_3773 {
    class_3443 method_14874(class_6625 context, class_2487 nbt);
}
