package com.yourname.biomecraft.config;

import java.util.List;

/**
 * A structure an anchor can place once every group reaches its minimum and enough side chunks
 * hold one of the compatible biomes.
 */
public class StructureRule {
    public String structureId;
    public String displayName;
    public List<BlockGroup> groups;
    // Empty or null: any neighbours qualify.
    public List<String> compatibleBiomes;
    public Integer minY;
    public Integer maxY;
    public String dimension;
    public int tier = 1;
    public String category;
}
