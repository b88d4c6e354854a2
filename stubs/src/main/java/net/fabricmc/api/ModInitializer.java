// Stand-in for Fabric Loader's ModInitializer (host; not part of TerraLib).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
