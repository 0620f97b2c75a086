package com.yourname.biomecraft.config;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads the config from its file on every call, so an edited file is used on the next load.
 */
public class BiomeCraftConfigLoader {
    private static final Gson GSON = new Gson();

    public static BiomeCraftConfig load() {
        return read("biomecraft.json", BiomeCraftConfig.class);
    }

    /**
     * Reads name from the config folder, first copying the mod's default of the same name there
     * when the file is missing.
     */
    static <T> T read(String name, Class<T> type) {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(name);
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                try (InputStream defaults = BiomeCraftConfigLoader.class.getResourceAsStream("/" + name)) {
                    Files.copy(defaults, file);
                }
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                return GSON.fromJson(reader, type);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
