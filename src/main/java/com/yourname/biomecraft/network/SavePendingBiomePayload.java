/*
 * Carries a position, an optional biome id and a clear flag, written and read in that order. A
 * null id is sent as "" and decoded back to null.
 */
package com.yourname.biomecraft.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Save just the pending biome. */
public record SavePendingBiomePayload(class_2338 pos, String biomeId, boolean clear) implements class_8710 {

    public static final class_8710.class_9154<SavePendingBiomePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("biomebuilder", "save_pending_biome"));

    /**
     * For example, a null id with clear true is written as the position, "" and true, and it
     * decodes to the same three values.
     */
    public static final class_9139<class_2540, SavePendingBiomePayload> CODEC =
            class_9139.method_56438(
                    (v, buf) -> {
                        buf.method_10807(v.pos());
                        buf.method_10814(v.biomeId() != null ? v.biomeId() : "");
                        buf.method_52964(v.clear());
                    },
                    buf -> {
                        class_2338 pos = buf.method_10811();
                        String biomeId = buf.method_19772();
                        // An empty string cannot reach the receiver as an id, since it becomes
                        // null.
                        if (biomeId.isEmpty()) biomeId = null;
                        boolean clear = buf.readBoolean();
                        return new SavePendingBiomePayload(pos, biomeId, clear);
                    });

    /**
     * Returns the identifier registered under "save_pending_biome".
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
