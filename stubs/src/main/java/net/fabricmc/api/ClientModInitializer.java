// Stand-in for the host (Fabric Loader / Fabric API), written from the mod's calls; not their code.
package net.fabricmc.api;

/** Client entrypoint, called once on the client after the main ones. */
public interface ClientModInitializer {
    void onInitializeClient();
}
