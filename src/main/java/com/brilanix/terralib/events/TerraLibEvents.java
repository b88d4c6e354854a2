package com.brilanix.terralib.events;

import com.brilanix.terralib.season.SeasonAPI;
import com.brilanix.terralib.temperature.TemperatureAPI;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Custom TerraLib event bus.
 *
 * All events are Fabric {@link Event} instances backed by an array invoker,
 * so any number of listeners can register from any mod at runtime.
 *
 * ── Usage ──────────────────────────────────────────────────────────────────────
 *
 *   // Season changed
 *   TerraLibEvents.SEASON_CHANGED.register((level, old, neo) -> {
 *       // fires once per season transition
 *   });
 *
 *   // Day changed (total server day, regardless of season)
 *   TerraLibEvents.DAY_CHANGED.register((level, totalDay) -> {
 *       // totalDay = game time / 24000
 *   });
 *
 *   // Player temperature threshold crossed
 *   TerraLibEvents.PLAYER_TEMP_CHANGED.register((player, oldTemp, newTemp, actual) -> {
 *       if (newTemp == TempThreshold.OVERHEATING) player.setFire(5);
 *   });
 *
 *   // World loaded (wrapper around ServerWorldEvents.LOAD)
 *   TerraLibEvents.WORLD_LOADED.register(level -> { ... });
 *
 *   // Server started
 *   TerraLibEvents.SERVER_STARTED.register(server -> { ... });
 *
 * ── No mixin needed ────────────────────────────────────────────────────────────
 * DAY_CHANGED is driven by Fabric's ServerTickEvents so it works entirely
 * without mixins.  SEASON_CHANGED is fired directly from SeasonAPI.tick().
 */
public class TerraLibEvents {

    // ── Season ────────────────────────────────────────────────────────────────

    @FunctionalInterface
    public interface SeasonChangedCallback {
        /**
         * Fired once when the server detects a season transition.
         * @param level         the server level
         * @param oldSeason     the previous season
         * @param newSeason     the new season that just started
         */
        void onSeasonChanged(class_3218 level, SeasonAPI.Season oldSeason, SeasonAPI.Season newSeason);
    }

    public static final Event<SeasonChangedCallback> SEASON_CHANGED = EventFactory.createArrayBacked(
        SeasonChangedCallback.class,
        cbs -> (level, old, neo) -> { for (var cb : cbs) cb.onSeasonChanged(level, old, neo); }
    );

    // ── Day ───────────────────────────────────────────────────────────────────

    @FunctionalInterface
    public interface DayChangedCallback {
        /**
         * Fired once each new Minecraft day in the Overworld.
         * @param level     overworld server level
         * @param totalDay  game time / 24000
         */
        void onDayChanged(class_3218 level, long totalDay);
    }

    public static final Event<DayChangedCallback> DAY_CHANGED = EventFactory.createArrayBacked(
        DayChangedCallback.class,
        cbs -> (level, day) -> { for (var cb : cbs) cb.onDayChanged(level, day); }
    );

    // ── Player temperature ────────────────────────────────────────────────────

    public enum TempThreshold {
        FREEZING, COLD, COMFORTABLE, WARM, OVERHEATING
    }

    @FunctionalInterface
    public interface PlayerTempChangedCallback {
        /**
         * Fired when a player's temperature crosses a threshold.
         * @param player    the player
         * @param oldThresh previous threshold bucket
         * @param newThresh new threshold bucket
         * @param actualTemp raw temperature value
         * @return PASS to continue processing other listeners, SUCCESS to cancel remaining
         */
        class_1269 onTempChanged(class_3222 player, TempThreshold oldThresh, TempThreshold newThresh, float actualTemp);
    }

    public static final Event<PlayerTempChangedCallback> PLAYER_TEMP_CHANGED = EventFactory.createArrayBacked(
        PlayerTempChangedCallback.class,
        cbs -> (player, ot, nt, temp) -> {
            for (var cb : cbs) {
                class_1269 r = cb.onTempChanged(player, ot, nt, temp);
                if (r == class_1269.field_5814) return class_1269.field_5814;
            }
            return class_1269.field_5811;
        }
    );

    // ── World / Server lifecycle ───────────────────────────────────────────────

    @FunctionalInterface
    public interface WorldLoadedCallback {
        void onWorldLoaded(class_3218 level);
    }

    public static final Event<WorldLoadedCallback> WORLD_LOADED = EventFactory.createArrayBacked(
        WorldLoadedCallback.class,
        cbs -> level -> { for (var cb : cbs) cb.onWorldLoaded(level); }
    );

    @FunctionalInterface
    public interface ServerStartedCallback {
        void onServerStarted(MinecraftServer server);
    }

    public static final Event<ServerStartedCallback> SERVER_STARTED = EventFactory.createArrayBacked(
        ServerStartedCallback.class,
        cbs -> server -> { for (var cb : cbs) cb.onServerStarted(server); }
    );

    // ── Bootstrap ─────────────────────────────────────────────────────────────

    private static long lastDay = -1L;

    /**
     * Call once at mod initialization to wire up the Fabric hooks
     * that drive DAY_CHANGED and forward WORLD_LOADED / SERVER_STARTED.
     */
    public static void register() {
        // Day ticks
        ServerTickEvents.END_WORLD_TICK.register(level -> {
            level.method_18456().forEach(player -> TemperatureAPI.tickPlayer(player, level));
            if (level.method_27983() != class_1937.field_25179) return;
            SeasonAPI.tick(level);
            long day = level.method_8532() / 24000L;
            if (day != lastDay) {
                lastDay = day;
                DAY_CHANGED.invoker().onDayChanged(level, day);
            }
        });

        // World loaded passthrough
        ServerWorldEvents.LOAD.register((server, level) -> WORLD_LOADED.invoker().onWorldLoaded(level));

        // Server started passthrough
        ServerLifecycleEvents.SERVER_STARTED.register(server -> SERVER_STARTED.invoker().onServerStarted(server));
    }
}
