/*
 * Decides whether a structure anchor's chunk is surrounded well enough to host its structure, and
 * which biome it should take. check looks up the structure's rule in the anchor config and samples
 * one biome in each of the four chunks sharing an edge with the anchor's chunk. A neighbour counts
 * when its biome is on the rule's compatible list, or when the tracker holds an anchor for the
 * same structure inside it. At least three of the four must count; the most frequent counted biome
 * then wins, with ties broken by the world's random source.
 */
package com.yourname.biomecraft;

import com.yourname.biomecraft.config.BiomeCraftConfigLoader;
import com.yourname.biomecraft.config.StructureAnchorConfigLoader;
import com.yourname.biomecraft.config.StructureRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class StructureAdjacentChecker {

    /**
     * qualifyingCount is the number of counted neighbours, from 0 to 4, except that a rule with no
     * biome list reports 3.
     */
    public record AdjacencyResult(
            boolean qualifies,
            String dominantBiomeId,
            int qualifyingCount
    ) {}

    public static AdjacencyResult check(class_3218 world, class_2338 anchorPos,
                                        String structureId) {
        StructureRule rule = findRule(structureId);
        if (rule == null) {
            return new AdjacencyResult(false, null, 0);
        }

        // A rule with no compatible biomes accepts any surroundings: it qualifies at once with the
        // config's default biome and a count of 3, and no chunks are sampled.
        if (rule.compatibleBiomes == null || rule.compatibleBiomes.isEmpty()) {
            String defaultBiome = BiomeCraftConfigLoader.load().defaultBiome;
            return new AdjacencyResult(true, defaultBiome, 3);
        }

        class_1923 center = new class_1923(anchorPos);
        class_1923[] adjacent = {
                new class_1923(center.field_9181, center.field_9180 - 1),
                new class_1923(center.field_9181, center.field_9180 + 1),
                new class_1923(center.field_9181 - 1, center.field_9180),
                new class_1923(center.field_9181 + 1, center.field_9180)
        };

        StructureAnchorTracker tracker = StructureAnchorTracker.get(world);
        List<String> qualifyingBiomes = new ArrayList<>();

        for (class_1923 adj : adjacent) {
            // Sample each neighbouring chunk at the anchor's Y level
            String biomeId = getDominantBiomeInChunk(world, adj, anchorPos.method_10264());
            boolean biomeQualifies = rule.compatibleBiomes.contains(biomeId);
            boolean anchorQualifies = hasActiveStructureAnchor(world, adj, structureId, tracker);

            // A neighbour counted only because of its anchor still adds its own sampled biome,
            // which may not be on the compatible list, so the dominant result can be a biome the
            // rule does not list.
            if (biomeQualifies || anchorQualifies) {
                qualifyingBiomes.add(biomeId);
            }
        }

        // Example: neighbours plains, plains, forest and ocean, with only plains and forest
        // compatible, give a count of 3 and pass. With only two matches the check fails, and the
        // partial count is still returned.
        if (qualifyingBiomes.size() < 3) {
            return new AdjacencyResult(false, null, qualifyingBiomes.size());
        }

        String dominant = getDominantBiome(qualifyingBiomes, world);
        return new AdjacencyResult(true, dominant, qualifyingBiomes.size());
    }

    private static String getDominantBiomeInChunk(class_3218 world, class_1923 chunkPos, int y) {
        // The +8 offset from the chunk's method_8326/method_8328 corner picks a single column near
        // the middle; the whole chunk is judged by that one sample.
        int x = chunkPos.method_8326() + 8;
        int z = chunkPos.method_8328() + 8;
        return world.method_23753(new class_2338(x, y, z))
                .method_40230()
                .map(key -> key.method_29177().toString())
                .orElse("minecraft:plains");
    }

    private static boolean hasActiveStructureAnchor(class_3218 world, class_1923 chunkPos,
                                                    String structureId,
                                                    StructureAnchorTracker tracker) {
        // This scans every tracked anchor for each neighbour, so the cost grows with the total
        // anchor count, not just with nearby anchors. getAll returns a copy, so the loop cannot
        // disturb the tracker.
        for (var entry : tracker.getAll().entrySet()) {
            if (entry.getValue().equals(structureId)) {
                class_1923 anchorChunk = new class_1923(entry.getKey());
                if (anchorChunk.equals(chunkPos)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String getDominantBiome(List<String> biomes, class_3218 world) {
        // check only calls this with three or more entries, so this branch does not arise from
        // check.
        if (biomes.isEmpty()) {
            return BiomeCraftConfigLoader.load().defaultBiome;
        }

        Map<String, Integer> counts = new HashMap<>();
        for (String b : biomes) {
            counts.merge(b, 1, Integer::sum);
        }

        int max = Collections.max(counts.values());
        List<String> tied = new ArrayList<>();
        for (var e : counts.entrySet()) {
            if (e.getValue() == max) tied.add(e.getKey());
        }

        if (tied.size() == 1) return tied.get(0);

        // Example: plains, forest and ocean each count 1, so all three tie and one is picked with
        // the world's random; repeated checks can therefore disagree.
        return tied.get(world.method_8409().method_43048(tied.size()));
    }

    private static StructureRule findRule(String structureId) {
        // The config is reloaded on every call, and the first rule whose structureId matches wins.
        // structureId must be non-null, because equals is called on it.
        var config = StructureAnchorConfigLoader.load();
        if (config.structureRules == null) return null;
        for (var r : config.structureRules) {
            if (structureId.equals(r.structureId)) return r;
        }
        return null;
    }
}
