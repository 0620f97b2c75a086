/*
 * Runs the biome anchor through a Host: it places blocks, uses anchors and clicks screen labels,
 * then checks biomes, block light, tracker state, sent packets and drawn screen texts. Tests that
 * rewrite biomecraft.json depend on the loader reading the file again on each load. deleteConfig
 * removes the file after every test, so the next load copies the shipped defaults again.
 * PersistenceTest and ConfigTest reuse the static helpers, so their fixtures also hold for those
 * classes: the anchor at A, 16 sand and 2 cactus.
 */
package com.yourname.biomecraft;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.yourname.biomecraft.config.BiomeCraftConfigLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3449;
import net.minecraft.class_3965;
import net.minecraft.class_8212;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import stubs.host.Host;

class BiomeAnchorTest {
    /**
     * This is the same path BiomeCraftConfigLoader resolves, so a write here changes the rules
     * that the next use or build reads.
     */
    static final Path CFG = FabricLoader.getInstance().getConfigDir().resolve("biomecraft.json");
    /**
     * A is in chunk 0,0 at x and z 8, its middle, and at y 64; the block rows below start at that
     * chunk's corner.
     */
    static final class_2338 A = new class_2338(8, 64, 8);
    /**
     * JUnit makes a new instance for each test method by default, so every test starts with a
     * fresh Host and world.
     */
    Host h = new Host();

    @AfterEach
    void deleteConfig() throws Exception {
        // deleteIfExists lets tests that never wrote the file pass too.
        Files.deleteIfExists(CFG);
    }

    static void rules(String... rules) throws Exception {
        // The file is replaced whole. Every setting missing from it falls back to the field
        // defaults of BiomeCraftConfig, not to the shipped file.
        Files.writeString(CFG, "{\"biomeRules\":[" + String.join(",", rules) + "]}");
    }

    static String rule(String biome, String extra, String groups) {
        // extra must be empty or end with a comma, because it is spliced between targetBiome and
        // groups. For example, rule("swamp", "", "") gives
        // {"targetBiome":"minecraft:swamp","groups":[]}.
        return "{\"targetBiome\":\"minecraft:" + biome + "\"," + extra + "\"groups\":[" + groups + "]}";
    }

    /** Makes the dimension default differ from the plains the chunks had, so a lost original shows. */
    static void defaultSwamp() throws Exception {
        // load() runs first so the shipped defaults are copied into CFG. The replace only works if
        // that file has this exact spacing; otherwise it changes nothing.
        BiomeCraftConfigLoader.load();
        Files.writeString(CFG, Files.readString(CFG).replace("\"defaultBiome\": \"minecraft:plains\"", "\"defaultBiome\": \"minecraft:swamp\""));
    }

    static String biome(Host h, class_2338 p) {
        // Returns the overworld biome id at p as text, such as minecraft:plains.
        return h.overworld.method_23753(p).method_40230().orElseThrow().method_29177().toString();
    }

    static int light(Host h, class_2338 p) {
        // Returns the light the block state at p gives off. In these tests a lit anchor reads 5
        // and an unlit one reads 0.
        return h.overworld.method_8320(p).method_26213();
    }

    static List<String> shown(Host h) {
        // The mouse is placed at -1,-1 so that no tooltip lines are mixed into the texts;
        // requirementsShowElevationAndNamedGroupTooltips compares against this list.
        return h.draw(null, -1, -1).getTexts();
    }

    /** Anchor at A with 16 sand and 2 cactus, Desert selected and built. */
    static void buildDesert(Host h) {
        pickDesert(h);
        h.click("Build");
    }

    /** Anchor at A with 16 sand and 2 cactus, Desert selected. */
    static void pickDesert(Host h) {
        h.place(A, "biomebuilder:biome_anchor");
        // 16 sand meets the Sand group's minimum of 16 and 2 cactus meet the Cactus minimum of 2,
        // the 13/16 and 0/2 shown in selectShowsSummedCountsAndBackClearsTheChoice.
        h.placeRow(new class_2338(0, 63, 0), 16, "minecraft:sand");
        h.placeRow(new class_2338(0, 63, 2), 2, "minecraft:cactus");
        pick(h, A, "Desert");
    }

    static void pick(Host h, class_2338 anchor, String name) {
        // Clicking the name marks the entry, and Select stores it as the anchor's pending choice
        // in the tracker, which getPending reads back.
        h.use(anchor);
        h.click(name);
        h.click("Select");
    }

    AnchorTracker tracker() {
        return AnchorTracker.get(h.overworld);
    }

    @Test
    void usingAnAnchorOpensTheScreenOfItsTierAndDimension() {
        String[][] tiers = {{"biome_anchor", "Biome Anchor", "Desert", "Jungle"},
                {"advanced_biome_anchor", "Advanced Biome Anchor", "Jungle", "Desert"},
                {"master_biome_anchor", "Master Biome Anchor", "Mushroom Fields", "Swamp"}};
        for (int i = 0; i < 3; i++) {
            // With x at 8, 40 and 72 the anchors sit in chunks 0, 2 and 4, so no anchor is in
            // range of another and no duplicate view appears.
            class_2338 p = new class_2338(8 + 32 * i, 64, 8);
            h.place(p, "biomebuilder:" + tiers[i][0]);
            h.use(p);
            List<String> s = shown(h);
            assertEquals(tiers[i][1], s.get(0));
            assertTrue(s.containsAll(List.of("Plains", "Inactive", tiers[i][2])));
            assertFalse(s.contains(tiers[i][3]) || s.contains("Crimson Forest"));
        }
        // In the nether the anchor is set and its use handler called directly on the block state.
        // The screen then shows Nether Wastes and Crimson Forest and no overworld Desert.
        h.nether.method_8652(A, Host.state("biomebuilder:biome_anchor"), 3);
        h.nether.method_8320(A).method_55780(h.nether, h.player, new class_3965(A));
        List<String> s = shown(h);
        assertTrue(s.containsAll(List.of("Nether Wastes", "Crimson Forest")) && !s.contains("Desert"));
    }

    @Test
    void selectShowsSummedCountsAndBackClearsTheChoice() {
        h.place(A, "biomebuilder:biome_anchor");
        // 10 sand and 3 sandstone show as 13/16, because a group sums every block it lists.
        h.placeRow(new class_2338(0, 63, 0), 10, "minecraft:sand");
        h.placeRow(new class_2338(0, 63, 1), 3, "minecraft:sandstone");
        pick(h, A, "Desert");
        assertEquals("minecraft:desert", tracker().getPending(A));
        assertTrue(shown(h).containsAll(List.of("Target biome:", "Desert", "Sand", "13/16", "Cactus", "0/2")));
        h.click("< Back");
        assertNull(tracker().getPending(A));
        assertTrue(shown(h).contains("Select target biome:"));
    }

    @Test
    void moreThanEightBiomesAreBrowsedByCategoryWithScrolling() throws Exception {
        String[] ids = {"swamp", "desert", "badlands", "forest", "birch_forest", "dark_forest", "jungle", "taiga", "flower_forest", "cherry_grove"};
        String[] r = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            r[i] = rule(ids[i], i == 0 ? "" : "\"category\":\"" + (i < 3 ? "Dry" : "Green") + "\",", "");
        // The first 8 rules, swamp through taiga, are exactly 8, so the flat list is used.
        rules(java.util.Arrays.copyOf(r, 8));
        h.place(A, "biomebuilder:biome_anchor");
        h.use(A);
        assertTrue(shown(h).contains("Select target biome:"), "exactly 8 stay a flat list");
        // Taiga is the eighth entry. The scroll offset must be applied when the click is mapped to
        // an entry, or Select would store another biome.
        h.scroll("Swamp", -5);
        h.click("Taiga");
        h.click("Select");
        assertEquals("minecraft:taiga", tracker().getPending(A), "click below a scrolled flat list");
        // Back clears the pending choice, so the next use opens the selection list again.
        h.click("< Back");

        rules(r);
        h.use(A);
        List<String> s = shown(h);
        assertTrue(s.containsAll(List.of("Select category:", "Dry (2)", "Green (7)", "Etc (1)")));
        // Etc comes after Green even though its only rule is first in the file.
        assertTrue(s.indexOf("Etc (1)") > s.indexOf("Green (7)"));
        h.click("Green (7)");
        s = shown(h);
        assertTrue(s.containsAll(List.of("Green biomes:", "Forest")) && !s.contains("Cherry Grove"));
        // Scrolling by -10 moves Forest, the first Green entry, out of view and brings Cherry
        // Grove, the last one, into view.
        h.scroll("Forest", -10);
        s = shown(h);
        assertTrue(s.containsAll(List.of("Birch Forest", "Cherry Grove")) && !s.contains("Forest"));
        h.click("Cherry Grove");
        h.click("Select");
        assertEquals("minecraft:cherry_grove", tracker().getPending(A));
        h.use(A); // the pending choice reopens in its category
        assertTrue(shown(h).containsAll(List.of("Target biome:", "Cherry Grove")));
        // Back from a requirement view returns to the category's biome list, and a second Back
        // returns to the category list.
        h.click("< Back");
        assertTrue(shown(h).contains("Green biomes:"));
        h.click("< Back");
        assertTrue(shown(h).contains("Select category:"));
    }

    @Test
    void requirementsShowElevationAndNamedGroupTooltips() {
        h.place(A, "biomebuilder:biome_anchor");
        pick(h, A, "Snowy Plains");
        assertTrue(shown(h).containsAll(List.of("Elevation: ", "64 / max 120")));
        h.click("< Back");
        h.click("Desert");
        h.click("Select");
        List<String> plain = shown(h);
        // The label positions of Sand and Cactus are used as mouse positions for the hover draws.
        int[] sand = h.draw(null, -1, -1).positionOf("Sand"), cactus = h.draw(null, -1, -1).positionOf("Cactus");
        assertTrue(h.draw(null, sand[0], sand[1]).getTexts().contains("Sandstone"));
        assertEquals(plain, h.draw(null, cactus[0], cactus[1]).getTexts(), "an unnamed group has no tooltip");
    }

    @Test
    void aSecondAnchorInRangeShowsOnlyTheDuplicateView() {
        h.place(A, "biomebuilder:biome_anchor");
        h.place(new class_2338(0, 81, 0), "biomebuilder:advanced_biome_anchor");
        h.place(new class_2338(16, 64, 8), "biomebuilder:biome_anchor");
        h.use(A);
        assertFalse(shown(h).contains("Another Biome Anchor"), "17 above or in the next chunk is out of range");
        h.place(new class_2338(15, 48, 15), "biomebuilder:master_biome_anchor");
        h.use(A);
        List<String> s = shown(h);
        assertTrue(s.containsAll(List.of("Another Biome Anchor", "Close")) && !s.contains("Select"));
        h.click("Close");
        assertNull(h.screen());
    }

    @Test
    void aPlayerOutOfReachCannotBuild() {
        pickDesert(h);
        // At z 40 the player is 32 blocks from the anchor. The server ignores Build, so the biome
        // stays plains and the anchor is not converted.
        h.player.method_5814(8, 64, 40);
        h.click("Build");
        assertEquals("minecraft:plains", biome(h, A));
        assertFalse(tracker().isConverted(A));
    }

    @Test
    void buildSetsTheWholeChunkLightsTheAnchorAndSyncsNearbyPlayers() {
        class_3222 near = new class_3222(h.server, h.overworld), far = new class_3222(h.server, h.overworld);
        // near is 10 chunks from chunk 0,0 on each axis and receives the update. far is 11 chunks
        // away on x and receives nothing.
        near.method_5814(160, 64, -160);
        far.method_5814(176, 64, 0);
        buildDesert(h);
        // Build changes every position of chunk 0,0 from y -64 to 319, while the chunk at x 16
        // keeps plains.
        for (class_2338 p : List.of(A, new class_2338(0, -64, 0), new class_2338(15, 319, 15)))
            assertEquals("minecraft:desert", biome(h, p));
        assertEquals("minecraft:plains", biome(h, new class_2338(16, 64, 8)));
        assertEquals("minecraft:plains", tracker().getOriginalBiome(A));
        assertEquals(5, light(h, A));
        // The first packet sent to the building player lists only chunk 0,0.
        assertEquals(List.of(new class_1923(0, 0)), ((class_8212) h.player.field_13987.sent.get(0)).chunks());
        assertEquals(1, near.field_13987.sent.size());
        assertEquals(0, far.field_13987.sent.size());
        // After a build the pending choice is gone, so the screen shows Active with the selection
        // list.
        assertTrue(shown(h).containsAll(List.of("Active", "Select target biome:")));
    }

    @Test
    void buildFailsWhenRulesOrElevationAreNotMet() {
        h.place(A, "biomebuilder:biome_anchor");
        // 15 sand is one short of 16, so Build gives Requirements not met!
        h.placeRow(new class_2338(0, 63, 0), 15, "minecraft:sand");
        pick(h, A, "Desert");
        h.click("Build");
        assertTrue(shown(h).containsAll(List.of("Target biome:", "Requirements not met!")));
        // This anchor sits at y 130, in chunk 1,0, above the Snowy Plains maximum of 120, so Build
        // gives Elevation not met! even with 16 snow blocks.
        class_2338 high = new class_2338(24, 130, 8);
        h.place(high, "biomebuilder:biome_anchor");
        h.placeRow(new class_2338(16, 130, 0), 16, "minecraft:snow_block");
        pick(h, high, "Snowy Plains");
        h.click("Build");
        assertTrue(shown(h).containsAll(List.of("130 / max 120", "Elevation not met!")));
        assertEquals("minecraft:plains", biome(h, A));
        assertEquals("minecraft:plains", biome(h, high));
        // Neither anchor is lit, so the sum of both light levels is 0.
        assertEquals(0, light(h, A) + light(h, high));
        assertTrue(tracker().getAll().isEmpty());
    }

    @Test
    void ruleCountsSumAGroupWithinTheVerticalRangeAndOnlyTheFirstRuleCounts() throws Exception {
        // Both rules target desert. The second needs only 1 sand, so a build that uses it would
        // pass where the first rule fails.
        rules(rule("desert", "", "{\"blocks\":[\"minecraft:sand\",\"minecraft:sandstone\"],\"minimum\":16},"
                        + "{\"blocks\":[\"minecraft:cactus\"],\"minimum\":2}"),
                rule("desert", "", "{\"blocks\":[\"minecraft:sand\"],\"minimum\":1}"));
        h.place(A, "biomebuilder:biome_anchor");
        // Sand at y 48 is exactly 16 below the anchor and counts, which makes 15 of the 16 needed.
        h.placeRow(new class_2338(0, 48, 0), 15, "minecraft:sand");
        h.placeRow(new class_2338(0, 63, 2), 2, "minecraft:cactus");
        // Sandstone at y 47 (17 below), y 81 (17 above) and x 16 (next chunk) is out of range, so
        // the count stays at 15.
        for (class_2338 p : List.of(new class_2338(0, 47, 5), new class_2338(0, 81, 5), new class_2338(16, 64, 5)))
            h.place(p, "minecraft:sandstone");
        pick(h, A, "Desert");
        h.click("Build");
        assertTrue(shown(h).contains("Requirements not met!"), "outside blocks counted, or a later rule used");
        // y 80 is 16 above the anchor, so this sandstone brings the group to 16 and the build
        // succeeds.
        h.place(new class_2338(0, 80, 5), "minecraft:sandstone");
        h.click("Build");
        assertEquals("minecraft:desert", biome(h, A));
    }

    @Test
    void deactivateRestoresTheOriginalBiomeAndUnlights() throws Exception {
        // With the default set to swamp, plains after Deactivate can only come from the stored
        // original biome.
        defaultSwamp();
        buildDesert(h);
        // Deactivate restores the biome, turns the light off, drops the conversion and shows the
        // selection list as Inactive.
        h.click("Deactivate");
        assertEquals("minecraft:plains", biome(h, A));
        assertEquals(0, light(h, A));
        assertFalse(tracker().isConverted(A));
        assertTrue(shown(h).containsAll(List.of("Inactive", "Select target biome:")));
    }

    @Test
    void deactivateAfterARebuildRestoresTheBiomeFromBeforeTheFirstBuild() throws Exception {
        defaultSwamp();
        buildDesert(h);
        h.placeRow(new class_2338(0, 65, 0), 8, "minecraft:oak_log");
        h.placeRow(new class_2338(0, 66, 0), 16, "minecraft:oak_leaves");
        // Choosing Forest while Desert is active must keep the stored original, plains, rather
        // than replacing it with desert.
        pick(h, A, "Forest");
        h.click("Build");
        assertEquals("minecraft:forest", biome(h, A));
        h.click("Deactivate");
        assertEquals("minecraft:plains", biome(h, A));
    }

    @Test
    void aChosenBiomeReopensOnItsRequirements() {
        h.place(A, "biomebuilder:biome_anchor");
        pick(h, A, "Forest");
        // Closing the client screen does not clear the pending choice, so the next use opens
        // straight on Forest's requirements.
        h.client.method_1507(null);
        h.use(A);
        assertTrue(shown(h).containsAll(List.of("Target biome:", "Forest", "Logs")));
    }

    @Test
    void breakingACountedBlockRevertsOnlyOnceTheRuleFails() {
        // With this extra cactus there are 3. The first break leaves 2, which still meets the
        // minimum; the second leaves 1 and reverts the chunk.
        h.place(new class_2338(5, 63, 2), "minecraft:cactus");
        buildDesert(h); // 3 cactus
        h.breakBlock(new class_2338(0, 63, 2));
        assertEquals("minecraft:desert", biome(h, A));
        assertEquals(5, light(h, A));
        h.breakBlock(new class_2338(1, 63, 2));
        assertEquals("minecraft:plains", biome(h, A));
        assertEquals(0, light(h, A));
        assertFalse(tracker().isConverted(A));
    }

    @Test
    void breakingAStructureBlockRemovesTheStructure() {
        // This anchor at x 40 is in chunk 2,0; 8 dark oak logs and 16 cobblestone meet the
        // Pillager Outpost rule there.
        class_2338 s = new class_2338(40, 64, 8);
        h.place(s, "biomebuilder:structure_anchor");
        h.placeRow(new class_2338(32, 63, 0), 8, "minecraft:dark_oak_log");
        h.placeRow(new class_2338(32, 63, 2), 16, "minecraft:cobblestone");
        pick(h, s, "Pillager Outpost");
        h.click("Build");
        assertTrue(h.overworld.method_8497(2, 0).method_12016().values().stream().anyMatch(class_3449::method_16657));
        // Breaking one cobblestone drops the group below its minimum, so the chunk's structure
        // start goes away and the anchor goes dark.
        h.breakBlock(new class_2338(32, 63, 2));
        assertFalse(h.overworld.method_8497(2, 0).method_12016().values().stream().anyMatch(class_3449::method_16657));
        assertEquals(0, light(h, s));
    }
}
