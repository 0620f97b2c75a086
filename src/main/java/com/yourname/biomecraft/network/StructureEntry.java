package com.yourname.biomecraft.network;

import java.util.List;

/**
 * Wire-format entry for a structure template.
 *
 * @param minY optional lower Y bound, may be null
 * @param maxY optional upper Y bound, may be null
 */
public record StructureEntry(
        String id,
        String displayName,
        List<GroupEntry> groups,
        List<String> compatibleBiomes,
        String category,
        Integer minY,
        Integer maxY
) {}
