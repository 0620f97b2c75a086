/*
 * Keeps per-world saved data for structure anchors in three position-keyed maps: the structure
 * each active anchor holds, the structure still pending at each position, and the biome id the
 * position originally had. get fetches or creates the single instance stored under
 * "biomecraft_structure_anchors" through TYPE, which pairs the no-argument constructor with
 * fromNbt. Every mutator calls method_80 after changing a map, while the readers do not. method_75
 * writes the maps out as three lists, and fromNbt rebuilds them.
 */
package com.yourname.biomecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class StructureAnchorTracker extends class_18 {

    /**
     * Writers store keys as pos.method_10062(), while readers look up with the position as given,
     * so lookups rely on position equality.
     */
    private final Map<class_2338, String> anchorStructures = new HashMap<>();
    /**
     * A position can sit in this map and in anchorStructures at the same time; register fills
     * both.
     */
    private final Map<class_2338, String> pendingStructures = new HashMap<>();
    private final Map<class_2338, String> originalBiomes = new HashMap<>();

    public void setOriginalBiome(class_2338 pos, String biomeId) {
        originalBiomes.put(pos.method_10062(), biomeId);
        method_80();
    }

    public String getOriginalBiome(class_2338 pos) {
        return originalBiomes.get(pos);
    }

    public void clearOriginalBiome(class_2338 pos) {
        originalBiomes.remove(pos);
        method_80();
    }
    private static final class_18.class_8645<StructureAnchorTracker> TYPE =
            new class_18.class_8645<>(
                    StructureAnchorTracker::new,
                    StructureAnchorTracker::fromNbt,
                    null
            );

    public static StructureAnchorTracker get(class_3218 world) {
        return world.method_17983().method_17924(TYPE, "biomecraft_structure_anchors");
    }

    /**
     * Both maps get the same id, so a newly registered anchor is also pending until clearPending
     * is called.
     */
    public void register(class_2338 pos, String structureId) {
        anchorStructures.put(pos.method_10062(), structureId);
        pendingStructures.put(pos.method_10062(), structureId);
        method_80();
    }
    public boolean isConverted(class_2338 pos) {
        return anchorStructures.containsKey(pos);
    }
    /**
     * Only the active entry is dropped. Any pending structure and original biome for the position
     * stay until their own clear methods are called.
     */
    public void remove(class_2338 pos) {
        anchorStructures.remove(pos);
        method_80();
    }

    public void setPending(class_2338 pos, String structureId) {
        pendingStructures.put(pos.method_10062(), structureId);
        method_80();
    }

    public String getPending(class_2338 pos) {
        return pendingStructures.get(pos);
    }

    public void clearPending(class_2338 pos) {
        pendingStructures.remove(pos);
        method_80();
    }

    public String getStructureId(class_2338 pos) {
        return anchorStructures.get(pos);
    }

    /**
     * Returns a fresh copy, so callers can iterate over it or change it without affecting the
     * tracker.
     */
    public Map<class_2338, String> getAll() {
        return new HashMap<>(anchorStructures);
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2499 activeList = new class_2499();
        for (var entry : anchorStructures.entrySet()) {
            class_2487 entryNbt = new class_2487();
            // Positions are packed into a single long with method_10063 and read back with
            // class_2338.method_10092.
            entryNbt.method_10544("pos", entry.getKey().method_10063());
            entryNbt.method_10582("structure", entry.getValue());
            // A pending value at an active position is folded into that position's entry in the
            // anchors list.
            String pending = pendingStructures.get(entry.getKey());
            if (pending != null) {
                entryNbt.method_10582("pending", pending);
            }
            activeList.add(entryNbt);
        }
        nbt.method_10566("anchors", activeList);

        class_2499 pendingList = new class_2499();
        for (var entry : pendingStructures.entrySet()) {
            // Positions already written under anchors are skipped, so each pending value is saved
            // once. Example: P, active with structure s and pending t, goes to anchors as {pos,
            // structure s, pending t}, while Q, pending only, goes to pendingAnchors.
            if (!anchorStructures.containsKey(entry.getKey())) {
                class_2487 entryNbt = new class_2487();
                entryNbt.method_10544("pos", entry.getKey().method_10063());
                entryNbt.method_10582("pending", entry.getValue());
                pendingList.add(entryNbt);
            }
        }
        nbt.method_10566("pendingAnchors", pendingList);

        class_2499 originalList = new class_2499();
        for (var entry : originalBiomes.entrySet()) {
            class_2487 e = new class_2487();
            e.method_10544("pos", entry.getKey().method_10063());
            e.method_10582("biome", entry.getValue());
            originalList.add(e);
        }
        nbt.method_10566("originalBiomes", originalList);

        return nbt;
    }

    private static StructureAnchorTracker fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        StructureAnchorTracker tracker = new StructureAnchorTracker();

        // 10 is the NBT compound tag type, so only compound entries are read from each list.
        class_2499 activeList = nbt.method_10554("anchors", 10);
        for (int i = 0; i < activeList.size(); i++) {
            class_2487 entryNbt = activeList.method_10602(i);
            class_2338 pos = class_2338.method_10092(entryNbt.method_10537("pos"));
            String structure = entryNbt.method_10558("structure");
            tracker.anchorStructures.put(pos, structure);
            // An active entry saved without "pending" had its pending entry cleared, so it loads
            // with none.
            if (entryNbt.method_10545("pending")) {
                tracker.pendingStructures.put(pos, entryNbt.method_10558("pending"));
            }
        }

        // This list is read after the active list, so a position stored in both would keep this
        // list's value; method_75 never writes such a pair.
        class_2499 pendingList = nbt.method_10554("pendingAnchors", 10);
        for (int i = 0; i < pendingList.size(); i++) {
            class_2487 entryNbt = pendingList.method_10602(i);
            class_2338 pos = class_2338.method_10092(entryNbt.method_10537("pos"));
            tracker.pendingStructures.put(pos, entryNbt.method_10558("pending"));
        }

        class_2499 originalList = nbt.method_10554("originalBiomes", 10);
        for (int i = 0; i < originalList.size(); i++) {
            class_2487 e = originalList.method_10602(i);
            tracker.originalBiomes.put(class_2338.method_10092(e.method_10537("pos")), e.method_10558("biome"));
        }

        return tracker;
    }
}
