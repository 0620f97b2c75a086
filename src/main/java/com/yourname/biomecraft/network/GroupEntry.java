/*
 * Record pairing a list of block ids with a minimum value and a display name.
 */
package com.yourname.biomecraft.network;

import java.util.List;

public record GroupEntry(List<String> blockIds, int minimum, String displayName) {}
