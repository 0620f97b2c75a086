package com.yourname.biomecraft.config;

import java.util.List;

/**
 * Biome anchor settings, read from biomecraft.json in the config folder. The defaults shipped in
 * biomecraft.json of the mod's resources are written there when the file is missing.
 */
public class BiomeCraftConfig {
    public List<BiomeRule> biomeRules;
    // Blocks are counted this many layers above and below a biome anchor.
    public int verticalRange = 16;
    // The same for structure anchors and their conflict scans.
    public int structureVerticalRange = 8;
    public String defaultBiome = "minecraft:plains";
    public String defaultNetherBiome = "minecraft:nether_wastes";
    public String defaultEndBiome = "minecraft:the_end";
    public boolean lockOverworld;
    public boolean lockNether;
    public boolean lockEnd;
}
