/*
 * Two scans that test whether the chunk holding a structure anchor already contains another anchor
 * block: one looks for BiomeAnchorBlock, the other for StructureAnchorBlock. Both cover the whole
 * chunk horizontally and structureVerticalRange blocks above and below the given Y, clamped to the
 * world's height. Both skip the given position itself and return on the first match.
 */
package com.yourname.biomecraft;

import com.yourname.biomecraft.block.BiomeAnchorBlock;
import com.yourname.biomecraft.block.StructureAnchorBlock;
import com.yourname.biomecraft.config.BiomeCraftConfigLoader;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class StructureConflictChecker {

    public static boolean hasBiomeAnchorInRange(class_3218 world, class_2338 structureAnchorPos) {
        int range = BiomeCraftConfigLoader.load().structureVerticalRange;
        class_1923 chunkPos = new class_1923(structureAnchorPos);
        // The clamp to method_31607 and method_31600 - 1 keeps the loop inside the world; with
        // range 8 at Y 10 the scan covers Y 2 to 18.
        int minY = Math.max(world.method_31607(), structureAnchorPos.method_10264() - range);
        int maxY = Math.min(world.method_31600() - 1, structureAnchorPos.method_10264() + range);

        // The bounds are inclusive and cover every column of the chunk, so with range 8 a scan
        // that finds nothing reads 16 x 16 x 17 = 4352 block states.
        for (int x = chunkPos.method_8326(); x <= chunkPos.method_8327(); x++) {
            for (int z = chunkPos.method_8328(); z <= chunkPos.method_8329(); z++) {
                for (int y = minY; y <= maxY; y++) {
                    class_2338 check = new class_2338(x, y, z);
                    if (!check.equals(structureAnchorPos) && world.method_8320(check).method_26204() instanceof BiomeAnchorBlock) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean hasOtherStructureAnchorInRange(class_3218 world, class_2338 pos) {
        int range = BiomeCraftConfigLoader.load().structureVerticalRange;
        class_1923 chunkPos = new class_1923(pos);
        int minY = Math.max(world.method_31607(), pos.method_10264() - range);
        int maxY = Math.min(world.method_31600() - 1, pos.method_10264() + range);

        for (int x = chunkPos.method_8326(); x <= chunkPos.method_8327(); x++) {
            for (int z = chunkPos.method_8328(); z <= chunkPos.method_8329(); z++) {
                for (int y = minY; y <= maxY; y++) {
                    class_2338 check = new class_2338(x, y, z);
                    if (!check.equals(pos) && world.method_8320(check).method_26204() instanceof StructureAnchorBlock) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
