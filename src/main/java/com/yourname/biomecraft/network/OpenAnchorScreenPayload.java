/*
 * Carries the biome anchor screen state from server to client, with a hand-written codec that
 * writes and reads the fields in one fixed order. NetworkHandler.buildPayload fills it; the
 * decoder must mirror the encoder step by step, because any change in order or type on one side
 * corrupts every field after it. Nullable strings travel as empty strings, and nullable integers
 * travel as a presence flag followed by the value.
 */
package com.yourname.biomecraft.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Sent from server to client to open or refresh the biome anchor screen.
 * Contains all data needed to build the conversion screen.
 */
public record OpenAnchorScreenPayload(
        class_2338 pos,
        boolean hasDuplicate,
        boolean isConverted,
        boolean lastBuildFailed,
        boolean lastElevationFailed,
        String pendingBiomeId,
        String currentBiomeName,
        String activeBiomeId,
        List<BiomeEntry> biomes,
        Map<String, Integer> blockCounts,
        String currentDimension,
        int anchorY,
        int tier
) implements class_8710 {

    /**
     * The payload identifier is built from the namespace "biomebuilder" and the path
     * "open_anchor_screen".
     */
    public static final class_8710.class_9154<OpenAnchorScreenPayload> ID =
            new class_8710.class_9154<>(
                    class_2960.method_60655("biomebuilder", "open_anchor_screen"));

    /**
     * The first lambda encodes and the second decodes; the two must stay aligned field for field.
     */
    public static final class_9139<class_2540, OpenAnchorScreenPayload> CODEC =
            class_9139.method_56438(
                (v, buf) -> {
                    // Position first, then the four booleans in record order: hasDuplicate,
                    // isConverted, lastBuildFailed, lastElevationFailed.
                    buf.method_10807(v.pos());
                    buf.method_52964(v.hasDuplicate());
                    buf.method_52964(v.isConverted());
                    buf.method_52964(v.lastBuildFailed());
                    buf.method_52964(v.lastElevationFailed());
                    // Null strings are written as "" because the string writer gets no null
                    // marker; the decoder turns "" back into null for pendingBiomeId and
                    // activeBiomeId, but not for currentBiomeName.
                    buf.method_10814(v.pendingBiomeId() != null ? v.pendingBiomeId() : "");
                    buf.method_10814(v.currentBiomeName() != null ? v.currentBiomeName() : "");
                    buf.method_10814(v.activeBiomeId() != null ? v.activeBiomeId() : "");
                    // Each list is prefixed with its size so the decoder knows how many entries to
                    // read.
                    buf.method_10804(v.biomes().size());
                    for (BiomeEntry e : v.biomes()) {
                        buf.method_10814(e.id());
                        buf.method_10814(e.displayName());
                        buf.method_10804(e.groups().size());
                        for (GroupEntry g : e.groups()) {
                            // Block ids inside a group are size-prefixed too; the biome id and
                            // display name are written without null checks, so they must be
                            // non-null.
                            buf.method_10804(g.blockIds().size());
                            for (String b : g.blockIds()) buf.method_10814(b);
                            buf.method_10804(g.minimum());
                            buf.method_10814(g.displayName() != null ? g.displayName() : "");
                        }
                        // minY / maxY (absent = no limit)
                        buf.method_52964(e.minY() != null);
                        // Each bound is written as a presence flag followed by the value only when
                        // present, so the decoder reads the flag first and a null bound takes no
                        // value bytes.
                        if (e.minY() != null) buf.method_10804(e.minY());
                        buf.method_52964(e.maxY() != null);
                        if (e.maxY() != null) buf.method_10804(e.maxY());
                        buf.method_10814(e.category() != null ? e.category() : "");
                    }
                    // Map entries go out in the map's own iteration order; the decoder rebuilds
                    // them into a HashMap, so order does not matter.
                    buf.method_10804(v.blockCounts().size());
                    for (var e : v.blockCounts().entrySet()) {
                        buf.method_10814(e.getKey()); buf.method_10804(e.getValue());
                    }
                    // A null dimension is sent as "minecraft:overworld", the same default
                    // buildPayload uses for rules without a dimension.
                    buf.method_10814(v.currentDimension() != null
                            ? v.currentDimension() : "minecraft:overworld");
                    buf.method_10804(v.anchorY());
                    buf.method_10804(v.tier());
                },
                buf -> {
                    class_2338 pos      = buf.method_10811();
                    boolean dup         = buf.readBoolean();
                    boolean conv        = buf.readBoolean();
                    boolean failed      = buf.readBoolean();
                    boolean elevFailed  = buf.readBoolean();
                    String pending      = buf.method_19772();
                    // An empty pending string becomes null again, so a blank id cannot reach the
                    // screen as a real selection.
                    if (pending.isEmpty()) pending = null;
                    String curName      = buf.method_19772();
                    String active       = buf.method_19772();
                    // An empty active id is restored to null, whereas curName stays as "" when it
                    // was sent empty.
                    if (active.isEmpty()) active = null;

                    int bc = buf.method_10816();
                    List<BiomeEntry> biomes = new ArrayList<>();
                    for (int i = 0; i < bc; i++) {
                        String id   = buf.method_19772();
                        String dn   = buf.method_19772();
                        int gc      = buf.method_10816();
                        List<GroupEntry> groups = new ArrayList<>();
                        for (int j = 0; j < gc; j++) {
                            int bk = buf.method_10816();
                            List<String> blocks = new ArrayList<>();
                            for (int k = 0; k < bk; k++) blocks.add(buf.method_19772());
                            int min = buf.method_10816();
                            String gdn = buf.method_19772(); if (gdn.isEmpty()) gdn = null;
                            groups.add(new GroupEntry(blocks, min, gdn));
                        }
                        // Reads the presence flag and then the value only when set, mirroring the
                        // encoder's optional bounds.
                        Integer minY = buf.readBoolean() ? Integer.valueOf(buf.method_10816()) : null;
                        Integer maxY = buf.readBoolean() ? Integer.valueOf(buf.method_10816()) : null;
                        String cat   = buf.method_19772(); if (cat.isEmpty()) cat = null;
                        biomes.add(new BiomeEntry(id, dn, groups, minY, maxY, cat));
                    }

                    // The pair loop reads key then value, matching the encoder's order per entry.
                    int cc = buf.method_10816();
                    Map<String, Integer> counts = new HashMap<>();
                    for (int i = 0; i < cc; i++)
                        counts.put(buf.method_19772(), buf.method_10816());

                    // Dimension, anchorY and tier close the stream in the same order they were
                    // written.
                    String dim = buf.method_19772();
                    int anchorY = buf.method_10816();
                    int tier = buf.method_10816();
                    return new OpenAnchorScreenPayload(pos, dup, conv, failed, elevFailed,
                            pending, curName, active, biomes, counts, dim, anchorY, tier);
                }
            );

    /**
     * Returns the shared ID so the networking layer can pair this payload with its codec and
     * receiver.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
