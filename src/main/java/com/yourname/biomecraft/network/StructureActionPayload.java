/*
 * Carries a position, an action and an optional structure id. The action travels as its enum
 * ordinal, and a null id is sent as "" and decoded back to null.
 */
package com.yourname.biomecraft.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record StructureActionPayload(class_2338 pos, ActionType action, String structureId) implements class_8710 {

    /**
     * The order of these constants sets their wire values, BUILD as 0 and DEACTIVATE as 1, so
     * reordering or inserting constants changes what both sides expect.
     */
    public enum ActionType { BUILD, DEACTIVATE }

    public static final class_8710.class_9154<StructureActionPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("biomebuilder", "structure_action"));

    public static final class_9139<class_2540, StructureActionPayload> CODEC =
            class_9139.method_56438(
                    (v, buf) -> {
                        buf.method_10807(v.pos());
                        // The action is sent as its ordinal number rather than by name.
                        buf.method_10804(v.action().ordinal());
                        buf.method_10814(v.structureId() != null ? v.structureId() : "");
                    },
                    buf -> {
                        class_2338 pos = buf.method_10811();
                        // The number read is used as an index into values(), and any number past
                        // the last constant throws ArrayIndexOutOfBoundsException.
                        ActionType action = ActionType.values()[buf.method_10816()];
                        String structureId = buf.method_19772();
                        // This is where an id that was sent empty becomes null again.
                        if (structureId.isEmpty()) structureId = null;
                        return new StructureActionPayload(pos, action, structureId);
                    });

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
