/*
 * Structure anchor block. AnchorBlock's server-side use handler calls openScreen here, which sends
 * the structure screen payload for this position, built from this dimension's
 * StructureAnchorTracker and the block's tier.
 */
package com.yourname.biomecraft.block;

import com.yourname.biomecraft.StructureAnchorTracker;
import com.yourname.biomecraft.network.NetworkHandler;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;

/**
 * Structure anchor: puts the chosen structure's start into its chunk while its rule holds.
 */
public class StructureAnchorBlock extends AnchorBlock {

    public StructureAnchorBlock(class_4970.class_2251 settings, int tier) {
        super(settings, tier);
    }

    @Override
    protected void openScreen(class_3218 world, class_2338 pos, class_3222 player) {
        // This call passes three false flags before the null, one more than the biome anchor's
        // payload call.
        ServerPlayNetworking.send(player, NetworkHandler.buildStructurePayload(world, pos,
                StructureAnchorTracker.get(world), false, false, false, null, getTier()));
    }
}
