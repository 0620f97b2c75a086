/*
 * Checks that anchor state survives Host.reload: a pending biome choice, an active anchor with its
 * light and original biome, and a structure anchor's id, original biome and start piece with its
 * box. It also checks that a cleared structure choice stays cleared, and that deactivation falls
 * back to defaultBiome when the saved originals are emptied.
 */
package com.yourname.biomecraft;

import static com.yourname.biomecraft.BiomeAnchorTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_7923;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import stubs.host.Host;

class PersistenceTest {
    Host h = new Host();

    @AfterEach
    void deleteConfig() throws Exception {
        Files.deleteIfExists(CFG);
    }

    @Test
    void anchorsChoicesOriginalsAndStructureStartsComeBackAfterReload() throws Exception {
        // Three anchors are saved: the built desert at A in chunk 0,0, a pending Forest at b in
        // chunk 0,2 and a built outpost at s in chunk 2,0.
        buildDesert(h);
        class_2338 b = new class_2338(8, 64, 40), s = new class_2338(40, 64, 8);
        h.place(b, "biomebuilder:biome_anchor");
        pick(h, b, "Forest");
        h.place(s, "biomebuilder:structure_anchor");
        h.placeRow(new class_2338(32, 63, 0), 8, "minecraft:dark_oak_log");
        h.placeRow(new class_2338(32, 63, 2), 16, "minecraft:cobblestone");
        pick(h, s, "Pillager Outpost");
        h.click("Build");

        h = h.reload();
        // With swamp as the default, plains after Deactivate must come from the reloaded original
        // biome.
        defaultSwamp();
        h.use(b);
        assertTrue(shown(h).containsAll(List.of("Target biome:", "Forest")));
        h.use(A);
        assertTrue(shown(h).containsAll(List.of("Desert", "Active")));
        assertEquals(5, light(h, A));
        h.click("Deactivate");
        assertEquals("minecraft:plains", biome(h, A));

        StructureAnchorTracker st = StructureAnchorTracker.get(h.overworld);
        assertEquals("minecraft:pillager_outpost", st.getStructureId(s));
        assertEquals("minecraft:plains", st.getOriginalBiome(s));
        class_3449 start = h.overworld.method_8497(2, 0).method_12016().values().iterator().next();
        class_3443 piece = start.method_14963().get(0);
        assertInstanceOf(FakeStructurePiece.class, piece);
        assertEquals("biomebuilder:fake_piece", class_7923.field_41146.method_10221(piece.method_16653()).toString());
        // The box covers all of chunk 2,0, x 32 to 47 and z 0 to 15, and y 56 to 72, which is 64
        // plus and minus the structureVerticalRange of 8.
        assertEquals(new class_3341(32, 56, 0, 47, 72, 15), piece.method_14935());
    }

    @Test
    void aChoiceClearedOnAnActiveStructureAnchorStaysClearedAfterReload() {
        StructureAnchorTest.buildOutpost(h, StructureAnchorTest.A);
        // Picking Igloo on the active anchor and then Back clears the pending choice, and the
        // reload must not bring it back.
        pick(h, StructureAnchorTest.A, "Igloo");
        h.click("< Back");
        h = h.reload();
        assertNull(StructureAnchorTracker.get(h.overworld).getPending(StructureAnchorTest.A));
    }

    @Test
    void anAnchorSavedWithoutItsOriginalBiomeDeactivatesToTheDefault() throws Exception {
        buildDesert(h);
        h.overworld.save();
        class_2487 file = h.save.read("overworld/data/biomecraft_anchors");
        // Replacing originalBiomes with an empty list leaves no original, so Deactivate falls back
        // to the swamp default.
        file.method_10562("data").method_10566("originalBiomes", new class_2499());
        h.save.write("overworld/data/biomecraft_anchors", file);
        h = h.reload();
        defaultSwamp();
        h.use(A);
        h.click("Deactivate");
        assertEquals("minecraft:swamp", biome(h, A));
        assertEquals(0, light(h, A));
    }
}
