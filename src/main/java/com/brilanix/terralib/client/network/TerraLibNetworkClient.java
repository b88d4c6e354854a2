package com.brilanix.terralib.client.network;

import com.brilanix.terralib.network.TerraLibNetwork;
import com.brilanix.terralib.season.SeasonAPI;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * TerraLib client-side network receivers.
 *
 * Receives sync packets from the server and caches values on the client.
 *
 * All receivers apply received values on the client thread
 * (context.client().execute()).
 */
@Environment(EnvType.CLIENT)
public class TerraLibNetworkClient {

    // ── Cached client-side state ──────────────────────────────────────────────
    private static float clientTemperature = 1.0f;

    // ── Registration (called from TerraLibClient) ────────────────────────────

    public static void registerClientPackets() {
        // Season/day sync → update SeasonAPI client-side mirror
        ClientPlayNetworking.registerGlobalReceiver(
                TerraLibNetwork.CustomBufPayload.TYPE_SEASON,
                (payload, context) -> {
                    // Both fields are read here on the network thread, so the queued task below
                    // captures plain values rather than the payload.
                    SeasonAPI.Season season = payload.season();
                    int day = payload.day();
                    // The season and day are set in one task, so client code never sees a new
                    // season paired with the old day.
                    context.client().execute(() -> {
                        SeasonAPI.setClientSeason(season);
                        SeasonAPI.setClientDay(day);
                    });
                });

        // Temperature sync → update clientTemperature cache
        ClientPlayNetworking.registerGlobalReceiver(
                TerraLibNetwork.CustomBufPayload.TYPE_TEMP,
                (payload, context) -> {
                    float temp = payload.temp();
                    // The assignment is handed to the client thread, like the season receiver, so
                    // readers on that thread see each update whole.
                    context.client().execute(() -> clientTemperature = temp);
                });
    }

    // ── Sending ──────────────────────────────────────────────────────────────

    /** Send a temperature update packet to the server. */
    public static void sendTemperatureUpdate(float temp) {
        var payload = new TerraLibNetwork.CustomBufPayload(
                TerraLibNetwork.TEMP_SYNC, null, 0, false, temp, true);
        ClientPlayNetworking.send(payload);
    }

    // ── Getters ──────────────────────────────────────────────────────────────

    public static float getClientTemperature() {
        // Returns 1.0 until the first temperature packet arrives.
        return clientTemperature;
    }
}
