// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.server.MinecraftServer;

/** Server world: chunks made on first use (or read from its save), players, saved data. */
public class class_3218 extends class_1937 {
    private final class_32.class_5143 session;
    private final String directory;
    private final long seed;
    private final class_3215 chunkManager;
    private final class_26 persistentStateManager;
    private final Map<class_1923, class_2818> chunks = new HashMap<>();
    private final List<class_3222> players = new ArrayList<>();

    public class_3218(MinecraftServer server, Executor workerExecutor, class_32.class_5143 session,
                      class_5268 properties, class_5321<class_1937> worldKey, class_5363 dimensionOptions,
                      class_3949 worldGenerationProgressListener, boolean debugWorld, long seed,
                      List<class_5304> spawners, boolean shouldTickTime, class_8565 randomSequencesState) {
        // Only the server's registries, the save, the world key, the dimension's generator and the
        // seed are used; every other argument is ignored.
        super(worldKey, server.method_30611(), seed);
        this.session = session;
        this.directory = worldKey.method_29177().method_12832() + "/";
        this.seed = seed;
        this.chunkManager = new class_3215(dimensionOptions.chunkGenerator());
        this.persistentStateManager = new class_26(session, directory + "data/", server.method_30611());
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public List<class_3222> method_18456() {
        return players;
    }

    @Override
    public class_2818 method_8497(int chunkX, int chunkZ) {
        // A chunk not in the save holds only its biomes and no blocks, where the game runs the
        // generator's terrain steps; chunks are never unloaded here.
        return chunks.computeIfAbsent(new class_1923(chunkX, chunkZ), pos -> {
            class_2487 saved = session.read(directory + "chunks/" + chunkX + "," + chunkZ);
            return saved != null
                    ? class_2818.read(saved, pos, method_31607(), method_31600(), method_30349(), seed)
                    : new class_2818(pos, method_31607(), method_31600(), chunkManager.method_12129().method_12098());
        });
    }

    /** Writes the saved data and the chunks that changed into the save. */
    public void save() {
        persistentStateManager.method_125();
        chunks.forEach((pos, chunk) -> {
            if (!chunk.method_12044()) return;
            session.write(directory + "chunks/" + pos.field_9181 + "," + pos.field_9180, chunk.write(method_30349()));
            chunk.method_12008(false);
        });
    }
}
