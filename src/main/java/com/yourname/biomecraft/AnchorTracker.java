/*
 * Keeps per-world saved state for biome anchors in three maps keyed by block position: the biome
 * an anchor has converted its chunk to, the biome a player has picked but not yet applied, and the
 * biome the chunk had before conversion. Callers get the single shared instance through get, which
 * asks the world's persistent state manager for it under the name "biomecraft_anchors". Every
 * mutator calls method_80 after changing a map, which flags the state so the world writes it out
 * through method_75. fromNbt rebuilds all three maps on load.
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

public class AnchorTracker extends class_18 {
    /**
     * Active conversions, meaning anchor position mapped to the biome id now applied; isConverted,
     * remove and getAll work only on this map.
     */
    private final Map<class_2338, String> anchorBiomes = new HashMap<>();
    /**
     * Biome selections per anchor; register also writes here, so an anchor can have a pending
     * value with or without an active one.
     */
    private final Map<class_2338, String> pendingBiomes = new HashMap<>();
    /**
     * Biome each anchor's chunk had before conversion; BiomeRevertSystem reads it to restore the
     * chunk and then clears it.
     */
    private final Map<class_2338, String> originalBiomes = new HashMap<>();

    public void setOriginalBiome(class_2338 pos, String biomeId) {
        // Keys are stored through method_10062, while lookups such as getOriginalBiome use the
        // caller's position as given and match by coordinate equality.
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

    /**
     * Pairs a constructor for a new, empty tracker with fromNbt for loading from save; the state
     * manager picks between them in get.
     */
    private static final class_18.class_8645<AnchorTracker> TYPE =
            new class_18.class_8645<>(
                    AnchorTracker::new,
                    AnchorTracker::fromNbt,
                    null
            );

    public static AnchorTracker get(class_3218 world) {
        return world.method_17983().method_17924(
                TYPE,
                "biomecraft_anchors"
        );
    }

    /**
     * Writes the same biome id as both the active and the pending value for the position, then
     * flags one save.
     */
    public void register(class_2338 pos, String biomeId) {
        anchorBiomes.put(pos.method_10062(), biomeId);
        pendingBiomes.put(pos.method_10062(), biomeId);
        method_80();
    }

    public boolean isConverted(class_2338 pos) {
        return anchorBiomes.containsKey(pos);
    }

    /**
     * Drops only the active entry; any pending or original entry for the position stays until
     * cleared separately.
     */
    public void remove(class_2338 pos) {
        anchorBiomes.remove(pos);
        method_80();
    }

    public void setPending(class_2338 pos, String biomeId) {
        pendingBiomes.put(pos.method_10062(), biomeId);
        method_80();
    }

    public String getPending(class_2338 pos) {
        return pendingBiomes.get(pos);
    }

    public void clearPending(class_2338 pos) {
        pendingBiomes.remove(pos);
        method_80();
    }

    public Map<class_2338, String> getAll() {
        // Returns a copy, so callers such as BiomeRevertSystem can iterate or change it without
        // touching the tracker.
        return new HashMap<>(anchorBiomes);
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2499 activeList = new class_2499();
        for (Map.Entry<class_2338, String> entry : anchorBiomes.entrySet()) {
            class_2487 entryNbt = new class_2487();
            entryNbt.method_10544("pos", entry.getKey().method_10063());
            entryNbt.method_10582("biome", entry.getValue());
            // also save pending if exists
            String pending = pendingBiomes.get(entry.getKey());
            if (pending != null) entryNbt.method_10582("pending", pending);
            activeList.add(entryNbt);
        }
        nbt.method_10566("anchors", activeList);

        // save pending-only entries (not yet converted)
        class_2499 pendingList = new class_2499();
        for (Map.Entry<class_2338, String> entry : pendingBiomes.entrySet()) {
            // Pending values for active anchors were already written inside "anchors", so they are
            // skipped here to avoid writing them twice.
            if (!anchorBiomes.containsKey(entry.getKey())) {
                class_2487 entryNbt = new class_2487();
                entryNbt.method_10544("pos", entry.getKey().method_10063());
                entryNbt.method_10582("pending", entry.getValue());
                pendingList.add(entryNbt);
            }
        }
        nbt.method_10566("pendingAnchors", pendingList);
        class_2499 originalList = new class_2499();
        for (Map.Entry<class_2338, String> entry : originalBiomes.entrySet()) {
            class_2487 e = new class_2487();
            e.method_10544("pos", entry.getKey().method_10063());
            e.method_10582("biome", entry.getValue());
            originalList.add(e);
        }
        nbt.method_10566("originalBiomes", originalList);
        return nbt;
    }

    private static AnchorTracker fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        AnchorTracker tracker = new AnchorTracker();
        // Type 10 is the NBT compound tag id, so the list is read as a list of compound entries.
        class_2499 activeList = nbt.method_10554("anchors", 10);
        for (int i = 0; i < activeList.size(); i++) {
            class_2487 entryNbt = activeList.method_10602(i);
            class_2338 pos = class_2338.method_10092(entryNbt.method_10537("pos"));
            String biome = entryNbt.method_10558("biome");
            tracker.anchorBiomes.put(pos, biome);
            // An active entry saved without "pending" had its pending value cleared, so it loads
            // with none.
            if (entryNbt.method_10545("pending")) tracker.pendingBiomes.put(pos, entryNbt.method_10558("pending"));
        }
        // Positions here never collide with "anchors" entries, because method_75 writes only
        // pending values that have no active entry.
        class_2499 pendingList = nbt.method_10554("pendingAnchors", 10);
        for (int i = 0; i < pendingList.size(); i++) {
            class_2487 entryNbt = pendingList.method_10602(i);
            class_2338 pos = class_2338.method_10092(entryNbt.method_10537("pos"));
            tracker.pendingBiomes.put(pos, entryNbt.method_10558("pending"));
        }
        class_2499 originalList = nbt.method_10554("originalBiomes", 10);
        for (int i = 0; i < originalList.size(); i++) {
            class_2487 e = originalList.method_10602(i);
            tracker.originalBiomes.put(class_2338.method_10092(e.method_10537("pos")), e.method_10558("biome"));
        }
        return tracker;
    }
}
