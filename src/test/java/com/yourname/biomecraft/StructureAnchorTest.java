/*
 * Exercises the structure anchor blocks on a Host world. Each test places anchors and marker
 * blocks, works the anchor screen through use, pick and click, then checks the screen texts,
 * StructureAnchorTracker, the structure start in the anchor's chunk, the chunk's biome and the
 * anchor's lit flag. The static helpers read those results back, and buildOutpost is the shared
 * setup that builds a basic anchor with outpost blocks. Each test makes its own Host, so no world
 * state carries over between tests.
 */
package com.yourname.biomecraft;

import static com.yourname.biomecraft.BiomeAnchorTest.pick;
import static com.yourname.biomecraft.BiomeAnchorTest.shown;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.*;
import org.junit.jupiter.api.Test;
import stubs.host.Host;

/** Jobs 8-11: open, pick, build and deactivate a structure anchor; adjacency and conflict rules. */
class StructureAnchorTest {
    /**
     * In chunk (0,0); points such as (8,-8) and (24,8) fall in its north and east side chunks.
     */
    static final class_2338 A = new class_2338(8, 64, 8);
    static final String OUTPOST = "minecraft:pillager_outpost";

    /**
     * Gives the registry id of the biome stored at p, such as minecraft:desert; orElseThrow fails
     * the test if the holder has no key.
     */
    static String biome(class_1937 w, class_2338 p) {
        return w.method_23753(p).method_40230().orElseThrow().method_29177().toString();
    }

    static boolean lit(Host h, class_2338 p) {
        return h.overworld.method_8320(p).method_11654(class_2741.field_12548);
    }

    static class_3449 start(Host h, class_2338 p, String id) {
        // Looks the structure up by id, then asks p's chunk (block coordinates >> 4, so x -8 gives
        // chunk -1) for that structure's start.
        class_3195 s = h.overworld.method_30349().method_30530(class_7924.field_41246).method_10223(class_2960.method_60654(id));
        return h.overworld.method_8497(p.method_10263() >> 4, p.method_10260() >> 4).method_12181(s);
    }

    static List<String> spawns(Host h, class_2338 p, class_1311 group) {
        // Gives the entity type of each spawn entry the chunk generator offers for p's biome and
        // group.
        return h.overworld.method_14178().method_12129().method_12113(h.overworld.method_23753(p), new class_5138(h.overworld),
                group, p).method_34994().stream().map(e -> e.type()).toList();
    }

    /** Gives the chunks at the x, z pairs the biome. */
    static void setBiome(Host h, String biome, int... xz) {
        // xz holds x, z pairs, one block per chunk at y 64; an odd length throws on the missing z.
        for (int i = 0; i < xz.length; i += 2) BiomeConverter.setBiome(h.overworld, new class_2338(xz[i], 64, xz[i + 1]), biome);
    }

    /** A basic anchor at p, the outpost's blocks in its chunk, then Select and Build. */
    static void buildOutpost(Host h, class_2338 p) {
        // & ~15 clears the low four bits to reach the chunk corner: 8 becomes 0 and -8 becomes
        // -16.
        int x = p.method_10263() & ~15, z = p.method_10260() & ~15;
        h.place(p, "biomebuilder:structure_anchor");
        h.placeRow(new class_2338(x, 63, z), 8, "minecraft:dark_oak_log");
        h.placeRow(new class_2338(x, 63, z + 2), 16, "minecraft:cobblestone");
        pick(h, p, "Pillager Outpost");
        // Leaves the screen open on the built anchor for a later Deactivate or a new target.
        h.click("Build");
    }

    @Test
    void useOpensTierScreenOrCloseOnlyConflictViews() {
        Host h = new Host();
        // Per row: block id, title, then exactly the structures that tier lists; the tiers don't
        // add up, so the advanced anchor offers only Witch Hut.
        String[][] tiers = {{"structure_anchor", "Structure Anchor", "Pillager Outpost", "Igloo"},
                {"advanced_structure_anchor", "Advanced Structure Anchor", "Witch Hut"},
                {"master_structure_anchor", "Master Structure Anchor", "Ocean Monument"}};
        for (int i = 0; i < 3; i++) {
            // x 8, 24, 40 put each tier in its own chunk, so no anchor conflicts with another.
            class_2338 p = new class_2338(8 + 16 * i, 64, 8);
            h.place(p, "biomebuilder:" + tiers[i][0]);
            h.use(p);
            List<String> t = shown(h);
            assertEquals(tiers[i][1], t.get(0));
            // The options sit between the heading and the Select button; subList(2, ..) drops the
            // id and the title.
            assertEquals(List.of(tiers[i]).subList(2, tiers[i].length), t.subList(t.indexOf("Select target structure:") + 1, t.indexOf("Select")));
        }
        // Chunk 5 (x 80..95) gets a biome anchor, and chunk 6 (x 96..111) gets a second structure
        // anchor at another x, z and height.
        h.place(new class_2338(88, 64, 8), "biomebuilder:structure_anchor");
        h.place(new class_2338(95, 70, 0), "biomebuilder:biome_anchor");
        h.place(new class_2338(104, 64, 8), "biomebuilder:structure_anchor");
        h.place(new class_2338(111, 58, 15), "biomebuilder:advanced_structure_anchor");
        for (int x : new int[] {88, 104}) {
            h.use(new class_2338(x, 64, 8));
            List<String> t = shown(h);
            assertTrue(t.contains(x == 88 ? "A Biome Anchor is" : "Another Structure Anchor"), t::toString);
            assertEquals("Close", t.get(t.size() - 1));
            // A conflict view offers Close alone, with none of the action buttons.
            assertTrue(t.stream().noneMatch(List.of("Select", "Deactivate", "Build", "< Back")::contains), t::toString);
            h.click("Close");
            assertNull(h.screen());
        }
    }

    @Test
    void selectStoresPendingShowsRequiredBiomesBackClears() {
        Host h = new Host();
        h.place(A, "biomebuilder:structure_anchor");
        pick(h, A, "Pillager Outpost");
        StructureAnchorTracker tracker = StructureAnchorTracker.get(h.overworld);
        assertEquals(OUTPOST, tracker.getPending(A));
        List<String> t = shown(h);
        // The required biome names stay hidden until hovered, so Snowy Plains is not yet shown.
        assertTrue(t.containsAll(List.of("Target structure:", "Pillager Outpost", "Required Biomes: ", "4/3")), t::toString);
        assertFalse(t.contains("Snowy Plains"));
        // Drawing with the mouse off-screen finds the label; drawing again just inside it (+1, +3)
        // shows the hover list.
        int[] at = h.draw(null, -1, -1).positionOf("Required Biomes: ");
        t = h.draw(null, at[0] + 1, at[1] + 3).getTexts();
        assertTrue(t.containsAll(List.of("Plains", "Desert", "Snowy Plains")), t::toString);
        // Back both clears the pending target and returns to the list.
        h.click("< Back");
        assertNull(tracker.getPending(A));
        assertTrue(shown(h).contains("Select target structure:"));
    }

    @Test
    void buildInjectsFakePieceStartSetsNeighbourBiomeLights() {
        Host h = new Host();
        // Desert goes to A's north, south and west chunks.
        setBiome(h, "minecraft:desert", 8, -8, 8, 24, -8, 8);
        buildOutpost(h, A);
        List<class_3443> pieces = start(h, A, OUTPOST).method_14963();
        assertEquals(1, pieces.size());
        // Spans the whole chunk in x and z, and y 56..72, eight blocks either side of A's y 64.
        assertEquals(new class_3341(0, 56, 0, 15, 72, 15), ((FakeStructurePiece) pieces.get(0)).method_14935());
        assertEquals("minecraft:desert", biome(h.overworld, A));
        assertTrue(lit(h, A));
    }

    @Test
    void failedBuildsReopenWithTheirMessage() {
        Host h = new Host();
        // Chunks 0, 2, 4 and 6; low stands two blocks below the others.
        class_2338 igloo = new class_2338(40, 64, 8), monument = new class_2338(72, 64, 8), low = new class_2338(104, 62, 8);
        // x over 64 gives master anchors to monument and low; A and igloo get basic ones.
        for (class_2338 p : List.of(A, igloo, monument, low)) h.place(p, "biomebuilder:" + (p.method_10263() > 64 ? "master_" : "") + "structure_anchor");
        for (int r = 0; r < 2; r++) {
            // Two rows (z 0 and 1): snow for the igloo, prismarine at y 63 for the monument and at
            // y 61 under low; A's chunk gets none.
            h.placeRow(new class_2338(32, 63, r), 12, "minecraft:snow_block");
            h.placeRow(new class_2338(64, 63, r), 16, "minecraft:prismarine");
            h.placeRow(new class_2338(96, 61, r), 16, "minecraft:prismarine");
        }
        Object[][] cases = {{A, "Pillager Outpost", "Requirements not met!"}, {igloo, "Igloo", "Adjacency not met!"},
                {monument, "Ocean Monument", "Elevation not met!"}};
        for (Object[] c : cases) {
            class_2338 p = (class_2338) c[0];
            pick(h, p, (String) c[1]);
            h.click("Build");
            List<String> t = shown(h);
            // Only the expected not-met message appears.
            assertEquals(List.of(c[2]), t.stream().filter(s -> s.endsWith(" not met!")).toList());
            assertTrue(h.overworld.method_8497(p.method_10263() >> 4, 0).method_12016().isEmpty());
            assertFalse(lit(h, p));
        }
        pick(h, low, "Ocean Monument");
        h.click("Build");
        // Same tier and blocks as the monument case, but with the anchor at y 62.
        assertTrue(lit(h, low), "maxY 62 admits an anchor at y 62");
    }

    @Test
    void deactivateRemovesStartRestoresBiomeUnlights() {
        Host h = new Host();
        // Forest lets the restore be told apart from the desert the build applies.
        setBiome(h, "minecraft:forest", 8, 8);
        setBiome(h, "minecraft:desert", 8, -8, 8, 24, -8, 8);
        buildOutpost(h, A);
        h.click("Deactivate");
        class_3449 s = start(h, A, OUTPOST);
        // The test passes whether the start is gone or method_16657 reports false.
        assertTrue(s == null || !s.method_16657());
        assertEquals("minecraft:forest", biome(h.overworld, A), "the biome from before the build");
        assertFalse(lit(h, A));
        assertNull(StructureAnchorTracker.get(h.overworld).getPending(A));
        assertTrue(spawns(h, A, class_1311.field_6302).contains("minecraft:zombie"));
    }

    @Test
    void deactivateAfterRebuildRestoresFirstOriginalBiome() {
        Host h = new Host();
        setBiome(h, "minecraft:forest", 8, 8);
        setBiome(h, "minecraft:snowy_plains", 8, -8, 8, 24, -8, 8);
        // At z 4 and 5, clear of the outpost rows at z 0 and 2, so both structures' blocks can
        // stand together.
        for (int r = 4; r < 6; r++) h.placeRow(new class_2338(0, 63, r), 12, "minecraft:snow_block");
        buildOutpost(h, A);
        h.click("Igloo");
        h.click("Select");
        h.click("Build");
        assertEquals("minecraft:igloo", StructureAnchorTracker.get(h.overworld).getStructureId(A));
        h.click("Deactivate");
        // Forest, not the snowy plains the outpost build applied, so the rebuild keeps the biome
        // saved by the first build.
        assertEquals("minecraft:forest", biome(h.overworld, A));
    }

    @Test
    void adjacencyCountsSameStructureAnchorsAndEmptyBiomeLists() {
        Host h = new Host();
        buildOutpost(h, new class_2338(24, 64, 8));
        // Sides of A: north and east (holding the active outpost) forest, south and west plains.
        setBiome(h, "minecraft:forest", 24, 8, 8, -8);
        var yes = new StructureAdjacentChecker.AdjacencyResult(true, "minecraft:plains", 3);
        // The count is 3 though only south and west are plains, so the east side, which holds an
        // active outpost anchor, counts with them.
        assertEquals(yes, StructureAdjacentChecker.check(h.overworld, A, OUTPOST));
        assertEquals(new StructureAdjacentChecker.AdjacencyResult(false, null, 0), StructureAdjacentChecker.check(h.overworld, A, "minecraft:igloo"));
        // The monument case expects exactly the outpost result.
        assertEquals(yes, StructureAdjacentChecker.check(h.overworld, A, "minecraft:monument"));
    }

    @Test
    void biomeAnchorConflictsOnlyWithinStructureVerticalRange() {
        Host h = new Host();
        h.place(A, "biomebuilder:structure_anchor");
        // Two anchors in A's chunk just outside y 56..72, and one at x 16 in the next chunk; none
        // of them conflicts.
        for (int y : new int[] {73, 55}) h.place(new class_2338(15, y, 0), "biomebuilder:biome_anchor");
        h.place(new class_2338(16, 64, 8), "biomebuilder:biome_anchor");
        assertFalse(StructureConflictChecker.hasBiomeAnchorInRange(h.overworld, A));
        // 72 and 56 are the inclusive ends of that range, which is the fake piece's y span; master
        // biome anchors count too.
        for (int y : new int[] {72, 56}) {
            h.place(new class_2338(0, y, 15), "biomebuilder:master_biome_anchor");
            assertTrue(StructureConflictChecker.hasBiomeAnchorInRange(h.overworld, A), "y " + y);
            // Removing the anchor lets the next y be checked on its own.
            h.overworld.method_8650(new class_2338(0, y, 15), false);
        }
    }
}
