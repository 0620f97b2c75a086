/*
 * Marks a structure anchor's chunk as containing a named structure without placing any blocks.
 * inject resolves the id to a structure and builds a class_3449 start holding one
 * FakeStructurePiece. That piece's box spans the whole chunk and structureVerticalRange blocks
 * above and below the anchor. inject then attaches the start to the chunk and flags it with
 * method_12008(true), while remove swaps the start for class_3449.field_16713.
 */
package com.yourname.biomecraft;

import com.yourname.biomecraft.config.BiomeCraftConfigLoader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_5321;
import net.minecraft.class_6624;
import net.minecraft.class_7924;

public class StructureInjector {

    public static void inject(class_3218 world, class_2338 anchorPos, String structureId) {
        class_3195 structure = getStructure(world, structureId);
        // An unknown id is logged and the chunk is left untouched.
        if (structure == null) {
            System.err.println("[BiomeCraft] Unknown structure: " + structureId);
            return;
        }

        int range = BiomeCraftConfigLoader.load().structureVerticalRange;
        int minY = Math.max(world.method_31607(), anchorPos.method_10264() - range);
        int maxY = Math.min(world.method_31600() - 1, anchorPos.method_10264() + range);

        class_1923 chunkPos = new class_1923(anchorPos);
        // This uses the same vertical window as StructureConflictChecker, so the fake piece covers
        // exactly the space those checks scan.
        class_3341 boundingBox = new class_3341(
                chunkPos.method_8326(), minY, chunkPos.method_8328(),
                chunkPos.method_8327(), maxY, chunkPos.method_8329()
        );

        List<class_3443> pieces = new ArrayList<>();
        pieces.add(new FakeStructurePiece(boundingBox));

        class_3449 structureStart = new class_3449(
                structure,
                chunkPos,
                0,
                new class_6624(pieces)
        );

        class_2818 chunk = world.method_8497(chunkPos.field_9181, chunkPos.field_9180);
        chunk.method_12184(structure, structureStart);
        // method_12182 is given the chunk's own packed position from method_8324, alongside the
        // start stored just above.
        chunk.method_12182(structure, chunkPos.method_8324());
        chunk.method_12008(true);
    }

    public static void remove(class_3218 world, class_2338 anchorPos, String structureId) {
        class_3195 structure = getStructure(world, structureId);
        // Unlike inject, an unknown id returns here without logging.
        if (structure == null) return;

        class_1923 chunkPos = new class_1923(anchorPos);
        class_2818 chunk = world.method_8497(chunkPos.field_9181, chunkPos.field_9180);
        chunk.method_12184(structure, class_3449.field_16713);
        chunk.method_12008(true);
    }

    private static class_3195 getStructure(class_3218 world, String structureId) {
        class_5321<class_3195> key = class_5321.method_29179(
                class_7924.field_41246,
                class_2960.method_60654(structureId)
        );
        // Callers treat a null result as an unknown id.
        return world.method_30349()
                .method_30530(class_7924.field_41246)
                .method_29107(key);
    }
}
