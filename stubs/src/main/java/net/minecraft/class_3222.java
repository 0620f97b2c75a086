// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Server player: joins the world's player list and gets a network handler. */
public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244();
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        this.server = server;
        world.method_18456().add(this);
    }

    public MinecraftServer method_5682() {
        return server;
    }
}
