package com.yourname.biomecraft.block;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * What both anchor kinds share: the tier (1 basic, 2 advanced, 3 master), the lit property that
 * marks an active anchor, and a use that opens the anchor's screen for the player.
 */
public abstract class AnchorBlock extends class_2248 {
    private final int tier;

    protected AnchorBlock(class_4970.class_2251 settings, int tier) {
        super(settings);
        this.tier = tier;
        method_9590(method_9564().method_11657(class_2741.field_12548, false));
    }

    public int getTier() {
        return tier;
    }

    /** Sends the player the payload that opens this anchor's screen. */
    protected abstract void openScreen(class_3218 world, class_2338 pos, class_3222 player);

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12548);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
            openScreen((class_3218) world, pos, serverPlayer);
        }
        return class_1269.field_5812;
    }

    /** Sets lit on the anchor at pos. */
    public static void setActive(class_3218 world, class_2338 pos, boolean active) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() instanceof AnchorBlock) {
            world.method_8652(pos, state.method_11657(class_2741.field_12548, active), 3);
        }
    }
}
