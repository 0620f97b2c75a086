/*
 * Turns client requests about biome and structure anchors into server-side world changes, and
 * answers each build or deactivate request by sending back a refreshed screen payload. Each of the
 * four receivers follows the same gate on the server task: reach check, block type check at the
 * target position, then a per-world tracker. The build handlers run rule, elevation and (for
 * structures) adjacency checks before changing anything, then save the original biome, convert,
 * register the position in the tracker and mark the block active. Deactivation undoes this in
 * reverse, and both payload builders read the tracker afterwards, so tracker updates must come
 * before the reply is built.
 */
package com.yourname.biomecraft.network;

import com.yourname.biomecraft.AnchorTracker;
import com.yourname.biomecraft.BiomeBlockCounter;
import com.yourname.biomecraft.BiomeConverter;
import com.yourname.biomecraft.StructureAdjacentChecker;
import com.yourname.biomecraft.StructureAnchorTracker;
import com.yourname.biomecraft.StructureConflictChecker;
import com.yourname.biomecraft.StructureInjector;
import com.yourname.biomecraft.block.BiomeAnchorBlock;
import com.yourname.biomecraft.block.StructureAnchorBlock;
import com.yourname.biomecraft.config.BiomeCraftConfig;
import com.yourname.biomecraft.config.BiomeCraftConfigLoader;
import com.yourname.biomecraft.config.BiomeRule;
import com.yourname.biomecraft.config.BlockGroup;
import com.yourname.biomecraft.config.StructureAnchorConfig;
import com.yourname.biomecraft.config.StructureAnchorConfigLoader;
import com.yourname.biomecraft.config.StructureRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Handles all server-side packet registration and processing.
 */
public class NetworkHandler {

    /**
     * Registers four global receivers: biome build or deactivate, structure build or deactivate,
     * and saving a pending biome or structure selection without building. Calling this more than
     * once would register the same payload IDs again.
     */
    public static void registerServerHandlers() {
        // Build or deactivate biome anchor
        ServerPlayNetworking.registerGlobalReceiver(AnchorActionPayload.ID, (payload, context) -> {
            // The work is queued with execute on the server, so the reach check, block lookup and
            // every tracker or world change happen inside that task rather than in the receiver
            // callback itself.
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                // A request for a position the player cannot reach is dropped silently, and no
                // screen is sent back.
                if (!inReach(player, payload.pos())) return;
                // The packet names a position chosen by the client, so the block there must really
                // be a biome anchor; otherwise the request is ignored and the tracker is never
                // fetched.
                if (!(world.method_8320(payload.pos()).method_26204() instanceof BiomeAnchorBlock)) return;
                AnchorTracker tracker = AnchorTracker.get(world);

                // Only BUILD and DEACTIVATE are handled; any other action value falls through the
                // switch and does nothing.
                switch (payload.action()) {
                    case BUILD -> handleBuild(world, payload.pos(), payload.biomeId(), tracker, player);
                    case DEACTIVATE -> handleDeactivate(world, payload.pos(), tracker, player);
                }
            });
        });

        // Build or deactivate structure anchor
        ServerPlayNetworking.registerGlobalReceiver(StructureActionPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                if (!inReach(player, payload.pos())) return;
                if (!(world.method_8320(payload.pos()).method_26204() instanceof StructureAnchorBlock)) return;
                StructureAnchorTracker tracker = StructureAnchorTracker.get(world);

                switch (payload.action()) {
                    case BUILD -> handleStructureBuild(world, payload.pos(), payload.structureId(), tracker, player);
                    case DEACTIVATE -> handleStructureDeactivate(world, payload.pos(), tracker, player);
                }
            });
        });

        // Save pending selection without building
        ServerPlayNetworking.registerGlobalReceiver(SavePendingBiomePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                if (!inReach(player, payload.pos())) return;
                if (!(world.method_8320(payload.pos()).method_26204() instanceof BiomeAnchorBlock)) return;
                AnchorTracker tracker = AnchorTracker.get(world);
                // clear takes precedence over biomeId; with clear false and a null biomeId the
                // stored pending value is left unchanged.
                if (payload.clear()) tracker.clearPending(payload.pos());
                else if (payload.biomeId() != null) tracker.setPending(payload.pos(), payload.biomeId());
            });
        });

        // Same flow as the biome pending receiver, but it checks for a structure anchor block and
        // writes to the structure tracker.
        ServerPlayNetworking.registerGlobalReceiver(SavePendingStructurePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                if (!inReach(player, payload.pos())) return;
                if (!(world.method_8320(payload.pos()).method_26204() instanceof StructureAnchorBlock)) return;
                StructureAnchorTracker tracker = StructureAnchorTracker.get(world);
                if (payload.clear()) tracker.clearPending(payload.pos());
                else if (payload.structureId() != null) tracker.setPending(payload.pos(), payload.structureId());
            });
        });
    }

    // ── Biome anchor build ────────────────────────────────────────────────

    private static void handleBuild(class_3218 world, class_2338 pos, String targetBiomeId,
                                     AnchorTracker tracker, class_3222 player) {
        // A null rule means no configured rule matched the target biome at this anchor, so nothing
        // in the world is changed.
        BiomeRule rule = BiomeBlockCounter.findRuleForBiome(world, pos, targetBiomeId);

        // Failure replies pass targetBiomeId back as the pending id, so the screen keeps showing
        // the player's choice alongside the failure flag.
        if (rule == null) {
            ServerPlayNetworking.send(player, buildPayload(world, pos, tracker, true, false, targetBiomeId, getAnchorTier(world, pos)));
            return;
        }

        // Enforce elevation requirement (minY / maxY from config)
        if (!elevationMet(pos.method_10264(), rule)) {
            // The flag order is lastBuildFailed then lastElevationFailed, so (false, true) reports
            // only the elevation failure.
            ServerPlayNetworking.send(player, buildPayload(world, pos, tracker, false, true, targetBiomeId, getAnchorTier(world, pos)));
            return;
        }

        // Revert existing conversion if any
        if (tracker.isConverted(pos)) {
            // A rebuild on an already converted anchor first reverts to the default biome before
            // the new biome is applied.
            BiomeConverter.revertToDefault(world, pos);
        }

        // Save current biome as original, unless an earlier conversion already saved it
        String originalBiomeId = world.method_23753(pos).method_40230()
                .map(k -> k.method_29177().toString()).orElse(null);
        // The original is stored only once. Converting plains to desert and then desert to jungle
        // keeps plains saved, so deactivation returns the area to plains rather than desert.
        if (originalBiomeId != null && tracker.getOriginalBiome(pos) == null) {
            tracker.setOriginalBiome(pos, originalBiomeId);
        }

        // Convert biome
        BiomeConverter.setBiome(world, pos, targetBiomeId);
        // The tracker entry is written before the reply is built, so buildPayload sees isConverted
        // true and reports this biome as the active one.
        tracker.register(pos, targetBiomeId);

        // Set anchor block to active
        BiomeAnchorBlock.setActive(world, pos, true);

        // Re-send screen with updated state
        ServerPlayNetworking.send(player, buildPayload(world, pos, tracker, false, false, null, getAnchorTier(world, pos)));
    }

    // ── Elevation check ───────────────────────────────────────────────────

    /** Returns true if anchorY is within the rule's minY/maxY range (null = no limit). */
    private static boolean elevationMet(int y, BiomeRule rule) {
        // Both bounds are inclusive: with minY 60 and maxY 120, y 60 and y 120 pass, while y 59
        // and y 121 fail. A null bound is skipped.
        if (rule.minY != null && y < rule.minY) return false;
        if (rule.maxY != null && y > rule.maxY) return false;
        return true;
    }

    // ── Biome anchor deactivate ───────────────────────────────────────────

    private static void handleDeactivate(class_3218 world, class_2338 pos,
                                          AnchorTracker tracker, class_3222 player) {
        // A deactivate on an anchor that is not converted changes nothing, but the screen is still
        // resent.
        if (tracker.isConverted(pos)) {
            String originalBiomeId = tracker.getOriginalBiome(pos);
            if (originalBiomeId != null) {
                BiomeConverter.setBiome(world, pos, originalBiomeId);
            } else {
                BiomeConverter.revertToDefault(world, pos);
            }
            // The saved original is cleared along with the registration, so the next build records
            // whatever biome is present at that time.
            tracker.clearOriginalBiome(pos);
            tracker.remove(pos);
            BiomeAnchorBlock.setActive(world, pos, false);
        }
        // The pending id is null here, so buildPayload falls back to the tracker's stored pending
        // selection because the anchor is no longer converted.
        ServerPlayNetworking.send(player, buildPayload(world, pos, tracker, false, false, null, getAnchorTier(world, pos)));
    }

    // ── Payload builder ───────────────────────────────────────────────────

    public static OpenAnchorScreenPayload buildPayload(class_3218 world, class_2338 pos,
                                                         AnchorTracker tracker,
                                                         boolean lastBuildFailed,
                                                         boolean lastElevationFailed,
                                                         String pendingBiomeId, int tier) {
        // The configuration is loaded on every call, so each screen refresh uses whatever the
        // loader returns at that moment.
        BiomeCraftConfig config = BiomeCraftConfigLoader.load();
        String dimensionId = world.method_27983().method_29177().toString();
        // Only this flag comes from the local chunk scan below; the structure screen uses
        // StructureConflictChecker instead.
        boolean hasDuplicate = hasOtherBiomeAnchorInRange(world, pos, config);

        String currentBiomeId = world.method_23753(pos).method_40230()
                .map(k -> k.method_29177().toString()).orElse("unknown");
        String currentBiomeName = formatName(currentBiomeId);

        boolean isConverted = tracker.isConverted(pos);
        // Reads the tracker's full position-to-biome map; a position with no entry gives a null
        // activeBiomeId.
        String activeBiomeId = tracker.getAll().get(pos);

        // Filter biome rules to current dimension + tier
        List<BiomeEntry> biomes = new ArrayList<>();
        if (config.biomeRules != null) {
            for (BiomeRule rule : config.biomeRules) {
                // A rule with no dimension counts as overworld. For example, a rule with null
                // dimension shows only when dimensionId is "minecraft:overworld".
                String ruleDim = rule.dimension != null ? rule.dimension : "minecraft:overworld";
                if (!ruleDim.equals(dimensionId)) continue;
                // Only rules whose tier equals the anchor block's tier are listed, so anchors of
                // different tiers offer separate biome lists.
                if (rule.tier != tier) continue;

                List<GroupEntry> groups = new ArrayList<>();
                if (rule.groups != null) {
                    for (BlockGroup g : rule.groups) {
                        // A group with null blocks is sent as an empty list, because the codec
                        // writes the list size without a null check.
                        groups.add(new GroupEntry(
                                g.blocks != null ? g.blocks : List.of(),
                                g.minimum,
                                g.displayName));
                    }
                }
                biomes.add(new BiomeEntry(rule.targetBiome, formatName(rule.targetBiome),
                        groups, rule.minY, rule.maxY, rule.category));
            }
        }

        Map<String, Integer> blockCounts = BiomeBlockCounter.getBlockCounts(world, pos);
        // An explicit pendingBiomeId (set on a failed build) wins. Otherwise the stored pending
        // value is used only while the anchor is not converted, so after a successful build no
        // pending id is shown.
        String effectivePending = pendingBiomeId;
        if (effectivePending == null && !isConverted) {
            effectivePending = tracker.getPending(pos);
        }
        return new OpenAnchorScreenPayload(pos, hasDuplicate, isConverted,
                lastBuildFailed, lastElevationFailed, effectivePending, currentBiomeName,
                activeBiomeId, biomes, blockCounts,
                dimensionId, pos.method_10264(), tier);
    }

    /**
     * Scans every block in the anchor's chunk-position bounds (x from method_8326 to method_8327,
     * z from method_8328 to method_8329) over a vertical band, and returns true at the first other
     * BiomeAnchorBlock found. Anchors in neighbouring chunks are not examined.
     */
    private static boolean hasOtherBiomeAnchorInRange(class_3218 world, class_2338 anchorPos, BiomeCraftConfig config) {
        class_1923 anchorChunk = new class_1923(anchorPos);
        // The band is clamped to the world limits: with anchor y 64 and verticalRange 16, y runs
        // 48 to 80; near the bottom, the lower bound becomes method_31607 instead.
        int minBuildY = Math.max(world.method_31607(), anchorPos.method_10264() - config.verticalRange);
        int maxBuildY = Math.min(world.method_31600() - 1, anchorPos.method_10264() + config.verticalRange);

        for (int x = anchorChunk.method_8326(); x <= anchorChunk.method_8327(); x++) {
            for (int z = anchorChunk.method_8328(); z <= anchorChunk.method_8329(); z++) {
                for (int y = minBuildY; y <= maxBuildY; y++) {
                    class_2338 checkPos = new class_2338(x, y, z);
                    // The anchor's own position is excluded, so a single anchor alone in its chunk
                    // gives false.
                    if (!checkPos.equals(anchorPos) && world.method_8320(checkPos).method_26204() instanceof BiomeAnchorBlock) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    // ── Structure anchor build ────────────────────────────────────────────

    private static void handleStructureBuild(class_3218 world, class_2338 pos, String targetStructureId,
                                              StructureAnchorTracker tracker,
                                              class_3222 player) {
        // Look up the rule for this structure
        StructureRule rule = BiomeBlockCounter.findRuleForStructure(world, pos, targetStructureId);

        // Structure failures use three flags in the order build, adjacency, elevation; a missing
        // rule sends (true, false, false).
        if (rule == null) {
            ServerPlayNetworking.send(player, buildStructurePayload(world, pos, tracker, true, false, false, targetStructureId, getAnchorTier(world, pos)));
            return;
        }

        if (!structureElevationMet(pos.method_10264(), rule)) {
            // An elevation failure sends (false, false, true) and stops before the adjacency check
            // runs.
            ServerPlayNetworking.send(player, buildStructurePayload(world, pos, tracker, false, false, true, targetStructureId, getAnchorTier(world, pos)));
            return;
        }

        // Adjacency is checked before anything is removed or converted, so a failed check leaves
        // an existing structure and biome untouched.
        StructureAdjacentChecker.AdjacencyResult adjacency =
                StructureAdjacentChecker.check(world, pos, targetStructureId);
        if (!adjacency.qualifies()) {
            // An adjacency failure sends (false, true, false), and the rejected structure id is
            // kept as the pending selection.
            ServerPlayNetworking.send(player, buildStructurePayload(world, pos, tracker, false, true, false, targetStructureId, getAnchorTier(world, pos)));
            return;
        }

        // Revert existing conversion if already converted
        if (tracker.isConverted(pos)) {
            // The old structure is removed by the id still stored in the tracker, which is why
            // this runs before register overwrites that id.
            StructureInjector.remove(world, pos, tracker.getStructureId(pos));
            BiomeConverter.revertToDefault(world, pos);
        }

        // Save current biome as original before converting, unless an earlier one saved it
        String originalBiomeId = world.method_23753(pos).method_40230()
                .map(k -> k.method_29177().toString()).orElse(null);
        // As with biomes, only the first saved original is kept across repeated structure builds.
        if (originalBiomeId != null && tracker.getOriginalBiome(pos) == null) {
            tracker.setOriginalBiome(pos, originalBiomeId);
        }

        StructureInjector.inject(world, pos, targetStructureId);
        // The biome is set to the dominant biome reported by the adjacency check, not to a
        // configured target biome.
        BiomeConverter.setBiome(world, pos, adjacency.dominantBiomeId());
        tracker.register(pos, targetStructureId);
        StructureAnchorBlock.setActive(world, pos, true);

        ServerPlayNetworking.send(player, buildStructurePayload(world, pos, tracker, false, false, false, null, getAnchorTier(world, pos)));
    }
    /** Returns true if anchorY is within the structure rule's minY/maxY range (null = no limit). */
    private static boolean structureElevationMet(int y, StructureRule rule) {
        if (rule.minY != null && y < rule.minY) return false;
        if (rule.maxY != null && y > rule.maxY) return false;
        return true;
    }

    // ── Structure anchor deactivate ───────────────────────────────────────

    private static void handleStructureDeactivate(class_3218 world, class_2338 pos,
                                                   StructureAnchorTracker tracker,
                                                   class_3222 player) {
        if (tracker.isConverted(pos)) {
            // The structure id is read from the tracker before remove clears the entry.
            StructureInjector.remove(world, pos, tracker.getStructureId(pos));
            // Restore original biome
            String originalBiomeId = tracker.getOriginalBiome(pos);
            if (originalBiomeId != null) {
                BiomeConverter.setBiome(world, pos, originalBiomeId);
            } else {
                // Fall back to default biome if no saved origin
                BiomeConverter.revertToDefault(world, pos);
            }
            tracker.clearOriginalBiome(pos);
            tracker.remove(pos);
            StructureAnchorBlock.setActive(world, pos, false);
        }
        // Pending is cleared whether or not the anchor was converted, so the refreshed screen
        // shows no preselected structure.
        tracker.clearPending(pos);
        ServerPlayNetworking.send(player, buildStructurePayload(world, pos, tracker, false, false, false, null, getAnchorTier(world, pos)));
    }

    // ── Structure payload builder ─────────────────────────────────────────

    public static OpenStructureScreenPayload buildStructurePayload(class_3218 world, class_2338 pos,
                                                                    StructureAnchorTracker tracker,
                                                                    boolean lastBuildFailed,
                                                                    boolean lastAdjacencyFailed,
                                                                    boolean lastElevationFailed,
                                                                    String pendingStructureId,
                                                                    int tier) {
        // Structure rules come from their own config loader, loaded on every refresh like the
        // biome config.
        StructureAnchorConfig config = StructureAnchorConfigLoader.load();
        String dimensionId = world.method_27983().method_29177().toString();
        // Both conflict flags are computed on every refresh and only reported in the payload;
        // nothing in this class blocks a build on them.
        boolean hasBiomeConflict = StructureConflictChecker.hasBiomeAnchorInRange(world, pos);
        boolean hasDuplicate = StructureConflictChecker.hasOtherStructureAnchorInRange(world, pos);

        String currentBiomeId = world.method_23753(pos).method_40230()
                .map(k -> k.method_29177().toString()).orElse("unknown");
        String currentBiomeName = formatName(currentBiomeId);

        boolean isConverted = tracker.isConverted(pos);
        String activeStructureId = tracker.getStructureId(pos);
        // Same precedence as the biome screen: an explicit pending id first, then the stored
        // pending value only while not converted.
        String effectivePending = pendingStructureId;
        if (effectivePending == null && !isConverted) {
            effectivePending = tracker.getPending(pos);
        }

        // Filter structure rules to current dimension + tier
        List<StructureEntry> structures = new ArrayList<>();
        if (config.structureRules != null) {
            for (StructureRule rule : config.structureRules) {
                String ruleDim = rule.dimension != null ? rule.dimension : "minecraft:overworld";
                if (!ruleDim.equals(dimensionId)) continue;
                if (rule.tier != tier) continue;

                List<GroupEntry> groups = new ArrayList<>();
                if (rule.groups != null) {
                    for (BlockGroup g : rule.groups) {
                        groups.add(new GroupEntry(
                                g.blocks != null ? g.blocks : List.of(),
                                g.minimum,
                                g.displayName));
                    }
                }
                List<String> compatibleBiomes = rule.compatibleBiomes != null
                        ? rule.compatibleBiomes : List.of();
                structures.add(new StructureEntry(rule.structureId,
                        rule.displayName != null ? rule.displayName : formatName(rule.structureId),
                        groups, compatibleBiomes, rule.category, rule.minY, rule.maxY));
            }
        }

        // Compute adjacency counts per structure
        Map<String, Integer> adjacencyCounts = new HashMap<>();
        // Adjacency counts are computed for every structure rule, including rules filtered out
        // above by dimension or tier. A rule without compatible biomes skips the check and gets a
        // fixed count of 3.
        if (config.structureRules != null) {
            for (StructureRule rule : config.structureRules) {
                if (rule.compatibleBiomes != null && !rule.compatibleBiomes.isEmpty()) {
                    StructureAdjacentChecker.AdjacencyResult adj =
                            StructureAdjacentChecker.check(world, pos, rule.structureId);
                    adjacencyCounts.put(rule.structureId, adj.qualifyingCount());
                } else {
                    // No biome restriction — always qualifies
                    adjacencyCounts.put(rule.structureId, 3);
                }
            }
        }

        Map<String, Integer> blockCounts = BiomeBlockCounter.getBlockCounts(world, pos);
        return new OpenStructureScreenPayload(pos, hasBiomeConflict, hasDuplicate, isConverted,
                lastBuildFailed, lastAdjacencyFailed, lastElevationFailed,
                effectivePending, currentBiomeName, activeStructureId,
                structures, blockCounts, adjacencyCounts,
                dimensionId, pos.method_10264(), tier);
    }

    // ── Utility ───────────────────────────────────────────────────────────

    public static String formatName(String id) {
        if (id == null || id.isEmpty()) return "Unknown";
        // Only the part after the first colon is kept: "minecraft:dark_forest" becomes
        // "dark_forest", which the loop turns into "Dark Forest".
        String path = id.contains(":") ? id.split(":")[1] : id;
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_")) {
            // Empty pieces from doubled or edge underscores are skipped, and trim removes the
            // trailing space left by the last word.
            if (!w.isEmpty()) sb.append(Character.toUpperCase(w.charAt(0)))
                                 .append(w.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    /** A player acts only on an anchor within 8 blocks of it, the distance at which it can use blocks. */
    private static boolean inReach(class_3222 player, class_2338 pos) {
        // Distance is measured to the block's centre, since 0.5 is added on each axis, and 64.0 is
        // the square of 8.
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }

    /**
     * Returns the tier of whichever anchor block type sits at pos.
     */
    private static int getAnchorTier(class_3218 world, class_2338 pos) {
        class_2248 block = world.method_8320(pos).method_26204();
        if (block instanceof BiomeAnchorBlock b) return b.getTier();
        if (block instanceof StructureAnchorBlock s) return s.getTier();
        // Any other block falls back to tier 1, which then filters the listed rules to tier 1.
        return 1;
    }
}
