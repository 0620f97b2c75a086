package com.yourname.biomecraft.config;

import java.util.List;

/**
 * Block ids whose counts are summed and checked against one minimum.
 */
public class BlockGroup {
    public List<String> blocks;
    public int minimum;
    public String displayName;
}
