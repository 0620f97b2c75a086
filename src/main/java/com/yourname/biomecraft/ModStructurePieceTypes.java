package com.yourname.biomecraft;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModStructurePieceTypes {

    public static void initialize() {
        // Must run before any fake piece is read back from saved chunks, or TYPE is still unset.
        FakeStructurePiece.TYPE = class_2378.method_10230(
                class_7923.field_41146,
                class_2960.method_60655("biomebuilder", "fake_piece"),
                (context, nbt) -> new FakeStructurePiece(context, nbt)
        );
    }
}
