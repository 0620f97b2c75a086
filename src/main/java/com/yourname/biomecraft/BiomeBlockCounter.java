/*
 * Decides whether the blocks around an anchor meet a biome rule or a structure rule from the
 * loaded configs. getBlockCounts scans every column of the anchor's chunk within verticalRange of
 * the anchor's Y and tallies only block ids named by some rule group. The two find methods then
 * sum those tallies per group and require every group of the chosen rule to reach its minimum.
 * Both configs are loaded again on each call.
 */
package com.yourname.biomecraft;

import com.yourname.biomecraft.config.BiomeCraftConfig;
import com.yourname.biomecraft.config.BiomeCraftConfigLoader;
import com.yourname.biomecraft.config.BiomeRule;
import com.yourname.biomecraft.config.BlockGroup;
import com.yourname.biomecraft.config.StructureAnchorConfig;
import com.yourname.biomecraft.config.StructureAnchorConfigLoader;
import com.yourname.biomecraft.config.StructureRule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_7923;

public class BiomeBlockCounter {

    // returns the matching BiomeRule if the anchor can convert to targetBiomeId, null otherwise.
    public static BiomeRule findRuleForBiome(class_1937 world, class_2338 anchorPos, String targetBiomeId) {
        BiomeCraftConfig config = BiomeCraftConfigLoader.load();
        if (config.biomeRules == null) return null;

        // Only the first rule whose targetBiome equals the requested id is tested, and its result
        // is returned whether it passes or fails.
        for (BiomeRule rule : config.biomeRules) {
            if (rule.targetBiome == null || !rule.targetBiome.equals(targetBiomeId)) continue;

            // The chunk is scanned only after a matching rule is found, so a request for an
            // unconfigured biome costs no block reads.
            Map<String, Integer> counts = getBlockCounts(world, anchorPos);
            return ruleSatisfied(rule, counts) ? rule : null;
        }
        return null;
    }

    // returns the matching StructureRule if the anchor can inject targetStructureId, null otherwise.
    public static StructureRule findRuleForStructure(class_1937 world, class_2338 anchorPos, String targetStructureId) {
        StructureAnchorConfig config = StructureAnchorConfigLoader.load();
        if (config.structureRules == null) return null;

        for (StructureRule rule : config.structureRules) {
            if (rule.structureId == null || !rule.structureId.equals(targetStructureId)) continue;

            Map<String, Integer> counts = getBlockCounts(world, anchorPos);
            return structureRuleSatisfied(rule, counts) ? rule : null;
        }
        return null;
    }

    // returns counts of all rule-relevant blocks in the anchor's chunk within the vertical range
    public static Map<String, Integer> getBlockCounts(class_1937 world, class_2338 anchorPos) {
        BiomeCraftConfig config = BiomeCraftConfigLoader.load();
        StructureAnchorConfig structureConfig = StructureAnchorConfigLoader.load();

        // The union of every biome and structure group's block ids means one count map serves both
        // kinds of rule; ids no rule names are never counted.
        Set<String> relevant = new HashSet<>();
        if (config.biomeRules != null)
            for (BiomeRule rule : config.biomeRules)
                if (rule.groups != null)
                    for (BlockGroup g : rule.groups)
                        if (g.blocks != null) relevant.addAll(g.blocks);
        if (structureConfig.structureRules != null)
            for (StructureRule rule : structureConfig.structureRules)
                if (rule.groups != null)
                    for (BlockGroup g : rule.groups)
                        if (g.blocks != null) relevant.addAll(g.blocks);

        class_1923 cp = new class_1923(anchorPos);
        // The range is clamped to the world height. For example, anchor Y 64, verticalRange 16,
        // bottom -64 and top 320 give minY 48 and maxY 80, so 33 layers times 256 columns are
        // read.
        int minY = Math.max(world.method_31607(), anchorPos.method_10264() - config.verticalRange);
        int maxY = Math.min(world.method_31600() - 1, anchorPos.method_10264() + config.verticalRange);
        Map<String, Integer> counts = new HashMap<>();

        for (int x = cp.method_8326(); x <= cp.method_8327(); x++)
            for (int z = cp.method_8328(); z <= cp.method_8329(); z++)
                for (int y = minY; y <= maxY; y++) {
                    class_2248 block = world.method_8320(new class_2338(x, y, z)).method_26204();
                    // Blocks are compared by their registry id in namespace:path string form, the
                    // same form the config lists use.
                    String key = class_7923.field_41175.method_10221(block).toString();
                    if (relevant.contains(key)) counts.merge(key, 1, Integer::sum);
                }

        return counts;
    }

    private static boolean ruleSatisfied(BiomeRule rule, Map<String, Integer> counts) {
        // A rule with no groups never passes. Every group must reach its minimum; for example, a
        // group of two blocks with minimum 10 passes with counts 6 and 5, for a total of 11.
        if (rule.groups == null) return false;
        for (BlockGroup group : rule.groups) {
            int total = 0;
            for (String blockId : group.blocks) total += counts.getOrDefault(blockId, 0);
            if (total < group.minimum) return false;
        }
        return true;
    }

    /**
     * Same group check as ruleSatisfied, applied to structure rules.
     */
    private static boolean structureRuleSatisfied(StructureRule rule, Map<String, Integer> counts) {
        if (rule.groups == null) return false;
        for (BlockGroup group : rule.groups) {
            int total = 0;
            for (String blockId : group.blocks) total += counts.getOrDefault(blockId, 0);
            if (total < group.minimum) return false;
        }
        return true;
    }
}
