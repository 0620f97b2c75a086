/*
 * Carries a snapshot of one position's structure state (six status flags, pending and active
 * structure ids, a biome name, the structure entries with their block groups, block and adjacency
 * counts, a dimension, an anchor Y and a tier) as a single flat sequence. The encoder writes every
 * component in a fixed order and the decoder reads them back in exactly that order, so the two
 * lambdas must change together. Nested lists and maps are sent as a count followed by that many
 * items. Optional strings travel as empty strings and most are turned back into null on decode.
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

public record OpenStructureScreenPayload(
        class_2338 pos,
        boolean hasBiomeAnchorConflict,
        boolean hasDuplicateStructureAnchor,
        boolean isConverted,
        boolean lastBuildFailed,
        boolean lastAdjacencyFailed,
        boolean lastElevationFailed,
        String pendingStructureId,
        String currentBiomeName,
        String activeStructureId,
        List<StructureEntry> structures,
        Map<String, Integer> blockCounts,
        Map<String, Integer> adjacencyCounts,
        String currentDimension,
        int anchorY,
        int tier
) implements class_8710 {

    /**
     * The identifier pairs namespace "biomebuilder" with path "open_structure_screen", and both
     * sides must register this same value for the payload to be matched.
     */
    public static final class_8710.class_9154<OpenStructureScreenPayload> ID =
            new class_8710.class_9154<>(
                    class_2960.method_60655("biomebuilder", "open_structure_screen"));

    /**
     * Any new component has to be written and read at the same position in both lambdas, or every
     * field after it is decoded from the wrong bytes.
     */
    public static final class_9139<class_2540, OpenStructureScreenPayload> CODEC =
            class_9139.method_56438(
                    (v, buf) -> {
                        buf.method_10807(v.pos());
                        buf.method_52964(v.hasBiomeAnchorConflict());
                        buf.method_52964(v.hasDuplicateStructureAnchor());
                        buf.method_52964(v.isConverted());
                        buf.method_52964(v.lastBuildFailed());
                        buf.method_52964(v.lastAdjacencyFailed());
                        buf.method_52964(v.lastElevationFailed());
                        // A null id is sent as "" and the decoder maps "" back to null, so an
                        // empty id and a missing id arrive the same way.
                        buf.method_10814(v.pendingStructureId() != null ? v.pendingStructureId() : "");
                        // Unlike the two ids beside it, a null biome name is never restored on
                        // decode: it arrives as "".
                        buf.method_10814(v.currentBiomeName() != null ? v.currentBiomeName() : "");
                        buf.method_10814(v.activeStructureId() != null ? v.activeStructureId() : "");
                        // The structure count comes first because the decoder uses it as its loop
                        // bound, and a count of zero gives an empty list.
                        buf.method_10804(v.structures().size());
                        for (StructureEntry e : v.structures()) {
                            buf.method_10814(e.id());
                            buf.method_10814(e.displayName());
                            buf.method_10804(e.groups().size());
                            for (GroupEntry g : e.groups()) {
                                // Each group is written as its block count, the block ids, the
                                // minimum and then the display name, which is the order the inner
                                // decode loop expects.
                                buf.method_10804(g.blockIds().size());
                                for (String b : g.blockIds()) buf.method_10814(b);
                                buf.method_10804(g.minimum());
                                buf.method_10814(g.displayName() != null ? g.displayName() : "");
                            }
                            // compatibleBiomes — null is sent as an empty list
                            List<String> biomes = e.compatibleBiomes() != null ? e.compatibleBiomes() : List.of();
                            buf.method_10804(biomes.size());
                            for (String b : biomes) buf.method_10814(b);
                            // category + elevation bounds
                            buf.method_10814(e.category() != null ? e.category() : "");
                            // A presence flag comes before each optional bound, so minY null and
                            // maxY 120 are written as false, true, 120 with no value for minY.
                            buf.method_52964(e.minY() != null);
                            if (e.minY() != null) buf.method_10804(e.minY());
                            buf.method_52964(e.maxY() != null);
                            if (e.maxY() != null) buf.method_10804(e.maxY());
                        }
                        // Entries follow the map's own iteration order, and the decoder fills a
                        // HashMap, so no order is kept across the wire.
                        buf.method_10804(v.blockCounts().size());
                        for (Map.Entry<String, Integer> e : v.blockCounts().entrySet()) {
                            buf.method_10814(e.getKey());
                            buf.method_10804(e.getValue());
                        }
                        buf.method_10804(v.adjacencyCounts().size());
                        for (Map.Entry<String, Integer> e : v.adjacencyCounts().entrySet()) {
                            buf.method_10814(e.getKey());
                            buf.method_10804(e.getValue());
                        }
                        // A null dimension is replaced by "minecraft:overworld", so the receiver
                        // never sees null here.
                        buf.method_10814(v.currentDimension() != null ? v.currentDimension() : "minecraft:overworld");
                        buf.method_10804(v.anchorY());
                        buf.method_10804(v.tier());
                    },
                    buf -> {
                        // Decode in same field order
                        class_2338 pos = buf.method_10811();
                        // The six flags are read in the order the encoder writes them, and
                        // swapping any two would swap their meanings without an error.
                        boolean biomeConflict   = buf.readBoolean();
                        boolean dup             = buf.readBoolean();
                        boolean conv            = buf.readBoolean();
                        boolean buildFailed     = buf.readBoolean();
                        boolean adjFailed       = buf.readBoolean();
                        boolean elevFailed      = buf.readBoolean();
                        String pending          = buf.method_19772();
                        // This and the similar checks below turn "" back into null for the
                        // optional strings that were sent empty.
                        if (pending.isEmpty()) pending = null;
                        String curName          = buf.method_19772();
                        String active           = buf.method_19772();
                        if (active.isEmpty()) active = null;
                        // This count is the structure count the encoder wrote, and it bounds the
                        // loop that rebuilds each entry.
                        int sc                  = buf.method_10816();
                        List<StructureEntry> structures = new ArrayList<>();
                        for (int i = 0; i < sc; i++) {
                            String id   = buf.method_19772();
                            String dn   = buf.method_19772();
                            int gc      = buf.method_10816();
                            List<GroupEntry> groups = new ArrayList<>();
                            for (int j = 0; j < gc; j++) {
                                int bk      = buf.method_10816();
                                List<String> blocks = new ArrayList<>();
                                for (int k = 0; k < bk; k++) blocks.add(buf.method_19772());
                                int min     = buf.method_10816();
                                String gdn  = buf.method_19772();
                                if (gdn.isEmpty()) gdn = null;
                                groups.add(new GroupEntry(blocks, min, gdn));
                            }
                            int bmc     = buf.method_10816();
                            List<String> biomes = new ArrayList<>();
                            for (int j = 0; j < bmc; j++) biomes.add(buf.method_19772());
                            String cat  = buf.method_19772();
                            if (cat.isEmpty()) cat = null;
                            // The flag is read before the value, and the value is read only when
                            // the flag is true, matching how each bound was written.
                            Integer minY = buf.readBoolean() ? buf.method_10816() : null;
                            Integer maxY = buf.readBoolean() ? buf.method_10816() : null;
                            structures.add(new StructureEntry(id, dn, groups, biomes, cat, minY, maxY));
                        }
                        int cc      = buf.method_10816();
                        Map<String, Integer> counts = new HashMap<>();
                        // Java evaluates arguments left to right, so the key string is read before
                        // its count, as the encoder wrote them.
                        for (int i = 0; i < cc; i++) counts.put(buf.method_19772(), buf.method_10816());
                        int acSize  = buf.method_10816();
                        Map<String, Integer> adjacencyCounts = new HashMap<>();
                        for (int i = 0; i < acSize; i++) adjacencyCounts.put(buf.method_19772(), buf.method_10816());
                        String dim              = buf.method_19772();
                        int anchorY             = buf.method_10816();
                        int tier                = buf.method_10816();
                        // The arguments follow the record's component order, so reordering
                        // components means changing this call too.
                        return new OpenStructureScreenPayload(pos, biomeConflict, dup, conv, buildFailed, adjFailed, elevFailed, pending, curName, active, structures, counts, adjacencyCounts, dim, anchorY, tier);
                    });

    /**
     * Returns the shared identifier so this payload is matched to the codec registered under it.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
