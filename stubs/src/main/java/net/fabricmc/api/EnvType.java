// Stand-in for the host (Fabric Loader / Fabric API), written from the mod's calls; not their code.
package net.fabricmc.api;

/** Side a class belongs to. */
public enum EnvType {
    CLIENT,
    SERVER
}
