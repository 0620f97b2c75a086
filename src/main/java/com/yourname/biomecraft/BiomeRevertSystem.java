/*
 * Undoes anchor effects when a player breaks a block that the anchor rules depend on. After each
 * server-side block break, it finds the tracked anchor in that chunk and checks its rule again
 * with the block already gone. If the rule fails, it removes any injected structure, restores the
 * chunk's saved original biome or the dimension default, clears the tracker entries and sets the
 * anchor block inactive. Biome and structure anchors are handled one after the other,
 * independently.
 */
package com.yourname.biomecraft;

import com.yourname.biomecraft.block.BiomeAnchorBlock;
import com.yourname.biomecraft.block.StructureAnchorBlock;
import com.yourname.biomecraft.config.BiomeCraftConfigLoader;
import com.yourname.biomecraft.config.StructureAnchorConfigLoader;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public class BiomeRevertSystem {

    public static void initialize() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Client worlds are skipped; the cast to class_3218 below relies on this.
            if (world.method_8608()) return;

            String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();

            // only check relevant blocks (biome or structure groups)
            if (!isAnyRelevantBlock(blockId)) return;

            class_3218 serverWorld = (class_3218) world;
            class_1923 chunkPos = new class_1923(pos);

            // ── Biome revert ──────────────────────────────────────────────
            if (isRelevantBiomeBlock(blockId)) {
                AnchorTracker biomeTracker = AnchorTracker.get(serverWorld);
                // Only the first tracked anchor found in the broken block's chunk is checked; with
                // several anchors in one chunk, which one is found depends on HashMap order.
                class_2338 anchorPos = findBiomeAnchorInChunk(chunkPos, biomeTracker);
                if (anchorPos != null) {
                    String activeBiomeId = biomeTracker.getAll().get(anchorPos);
                    // The AFTER event fires once the block is removed, so the new count no longer
                    // includes it.
                    boolean stillSatisfied = activeBiomeId != null
                            && BiomeBlockCounter.findRuleForBiome(serverWorld, anchorPos, activeBiomeId) != null;
                    if (!stillSatisfied) {
                        // restore original biome if one was saved
                        String originalBiome = biomeTracker.getOriginalBiome(anchorPos);
                        if (originalBiome != null) {
                            BiomeConverter.setBiome(serverWorld, anchorPos, originalBiome);
                        } else {
                            BiomeConverter.revertToDefault(serverWorld, anchorPos);
                        }
                        // The original biome is read and applied before it is cleared; swapping
                        // these steps would always fall back to the default.
                        biomeTracker.clearOriginalBiome(anchorPos);
                        biomeTracker.remove(anchorPos);
                        BiomeAnchorBlock.setActive(serverWorld, anchorPos, false);
                    }
                }
            }

            // ── Structure revert ──────────────────────────────────────────
            if (isRelevantStructureBlock(blockId)) {
                StructureAnchorTracker structureTracker = StructureAnchorTracker.get(serverWorld);
                class_2338 anchorPos = findStructureAnchorInChunk(chunkPos, structureTracker);
                if (anchorPos != null) {
                    String activeStructureId = structureTracker.getStructureId(anchorPos);
                    boolean stillSatisfied = activeStructureId != null
                            && BiomeBlockCounter.findRuleForStructure(serverWorld, anchorPos, activeStructureId) != null
                            && structureElevationMet(anchorPos, activeStructureId);
                    if (!stillSatisfied) {
                        // remove the injected structure
                        StructureInjector.remove(serverWorld, anchorPos, activeStructureId);
                        // restore biome if one was saved
                        String originalBiome = structureTracker.getOriginalBiome(anchorPos);
                        if (originalBiome != null) {
                            BiomeConverter.setBiome(serverWorld, anchorPos, originalBiome);
                        } else {
                            BiomeConverter.revertToDefault(serverWorld, anchorPos);
                        }
                        structureTracker.clearOriginalBiome(anchorPos);
                        structureTracker.remove(anchorPos);
                        StructureAnchorBlock.setActive(serverWorld, anchorPos, false);
                    }
                }
            }
        });
    }

    // does this block id appear in any biome or structure rule?
    private static boolean isAnyRelevantBlock(String blockId) {
        // Both configs are loaded for each broken block; the biome check runs first and the
        // structure check runs only when it fails.
        return isRelevantBiomeBlock(blockId) || isRelevantStructureBlock(blockId);
    }

    private static boolean isRelevantBiomeBlock(String blockId) {
        var config = BiomeCraftConfigLoader.load();
        if (config.biomeRules == null) return false;
        for (var rule : config.biomeRules)
            if (rule.groups != null)
                for (var group : rule.groups)
                    if (group.blocks != null && group.blocks.contains(blockId)) return true;
        return false;
    }

    private static boolean isRelevantStructureBlock(String blockId) {
        var config = StructureAnchorConfigLoader.load();
        if (config.structureRules == null) return false;
        for (var rule : config.structureRules)
            if (rule.groups != null)
                for (var group : rule.groups)
                    if (group.blocks != null && group.blocks.contains(blockId)) return true;
        return false;
    }

    private static class_2338 findBiomeAnchorInChunk(class_1923 chunkPos, AnchorTracker tracker) {
        // Scans every active anchor and compares its chunk to the broken block's chunk.
        for (class_2338 anchorPos : tracker.getAll().keySet()) {
            if (new class_1923(anchorPos).equals(chunkPos)) return anchorPos;
        }
        return null;
    }

    private static class_2338 findStructureAnchorInChunk(class_1923 chunkPos, StructureAnchorTracker tracker) {
        for (class_2338 anchorPos : tracker.getAll().keySet()) {
            if (new class_1923(anchorPos).equals(chunkPos)) return anchorPos;
        }
        return null;
    }

    // checks if the anchor is still within the elevation rule's allowed Y range
    private static boolean structureElevationMet(class_2338 anchorPos, String structureId) {
        // Only the first rule with this structure id decides the result. With no such rule, or no
        // rules at all, the check passes. For example, minY 0 and maxY 100 with the anchor at Y
        // 120 fail.
        var config = StructureAnchorConfigLoader.load();
        if (config.structureRules == null) return true;
        for (var rule : config.structureRules) {
            if (!structureId.equals(rule.structureId)) continue;
            if (rule.minY != null && anchorPos.method_10264() < rule.minY) return false;
            if (rule.maxY != null && anchorPos.method_10264() > rule.maxY) return false;
            return true;
        }
        return true;
    }
}
