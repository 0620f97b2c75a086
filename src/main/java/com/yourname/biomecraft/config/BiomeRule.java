package com.yourname.biomecraft.config;

import java.util.List;

/**
 * A biome an anchor can build once every group reaches its minimum.
 */
public class BiomeRule {
    public String targetBiome;
    public List<BlockGroup> groups;
    // Bounds on the anchor's Y; null is no limit.
    public Integer minY;
    public Integer maxY;
    // Null is the overworld.
    public String dimension;
    // A rule that names no tier is a tier-1 rule.
    public int tier = 1;
    public String category;
}
