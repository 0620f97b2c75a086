/*
 * Checks what the mod registers at start: the six anchor blocks with tiers and items, the creative
 * tab entries, a block-break listener, and the payload types and receivers on both sides. It then
 * checks that the client opens the screen the server asks for, that the dimension locks in
 * biomecraft.json are honoured by a newly made Host, and the spawn override of an active structure
 * chunk. A, biome, spawns and buildOutpost come from StructureAnchorTest by static import.
 */
package com.yourname.biomecraft;

import static com.yourname.biomecraft.StructureAnchorTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import com.yourname.biomecraft.block.*;
import com.yourname.biomecraft.network.*;
import com.yourname.biomecraft.screen.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.itemgroup.v1.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import stubs.host.Host;

/** Jobs 1, 2, 15, 16: mod start, client start, dimension biome lock, structure mob spawns. */
class ModStartTest {
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("biomecraft.json");

    @AfterEach
    void deleteConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    static class_2960 id(String path) {
        // All blocks, items and the piece type are registered under the biomebuilder namespace.
        return class_2960.method_60655("biomebuilder", path);
    }

    @Test
    void startRegistersEverything() throws Exception {
        assertNotNull(FakeStructurePiece.TYPE);
        assertSame(FakeStructurePiece.TYPE, class_7923.field_41146.method_10223(id("fake_piece")));
        List<String> names = List.of("biome_anchor", "advanced_biome_anchor", "master_biome_anchor",
                "structure_anchor", "advanced_structure_anchor", "master_structure_anchor");
        // Names 0 to 2 must be biome anchors and 3 to 5 structure anchors. i % 3 + 1 gives the
        // tier, so index 4, advanced_structure_anchor, is tier 2; the item under the same id must
        // place that exact block.
        for (int i = 0; i < 6; i++) {
            class_2248 block = class_7923.field_41175.method_10223(id(names.get(i)));
            assertTrue(i < 3 ? block instanceof BiomeAnchorBlock : block instanceof StructureAnchorBlock, names.get(i));
            assertEquals(i % 3 + 1, ((AnchorBlock) block).getTier(), names.get(i));
            assertSame(block, ((class_1747) class_7923.field_41178.method_10223(id(names.get(i)))).method_7711());
        }
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        // Running the tab's modify event must add the six items in exactly the order of names.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
        assertEquals(names.stream().map(ModStartTest::id).toList(),
                entries.getItems().stream().map(class_7923.field_41178::method_10221).toList());

        // The listeners field is read by reflection to prove that a break handler was registered
        // on the after-break event.
        var listeners = Event.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(PlayerBlockBreakEvents.AFTER)).isEmpty(), "break handler");

        // The four action and save payloads go client to server and each has a server receiver;
        // only the two open-screen payloads go server to client.
        Set<class_2960> c2s = Set.of(AnchorActionPayload.ID.comp_2242(), StructureActionPayload.ID.comp_2242(),
                SavePendingBiomePayload.ID.comp_2242(), SavePendingStructurePayload.ID.comp_2242());
        assertEquals(Set.of(OpenAnchorScreenPayload.ID.comp_2242(), OpenStructureScreenPayload.ID.comp_2242()),
                PayloadTypeRegistry.playS2C().ids());
        assertEquals(c2s, PayloadTypeRegistry.playC2S().ids());
        assertEquals(c2s, ServerPlayNetworking.getGlobalReceivers());
    }

    @Test
    void clientOpensTheScreenTheServerAsksFor() {
        // Every server-to-client payload needs a client receiver, or the screen could not open.
        assertEquals(PayloadTypeRegistry.playS2C().ids(), ClientPlayNetworking.getGlobalReceivers());
        Host h = new Host();
        class_2338 structure = new class_2338(40, 64, 8);
        h.place(A, "biomebuilder:biome_anchor");
        h.place(structure, "biomebuilder:structure_anchor");
        h.use(A);
        assertInstanceOf(BiomeAnchorScreen.class, h.screen());
        h.use(structure);
        assertInstanceOf(StructureAnchorScreen.class, h.screen());
    }

    @Test
    void lockedDimensionsGenerateTheirDefaultBiome() throws Exception {
        class_2338 p = new class_2338(100, 64, -300);
        String biomes = "\"defaultBiome\": \"minecraft:desert\", \"defaultNetherBiome\": \"minecraft:crimson_forest\"";
        // Only the overworld is locked, to desert. The nether stays unlocked and keeps
        // nether_wastes at p even though the file names a crimson_forest default.
        Files.writeString(CONFIG, "{\"lockOverworld\": true, " + biomes + "}");
        Host h = new Host();
        assertEquals("minecraft:desert", biome(h.overworld, p));
        assertEquals("minecraft:nether_wastes", biome(h.nether, p));
        Files.writeString(CONFIG, "{\"lockNether\": true, " + biomes + "}");
        // The rewritten file is used by a new Host. With only lockNether set, the overworld is
        // back to plains and the nether gives crimson_forest.
        h = new Host();
        assertEquals("minecraft:plains", biome(h.overworld, p));
        assertEquals("minecraft:crimson_forest", biome(h.nether, p));
    }

    @Test
    void activeStructureChunkSpawnsItsOverride() {
        Host h = new Host();
        // These lists are taken before the build, as the baseline for comparison.
        List<String> monsters = spawns(h, A, class_1311.field_6302), creatures = spawns(h, A, class_1311.field_6294);
        assertTrue(monsters.contains("minecraft:zombie"));
        buildOutpost(h, A);
        assertEquals(List.of("minecraft:pillager"), spawns(h, A, class_1311.field_6302));
        // (15,100,0) is in the same chunk as A at another height, so the pillager override covers
        // the whole chunk.
        assertEquals(List.of("minecraft:pillager"), spawns(h, new class_2338(15, 100, 0), class_1311.field_6302));
        assertEquals(creatures, spawns(h, A, class_1311.field_6294), "no override for the group");
        // x 88 is in chunk 5, outside the outpost chunk, so its monster list is unchanged.
        assertEquals(monsters, spawns(h, new class_2338(88, 64, 8), class_1311.field_6302));
    }
}
