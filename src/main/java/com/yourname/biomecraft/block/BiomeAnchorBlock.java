/*
 * Biome anchor block. When a player uses it on the server, AnchorBlock's use handler calls
 * openScreen here, which sends the biome screen payload for this position.
 */
package com.yourname.biomecraft.block;

import com.yourname.biomecraft.AnchorTracker;
import com.yourname.biomecraft.network.NetworkHandler;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;

/**
 * Biome anchor: turns its chunk's biome into the chosen one while its rule holds.
 */
public class BiomeAnchorBlock extends AnchorBlock {

    public BiomeAnchorBlock(class_4970.class_2251 settings, int tier) {
        super(settings, tier);
    }

    @Override
    protected void openScreen(class_3218 world, class_2338 pos, class_3222 player) {
        // The payload is built from this dimension's AnchorTracker and getTier(), so each tier
        // opens a screen with its own title and biome list.
        ServerPlayNetworking.send(player, NetworkHandler.buildPayload(world, pos,
                AnchorTracker.get(world), false, false, null, getTier()));
    }
}
