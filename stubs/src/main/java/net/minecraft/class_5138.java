// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Structure accessor of a world; the spawn lookup gets the world through it. */
public class class_5138 {
    private final class_1936 field_24404;

    public class_5138(class_1936 world) {
        this.field_24404 = world;
    }
}
