// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft.server;

import net.minecraft.class_5455;

/** The server: its registries, and tasks run on its thread (one thread here, so at once). */
public class MinecraftServer {
    private final class_5455 registryManager = new class_5455();

    public class_5455 method_30611() {
        return registryManager;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
