/*
 * Network payload carrying a block position, an action and an optional biome id, identified as
 * biomebuilder:anchor_action. CODEC writes the position, the action's ordinal and the biome id,
 * and its reader takes them back in that same order.
 */
package com.yourname.biomecraft.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record AnchorActionPayload(class_2338 pos, ActionType action, String biomeId)
        implements class_8710 {

    public enum ActionType { BUILD, DEACTIVATE }

    public static final class_8710.class_9154<AnchorActionPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("biomebuilder", "anchor_action"));

    public static final class_9139<class_2540, AnchorActionPayload> CODEC =
            class_9139.method_56438(
                    (val, buf) -> {
                        // Write order must match the read order below.
                        buf.method_10807(val.pos());
                        // The action is sent as its ordinal, for example DEACTIVATE as 1, so both
                        // sides need the same constant order in ActionType.
                        buf.method_10804(val.action().ordinal());
                        // A null biomeId is sent as an empty string and read back as null below,
                        // so both arrive as null.
                        buf.method_10814(val.biomeId() != null ? val.biomeId() : "");
                    },
                    (buf) -> {
                        class_2338 pos = buf.method_10811();
                        // An ordinal outside the enum's range throws
                        // ArrayIndexOutOfBoundsException here.
                        ActionType action = ActionType.values()[buf.method_10816()];
                        String biomeId = buf.method_19772();
                        // A biome id that really is an empty string also arrives as null.
                        if (biomeId.isEmpty()) biomeId = null;
                        return new AnchorActionPayload(pos, action, biomeId);
                    }
            );

    /**
     * Returns the shared ID.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
