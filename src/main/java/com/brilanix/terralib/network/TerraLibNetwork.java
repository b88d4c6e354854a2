package com.brilanix.terralib.network;

import com.brilanix.terralib.TerraLib;
import com.brilanix.terralib.events.TerraLibEvents;
import com.brilanix.terralib.season.SeasonAPI;
import com.brilanix.terralib.temperature.TemperatureAPI;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;

/**
 * Shared networking constants and payload registration.
 *
 * Channels owned by TerraLib core:
 *   season_sync — S2C: current season + day + forced flag
 *   temp_sync   — S2C: server temperature for a player
 *                 C2S: client reports its held temperature
 */
public class TerraLibNetwork {


    /** S2C — full season state. */
    public static final class_2960 SEASON_SYNC = TerraLib.rl("season_sync");

    /**
     * S2C — the server's temperature value for a player.
     * C2S — the client's reported temperature, applied on the server
     *       for a player who may use /terralib temp set.
     */
    public static final class_2960 TEMP_SYNC   = TerraLib.rl("temp_sync");

    /**
     * One record serves both channels. Season packets carry temp 0 and isTempPacket false.
     * Temperature packets carry a null season, day 0 and forced false.
     */
    public record CustomBufPayload(class_2960 id, SeasonAPI.Season season, int day, boolean forced, float temp, boolean isTempPacket) implements class_8710 {

            public static final class_8710.class_9154<CustomBufPayload> TYPE_SEASON = new class_8710.class_9154<>(SEASON_SYNC);
            public static final class_8710.class_9154<CustomBufPayload> TYPE_TEMP   = new class_8710.class_9154<>(TEMP_SYNC);
            /**
             * Both channel types share this codec, so write and the buf constructor must stay in
             * step.
             */
            public static final class_9139<class_2540, CustomBufPayload> CODEC = class_8710.method_56484(CustomBufPayload::write, CustomBufPayload::new);

            /**
             * Reads fields in exactly the order write emits them. The season byte is present only
             * when the flag before it is true. A byte outside Season.values() throws.
             */
            public CustomBufPayload(class_2540 buf) {
                this(
                        buf.method_10810(),
                        buf.readBoolean() ? SeasonAPI.Season.values()[buf.readByte()] : null,
                        buf.readInt(),
                        buf.readBoolean(),
                        buf.readFloat(),
                        buf.readBoolean()
                );
            }

            private void write(class_2540 buf) {
                buf.method_10812(id);
                buf.method_52964(season != null);
                // The ordinal goes on the wire, so reordering Season changes what clients decode.
                if (season != null) buf.method_52997(season.ordinal());
                buf.method_53002(day);
                buf.method_52964(forced);
                buf.method_52941(temp);
                buf.method_52964(isTempPacket);
            }

            @NotNull
            @Override
            public class_8710.class_9154<CustomBufPayload> method_56479() {
                // Built from id, so the payload's own id picks its channel, not TYPE_SEASON or
                // TYPE_TEMP.
                return new class_8710.class_9154<>(id);
            }
        }

    /**
     * Register all TerraLib packet codecs. Must be called before
     * registerServerPackets() and before any client connects.
     */
    public static void initPayloads() {
        // Each direction needs its own registration. TEMP_SYNC is registered for both S2C and C2S.
        PayloadTypeRegistry.playS2C().register(CustomBufPayload.TYPE_SEASON, CustomBufPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CustomBufPayload.TYPE_TEMP,   CustomBufPayload.CODEC);
        // C2S: client-reported temperature
        PayloadTypeRegistry.playC2S().register(CustomBufPayload.TYPE_TEMP, CustomBufPayload.CODEC);
    }

    /**
     * Register the C2S packet receiver. Must be called once in the mod initializer.
     *
     * TEMP_SYNC C2S: the reported temperature is applied to the player's
     * server-side temperature on the server thread, if the player may use
     * /terralib temp set (permission level 2+ or creative mode).
     */
    public static void registerServerPackets() {
        ServerPlayNetworking.registerGlobalReceiver(
                CustomBufPayload.TYPE_TEMP, (payload, context) -> {
                    float reportedTemp = payload.temp();
                    // Both checks run before anything is scheduled, so a rejected packet queues no
                    // work.
                    if (Float.isNaN(reportedTemp) || !(context.player().method_5687(2) || context.player().method_7337())) return;

                    // The temperature is applied inside server.execute, on the server thread.
                    context.server().execute(() -> {
                        TemperatureAPI.forceTemperature(context.player().method_5667(), reportedTemp);
                        TerraLib.LOGGER.debug("Received temp sync from {}: {}", context.player().method_5477().getString(), reportedTemp);
                    });
                });

        // Season sync: to a player when they join, and to every player on each new day
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sendSeasonSync(handler.field_14140));
        // Every player gets the state on each DAY_CHANGED, whichever level raised it.
        TerraLibEvents.DAY_CHANGED.register((level, day) -> broadcastSeasonSync(level.method_8503()));
    }

    // ── S2C senders ───────────────────────────────────────────────────────────

    /** Send the full season state to one player. Call when they join or need a sync. */
    public static void sendSeasonSync(class_3222 player) {
        ServerPlayNetworking.send(player, new CustomBufPayload(
                SEASON_SYNC,
                SeasonAPI.getSeason(),
                SeasonAPI.getDayOfSeason(),
                SeasonAPI.isForced(),
                0,
                false
        ));
    }

    /** Broadcast current season state to every connected player. */
    public static void broadcastSeasonSync(MinecraftServer server) {
        server.method_3760().method_14571().forEach(TerraLibNetwork::sendSeasonSync);
    }

    /**
     * Send the server's temperature value for one player back to that player.
     */
    public static void sendTemperatureSync(class_3222 player) {
        // With season null, write emits only the false flag and no ordinal.
        ServerPlayNetworking.send(player, new CustomBufPayload(
                TEMP_SYNC,
                null,
                0,
                false,
                TemperatureAPI.getTemperature(player.method_5667()),
                true
        ));
    }
}
