/*
 * Checks both config loaders against the config folder. Missing files are filled byte for byte
 * from the bundled defaults, and edits are used by the next load, with absent fields keeping their
 * class defaults. Structure rules without a dimension or tier appear only on the tier-1 overworld
 * screen.
 */
package com.yourname.biomecraft;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.yourname.biomecraft.config.*;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import stubs.host.Host;

/** Job 3: configs read from the config folder, defaults written when missing, edits read back at once. */
class ConfigTest {
    static final Path DIR = FabricLoader.getInstance().getConfigDir();
    static final Path BIOMES = DIR.resolve("biomecraft.json"), STRUCTURES = DIR.resolve("biomecraft_structures.json");

    @AfterEach
    void deleteConfigs() throws Exception {
        Files.deleteIfExists(BIOMES);
        Files.deleteIfExists(STRUCTURES);
    }

    /**
     * Reads a bundled resource as raw bytes, to compare with the copied file.
     */
    static byte[] resource(String name) throws Exception {
        try (InputStream in = ConfigTest.class.getResourceAsStream("/" + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    void missingFilesGetDefaultsAndEditsAreReadBack() throws Exception {
        // The files are deleted first as well, so this test does not depend on test order.
        deleteConfigs();
        BiomeCraftConfig c = BiomeCraftConfigLoader.load();
        List<StructureRule> s = StructureAnchorConfigLoader.load().structureRules;
        assertArrayEquals(resource("biomecraft.json"), Files.readAllBytes(BIOMES));
        assertArrayEquals(resource("biomecraft_structures.json"), Files.readAllBytes(STRUCTURES));
        // These spot-check the shipped files: 7 biome rules, the fourth at tier 2, the first group
        // named Sand, and the monument as the fourth structure rule.
        assertEquals(List.of(16, 8, 7, 2, false, "minecraft:nether_wastes", "Sand", "minecraft:monument"),
                List.of(c.verticalRange, c.structureVerticalRange, c.biomeRules.size(), c.biomeRules.get(3).tier, c.lockNether,
                        c.defaultNetherBiome, c.biomeRules.get(0).groups.get(0).displayName, s.get(3).structureId));

        // The edited file leaves out structureVerticalRange, lockOverworld, the tier and the
        // dimension, so they read as 8, false, 1 and null.
        Files.writeString(BIOMES, "{\"verticalRange\": 4, \"lockEnd\": true, \"biomeRules\": [{\"targetBiome\": \"minecraft:swamp\","
                + " \"minY\": 10, \"groups\": [{\"blocks\": [\"minecraft:mud\"], \"minimum\": 3}]}]}");
        Files.writeString(STRUCTURES, "{\"structureRules\": [{\"structureId\": \"minecraft:igloo\", \"tier\": 3}]}");
        c = BiomeCraftConfigLoader.load();
        s = StructureAnchorConfigLoader.load().structureRules;
        assertEquals(List.of(4, 8, true, false), List.of(c.verticalRange, c.structureVerticalRange, c.lockEnd, c.lockOverworld));
        BiomeRule swamp = c.biomeRules.get(0);
        assertEquals(List.of("minecraft:swamp", 10, 1, 3), List.of(swamp.targetBiome, swamp.minY, swamp.tier, swamp.groups.get(0).minimum));
        assertNull(swamp.dimension);
        assertEquals(List.of("minecraft:igloo", 3, 1), List.of(s.get(0).structureId, s.get(0).tier, s.size()));
    }

    @Test
    void rulesWithoutDimensionOrTierAreOverworldTierOne() throws Exception {
        Host h = new Host();
        // The anchor is placed before the structure file is written, so the rules shown are the
        // ones read when the anchor is used.
        h.place(StructureAnchorTest.A, "biomebuilder:structure_anchor");
        Files.writeString(STRUCTURES, "{\"structureRules\": [{\"structureId\": \"minecraft:swamp_hut\"},"
                + "{\"structureId\": \"minecraft:igloo\", \"dimension\": \"minecraft:the_nether\"}]}");
        h.use(StructureAnchorTest.A);
        List<String> t = BiomeAnchorTest.shown(h);
        // The entries between the header and Select hold only Swamp Hut; the nether igloo rule is
        // left out.
        assertEquals(List.of("Swamp Hut"), t.subList(t.indexOf("Select target structure:") + 1, t.indexOf("Select")));
    }
}
