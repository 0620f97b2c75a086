/*
 * Carries a position, an optional structure id and a clear flag, written and read in that order. A
 * null id is sent as "" and turned back into null on decode.
 */
package com.yourname.biomecraft.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Save just the pending structure. */
public record SavePendingStructurePayload(class_2338 pos, String structureId, boolean clear) implements class_8710 {

    public static final class_8710.class_9154<SavePendingStructurePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("biomebuilder", "save_pending_structure"));

    /**
     * The decoder must read the components in the same order the encoder writes them, or the flag
     * and the string are misread.
     */
    public static final class_9139<class_2540, SavePendingStructurePayload> CODEC =
            class_9139.method_56438(
                    (v, buf) -> {
                        buf.method_10807(v.pos());
                        buf.method_10814(v.structureId() != null ? v.structureId() : "");
                        buf.method_52964(v.clear());
                    },
                    buf -> {
                        class_2338 pos = buf.method_10811();
                        String structureId = buf.method_19772();
                        // An empty string id therefore arrives as null, the same as a missing one.
                        if (structureId.isEmpty()) structureId = null;
                        boolean clear = buf.readBoolean();
                        return new SavePendingStructurePayload(pos, structureId, clear);
                    });

    /**
     * Returns the identifier registered under "save_pending_structure".
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
