/*
 * Client entry point that registers receivers for the two server-sent payloads, each of which
 * opens the matching anchor screen built from the payload's data.
 */
package com.yourname.biomecraft;

import com.yourname.biomecraft.network.OpenAnchorScreenPayload;
import com.yourname.biomecraft.network.OpenStructureScreenPayload;
import com.yourname.biomecraft.screen.BiomeAnchorScreen;
import com.yourname.biomecraft.screen.StructureAnchorScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class BiomeCraftClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The screen is opened inside execute, which runs it on the client's main thread rather
        // than the networking thread that receives the payload.
        ClientPlayNetworking.registerGlobalReceiver(OpenAnchorScreenPayload.ID,
                (payload, context) -> context.client().execute(() ->
                        context.client().method_1507(new BiomeAnchorScreen(payload))
                )
        );

        ClientPlayNetworking.registerGlobalReceiver(OpenStructureScreenPayload.ID,
                (payload, context) -> context.client().execute(() ->
                        context.client().method_1507(new StructureAnchorScreen(payload))
                )
        );
    }
}
