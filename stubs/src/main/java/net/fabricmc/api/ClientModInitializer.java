// Stand-in for Fabric Loader's ClientModInitializer (host; not part of TerraLib).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
