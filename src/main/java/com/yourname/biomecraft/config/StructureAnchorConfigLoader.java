package com.yourname.biomecraft.config;

/**
 * Reads the structure config from its file on every call, like BiomeCraftConfigLoader.
 */
public class StructureAnchorConfigLoader {

    public static StructureAnchorConfig load() {
        return BiomeCraftConfigLoader.read("biomecraft_structures.json", StructureAnchorConfig.class);
    }
}
