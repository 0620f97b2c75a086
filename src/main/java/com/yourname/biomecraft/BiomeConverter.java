/*
 * Sets one biome for a whole chunk and pushes the change to nearby players. setBiome resolves the
 * biome id through the world's biome registry, writes it into every biome cell of every chunk
 * section, flags the chunk for saving, then sends a biome packet. revertToDefault chooses a
 * default id by dimension from config and passes it to setBiome.
 */
package com.yourname.biomecraft;

import com.yourname.biomecraft.config.BiomeCraftConfig;
import com.yourname.biomecraft.config.BiomeCraftConfigLoader;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7522;
import net.minecraft.class_7924;
import net.minecraft.class_8212;

public class BiomeConverter {

    public static void setBiome(class_3218 world, class_2338 anchorPos, String biomeId) {
        class_1923 chunkPos = new class_1923(anchorPos);
        class_2818 chunk = world.method_8497(chunkPos.field_9181, chunkPos.field_9180);

        // Turns the id string into a biome registry key, which method_40290 then resolves to a
        // registry entry that can be stored in the chunk.
        class_5321<class_1959> biomeKey = class_5321.method_29179(
                class_7924.field_41236,
                class_2960.method_60654(biomeId)
        );
        class_6880<class_1959> biomeEntry = world.method_30349()
                .method_30530(class_7924.field_41236)
                .method_40290(biomeKey);

        // fill every 4x4x4 biome cell of each section manually
        for (class_2826 section : chunk.method_12006()) {
            if (section == null) continue;
            class_7522<class_6880<class_1959>> readable = section.method_38294();
            // Sections whose biome data is not a class_2841 container are left unchanged.
            if (readable instanceof class_2841<class_6880<class_1959>>) {
                @SuppressWarnings("unchecked")
                class_2841<class_6880<class_1959>> container =
                        (class_2841<class_6880<class_1959>>) readable;
                for (int x = 0; x < 4; x++)
                    for (int y = 0; y < 4; y++)
                        for (int z = 0; z < 4; z++)
                            container.method_35321(x, y, z, biomeEntry);
            }
        }

        // The chunk is flagged as needing to be saved so the new biomes persist.
        chunk.method_12008(true);

        syncToClients(world, chunkPos, chunk);
    }

    // sets the chunk biome back to the configured default for the dimension.
    public static void revertToDefault(class_3218 world, class_2338 anchorPos) {
        String dimensionId = world.method_27983().method_29177().toString();
        BiomeCraftConfig config = BiomeCraftConfigLoader.load();

        String defaultBiome;
        // The dimension is matched by its full id string; any dimension other than these two uses
        // defaultBiome.
        if (dimensionId.equals("minecraft:the_nether")) {
            defaultBiome = config.defaultNetherBiome;
        } else if (dimensionId.equals("minecraft:the_end")) {
            defaultBiome = config.defaultEndBiome;
        } else {
            defaultBiome = config.defaultBiome;
        }

        // A missing or empty configured default falls back to plains.
        if (defaultBiome == null || defaultBiome.isEmpty()) defaultBiome = "minecraft:plains";
        setBiome(world, anchorPos, defaultBiome);
    }

    // pushes chunk biome data to players within 10 chunks
    private static void syncToClients(class_3218 world, class_1923 chunkPos, class_2818 chunk) {
        // One packet is built and sent to every player in range.
        class_8212 packet = class_8212.method_49685(List.of(chunk));

        for (class_3222 player : world.method_18456()) {
            // method_31476() is the equivalent of getChunkPos()
            int dx = Math.abs(player.method_31476().field_9181 - chunkPos.field_9181);
            int dz = Math.abs(player.method_31476().field_9180 - chunkPos.field_9180);
            // This uses the larger of the two chunk distances. For example, a player in chunk (5,
            // -3) and an anchor in chunk (0, 0) give 5, which is within range, so the packet is
            // sent.
            if (Math.max(dx, dz) <= 10)
                player.field_13987.method_14364(packet);
        }
    }
}
