/*
 * Record carrying a biome's id, display name, block groups, nullable Y bounds and category.
 */
package com.yourname.biomecraft.network;

import java.util.List;

public record BiomeEntry(
        String id,
        String displayName,
        List<GroupEntry> groups,
        Integer minY,
        Integer maxY,
        String category) {}
