package com.brilanix.terralib.client;

import com.brilanix.terralib.TerraLib;
import com.brilanix.terralib.client.network.TerraLibNetworkClient;
import com.brilanix.terralib.client.particles.TerraParticleHelper;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * TerraLib client entry point.
 *
 * Registers:
 *  - Client-side network receivers (season/temp sync from server)
 *  - Particle helper initialization
 */
@Environment(EnvType.CLIENT)
public class TerraLibClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        TerraLib.LOGGER.info("[TerraLib] Client initializing...");

        // Register client-side payload receivers (server → client sync)
        TerraLibNetworkClient.registerClientPackets();

        // Initialize particle helper
        TerraParticleHelper.init();

        TerraLib.LOGGER.info("[TerraLib] Client ready.");
    }
}
