/*
 * Main mod entry point: it sets up structure piece types, blocks, configs and the break-revert
 * hook, then registers the network payload types and their server handlers.
 */
package com.yourname.biomecraft;

import com.yourname.biomecraft.config.BiomeCraftConfigLoader;
import com.yourname.biomecraft.config.StructureAnchorConfigLoader;
import com.yourname.biomecraft.network.AnchorActionPayload;
import com.yourname.biomecraft.network.NetworkHandler;
import com.yourname.biomecraft.network.OpenAnchorScreenPayload;
import com.yourname.biomecraft.network.OpenStructureScreenPayload;
import com.yourname.biomecraft.network.SavePendingBiomePayload;
import com.yourname.biomecraft.network.SavePendingStructurePayload;
import com.yourname.biomecraft.network.StructureActionPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public class Biomebuilder implements ModInitializer {

    @Override
    public void onInitialize() {
        ModStructurePieceTypes.initialize();

        ModBlocks.initialize();

        // load configs at startup
        BiomeCraftConfigLoader.load();
        StructureAnchorConfigLoader.load();

        // initialize break revert events
        BiomeRevertSystem.initialize();

        // Server-to-client types are the two screen-opening payloads that BiomeCraftClient
        // receives; the rest are client-to-server actions and pending saves.
        PayloadTypeRegistry.playS2C().register(OpenAnchorScreenPayload.ID, OpenAnchorScreenPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(AnchorActionPayload.ID, AnchorActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenStructureScreenPayload.ID, OpenStructureScreenPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(StructureActionPayload.ID, StructureActionPayload.CODEC);

        PayloadTypeRegistry.playC2S().register(SavePendingBiomePayload.ID, SavePendingBiomePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SavePendingStructurePayload.ID, SavePendingStructurePayload.CODEC);

        // initialize network handler
        NetworkHandler.registerServerHandlers();
    }
}
