package com.yourname.biomecraft.config;

import java.util.List;

/**
 * Structure anchor settings, read from biomecraft_structures.json in the config folder.
 */
public class StructureAnchorConfig {
    public List<StructureRule> structureRules;
}
