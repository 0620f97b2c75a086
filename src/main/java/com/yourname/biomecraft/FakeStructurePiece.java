package com.yourname.biomecraft;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3773;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

/**
 * A minimal class_3443 subclass that only carries a bounding box.
 * Its generate method places no blocks.
 */
public class FakeStructurePiece extends class_3443 {

    /**
     * Both constructors pass TYPE to super, so it must be assigned before any piece is created or
     * loaded from saved data.
     */
    public static class_3773 TYPE;

    /** Constructor for creating the piece directly from a bounding box. */
    public FakeStructurePiece(class_3341 boundingBox) {
        // generation depth 0
        super(TYPE, 0, boundingBox);
    }

    /**
     * Constructor for deserialising the piece from saved NBT.
     */
    public FakeStructurePiece(class_6625 context, class_2487 nbt) {
        // Reads only what the superclass reads. This matches method_14943, which writes no extra
        // fields.
        super(TYPE, nbt);
    }

    /**
     * Writes this piece's custom NBT.  We have no custom fields, so we do nothing.
     */
    @Override
    protected void method_14943(class_6625 context, class_2487 nbt) {
        // no custom fields to save
    }

    /**
     * The structure generation step.  We intentionally do NOTHING here.
     *
     * Signature: (StructureWorldAccess, StructureAccessor, ChunkGenerator,
     *             Random, BlockBox, ChunkPos, BlockPos)
     */
    @Override
    public void method_14931(class_5281 world, class_5138 structureAccessor,
                                class_2794 chunkGenerator, class_5819 random,
                                class_3341 chunkBox, class_1923 chunkPos,
                                class_2338 pivot) {
        // intentionally empty — no blocks placed here
    }
}
