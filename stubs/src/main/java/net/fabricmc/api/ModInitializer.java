// Stand-in for the host (Fabric Loader / Fabric API), written from the mod's calls; not their code.
package net.fabricmc.api;

/** Main entrypoint, called once when the mod starts. */
public interface ModInitializer {
    void onInitialize();
}
