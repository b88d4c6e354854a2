package com.brilanix.terralib;

import com.brilanix.terralib.commands.TerraLibCommands;
import com.brilanix.terralib.config.TerraLibConfig;
import com.brilanix.terralib.data.TerraPlayerData;
import com.brilanix.terralib.events.TerraLibEvents;
import com.brilanix.terralib.network.TerraLibNetwork;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TerraLib — shared library engine.
 *
 * Entry point. Initializes all subsystems in order:
 * 1. Config load
 * 2. Event registration
 * 3. Network payloads
 * 4. Server-side network receivers
 * 5. Player data
 * 6. Commands
 */
public class TerraLib implements ModInitializer {

        public static final Logger LOGGER = LoggerFactory.getLogger(TerraLibMeta.MOD_ID);

        @Override
        public void onInitialize() {
                LOGGER.info("[TerraLib] Initializing v{} (MC {}, Mojang mappings)",
                                TerraLibMeta.VERSION,
                                TerraLibMeta.MC_VERSION);

                // 1. Config
                TerraLibConfig.init();

                // 2. Register event hooks
                TerraLibEvents.register();

                // 3. Declare network payload types (before receiver registration)
                TerraLibNetwork.initPayloads();

                // 4. Register server-side network receivers
                TerraLibNetwork.registerServerPackets();

                // 5. Register player data
                TerraPlayerData.register();

                // 6. Register commands (/terralib season, temp, debug)
                TerraLibCommands.register();

                LOGGER.info("[TerraLib] Ready.");
        }

        /** Convenience factory: creates a mod-namespaced resource location. */
        public static class_2960 rl(String path) {
                return class_2960.method_60655(TerraLibMeta.MOD_ID, path);
        }

        /** Creates a resource location in a specific namespace. */
        public static class_2960 rl(String namespace, String path) {
                return class_2960.method_60655(namespace, path);
        }
}
