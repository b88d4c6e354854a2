/*
 * Lets a whole game run and checks how TerraLib reacts over ticks, time jumps and the local
 * client. start boots the game under a given player name and sets the temperature change rate, and
 * leave stops it after each test. Tests advance time with /tick step and /time add, and place
 * blocks around the origin where the player stands. A rate of 0.0008 makes the temperature creep,
 * while a rate of 1 lets target() read the computed target after one tick.
 */
package com.brilanix.terralib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brilanix.terralib.client.network.TerraLibNetworkClient;
import com.brilanix.terralib.events.TerraLibEvents;
import com.brilanix.terralib.events.TerraLibEvents.TempThreshold;
import com.brilanix.terralib.season.SeasonAPI;
import com.brilanix.terralib.season.SeasonAPI.Season;
import com.brilanix.terralib.temperature.TemperatureAPI;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** What happens while the host example's world runs: ticks, time jumps and the local client. */
class RunningGameTest {

    /**
     * Usually set by start; the last test starts its own game without cheats.
     */
    private Main game;

    private void start(String name, float changeRate) throws Exception {
        game = Main.start("--cheats", "--username", name);
        TemperatureAPI.configure(changeRate, true, true);
    }

    @AfterEach
    void leave() {
        game.stop();
    }

    private void tick(int n) {
        game.type("/tick step " + n);
    }

    private void place(int x, int y, int z, class_2248 block) {
        game.world.method_8652(new class_2338(x, y, z), block.method_9564(), 2);
    }

    private float temperature() {
        return TemperatureAPI.getTemperature(game.player.method_5667());
    }

    /** With a change rate of 1 the temperature lands on the target in one tick. */
    private float target() {
        tick(1);
        return temperature();
    }

    private static class_1799 armor(net.minecraft.class_6880<net.minecraft.class_1741> material) {
        return new class_1799(new class_1738(material, new class_1792.class_1793()));
    }

    @Test
    void seasonsFollowTheOverworldDaysUntilForced() throws Exception {
        start("Farmer", 0.0008f);
        game.type("/terralib season clear");
        // After 27 whole days have passed, with 28-day seasons counted from one, it is spring day
        // 28.
        game.type("/time add " + 27 * 24000);
        tick(1);
        assertTrue(SeasonAPI.isSpring());
        assertEquals(28, SeasonAPI.getDayOfSeason());
        List<Season> changes = new ArrayList<>();
        // Registered only now, so the list holds just the changes that follow.
        TerraLibEvents.SEASON_CHANGED.register((level, old, neo) -> changes.add(neo));

        game.type("/time add 24000");
        // Five ticks after the day boundary, summer has been announced once and is on day 1.
        tick(5);
        assertEquals(List.of(Season.SUMMER), changes);
        assertEquals(1, SeasonAPI.getDayOfSeason());

        game.type("/terralib season set winter");
        // 28 more days bring the world to day index 56, where the natural count is autumn day 1.
        // The forced winter still shows until it is cleared.
        game.type("/time add " + 28 * 24000);
        tick(1);
        assertTrue(SeasonAPI.isWinter());
        game.type("/terralib season clear");
        tick(1);
        // The forced winter left no entry in the list, and clearing it produced a single change to
        // autumn.
        assertEquals(List.of(Season.SUMMER, Season.AUTUMN), changes);
    }

    @Test
    void lifecycleEventsFire() throws Exception {
        List<Object> loaded = new ArrayList<>();
        List<Long> days = new ArrayList<>();
        TerraLibEvents.WORLD_LOADED.register(loaded::add);
        TerraLibEvents.SERVER_STARTED.register(loaded::add);
        start("Watcher", 0.0008f);
        // Both listeners were registered before the game started, and the world load fires before
        // the server start.
        assertEquals(List.of(game.world, game.server), loaded);

        TerraLibEvents.DAY_CHANGED.register((level, day) -> days.add(day));
        tick(100);
        game.type("/time add 24000");
        tick(100);
        // 200 ticks and one added day give exactly one day change, reporting day 1.
        assertEquals(List.of(1L), days);
    }

    @Test
    void temperatureDriftsTowardTheTarget() throws Exception {
        start("Drifter", 0.0008f);
        game.type("/terralib season set winter");
        float first = target();
        tick(100);
        // At the slow rate the winter temperature moves gradually: below neutral after one tick,
        // and lower still after 100 more.
        assertTrue(temperature() < first && first < 1.0f, temperature() + " after " + first);
    }

    @Test
    void targetFollowsTheSurroundings() throws Exception {
        start("Walker", 1f);
        game.type("/terralib season set spring");
        float base = target();
        // 1.0 + 0.1 + 0.3 * 0.28 = 1.184 is the spring target with nothing nearby.
        assertEquals(1.0f + 0.1f + 0.3f * 0.28f, base, 1e-4f);

        place(2, 64, 0, class_2246.field_10092);  // magma, in range
        assertEquals(base + 0.25f, target(), 1e-4f);
        place(0, 64, 3, class_2246.field_10036);  // fire, warmer: the warmest counts
        // The result is base + 0.4, not base + 0.65, so nearby heat does not stack.
        assertEquals(base + 0.4f, target(), 1e-4f);
        place(2, 64, 0, class_2246.field_10124);
        place(0, 64, 3, class_2246.field_10124);
        place(5, 64, 0, class_2246.field_10036);  // out of range
        // With both sources removed and fire placed only at distance 5, the target is back to
        // base.
        assertEquals(base, target(), 1e-4f);

        place(0, 63, 0, class_2246.field_10295);  // ice underfoot
        assertEquals(base - 0.15f, target(), 1e-4f);
        place(0, 63, 0, class_2246.field_10566);
        place(0, 64, 0, class_2246.field_10382);  // water
        assertEquals(base - 0.06f, target(), 1e-4f);
        place(0, 64, 0, class_2246.field_10124);

        // Slot 2 gets a piece of iron armor, which adds 0.05, while leather adds 0.15.
        game.player.armor.set(2, armor(class_1740.IRON));
        assertEquals(base + 0.05f, target(), 1e-4f);
        game.player.armor.set(2, armor(class_1740.field_7897));  // leather insulates more
        assertEquals(base + 0.15f, target(), 1e-4f);
        game.player.armor.set(2, class_1799.EMPTY);

        // Time of day 14000 lowers the target by 0.04. Setting it back to 1000 keeps the later
        // winter readings free of this effect.
        game.world.timeOfDay = 14000;  // night
        assertEquals(base - 0.04f, target(), 1e-4f);
        game.world.timeOfDay = 1000;

        game.type("/terralib season set winter");
        float winter = target();
        place(0, 70, 0, class_2246.field_10566);  // a roof
        // A block 6 above the player raises the winter target by 0.12.
        assertEquals(winter + 0.12f, target(), 1e-4f);
    }

    @Test
    void crossingIntoFreezingFiresOnceAndBringsTheColdEffects() throws Exception {
        start("Swimmer", 1f);
        class_3222 player = game.player;
        List<TempThreshold> crossed = new ArrayList<>();
        TerraLibEvents.PLAYER_TEMP_CHANGED.register((p, old, neo, temp) -> {
            // Only this player's crossings are recorded, and returning field_5811 lets any other
            // listeners run.
            if (p == player) crossed.add(neo);
            return class_1269.field_5811;
        });
        game.type("/terralib season set winter");
        place(0, 64, 0, class_2246.field_10382);
        tick(80);
        // 80 ticks in winter water cross into freezing exactly once.
        assertEquals(List.of(TempThreshold.FREEZING), crossed);
        assertTrue(player.effects.keySet().containsAll(List.of(class_1294.field_5909, class_1294.field_5911, class_1294.field_5901)));
        // Full health is 20, so any value below it shows that damage was taken.
        assertTrue(player.health < 20f);
    }

    @Test
    void heatBringsItsEffectsAndCreativePlayersAreSpared() throws Exception {
        start("Smith", 1f);
        game.type("/terralib season set summer");
        place(1, 64, 0, class_2246.field_10164);  // lava
        tick(100);
        assertTrue(temperature() > TemperatureAPI.WARM_MAX);
        assertTrue(game.player.effects.keySet().containsAll(List.of(class_1294.field_5916, class_1294.field_5911)));
        assertTrue(game.player.exhaustion > 0f);

        // In creative mode, the effects that were cleared do not come back and exhaustion stays
        // unchanged.
        game.player.gameMode = "creative";
        game.player.effects.clear();
        float exhaustion = game.player.exhaustion;
        tick(100);
        assertTrue(game.player.effects.isEmpty());
        assertEquals(exhaustion, game.player.exhaustion);
    }

    @Test
    void clientSeasonMirrorFollowsOnJoinAndEachNewDay() throws Exception {
        // Set before the game starts; the client mirror is deliberately given a different season.
        SeasonAPI.restore(Season.AUTUMN, 5, 0, true);
        SeasonAPI.setClientSeason(Season.SPRING);
        List<Season> atJoin = new ArrayList<>();
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> atJoin.add(SeasonAPI.getClientSeason()));
        start("Traveller", 0.0008f);
        // JOIN listeners already see autumn, so the server's season reached the mirror before they
        // ran.
        assertEquals(Season.AUTUMN, atJoin.get(0));

        game.type("/terralib season clear");
        game.type("/time add 24000");
        tick(1);
        assertTrue(SeasonAPI.clientIs(Season.SPRING));
        assertEquals(2, SeasonAPI.getClientDayOfSeason());
        // Spring day 2 of 28 gives a progress of 2 / 28.
        assertEquals(2f / 28, SeasonAPI.getClientSeasonProgress());
    }

    @Test
    void aTemperatureReportedByTheClientIsForcedAndHolds() throws Exception {
        start("Reporter", 1f);
        // The reported value is forced, so 20 ticks in winter water do not move it.
        TerraLibNetworkClient.sendTemperatureUpdate(1.7f);
        assertEquals(1.7f, temperature());
        game.type("/terralib season set winter");
        place(0, 64, 0, class_2246.field_10382);
        tick(20);
        assertEquals(1.7f, temperature());
    }

    @Test
    void aReportFromAPlayerWhoMayNotSetTemperaturesIsIgnored() throws Exception {
        // Started without --cheats, so this player may not set temperatures.
        game = Main.start("--username", "Survivor");
        float before = temperature();
        TerraLibNetworkClient.sendTemperatureUpdate(1.7f);
        assertEquals(before, temperature());
    }
}
