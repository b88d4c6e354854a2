/*
 * Types each /terralib command as the player and checks the exact reply lines and the resulting
 * state in SeasonAPI, TemperatureAPI and the client mirror. A game is started and stopped once
 * before all tests, only to capture what TerraLib logs while it starts. After that, every test
 * runs in its own game with cheats on, and its player is named after the test method.
 */
package com.brilanix.terralib.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brilanix.terralib.client.network.TerraLibNetworkClient;
import com.brilanix.terralib.season.SeasonAPI;
import com.brilanix.terralib.temperature.TemperatureAPI;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

/** The /terralib commands, typed by the player of the host example's world. */
class TerraLibCommandsTest {

    private static String startLog;
    private Main game;
    private String name;

    @BeforeAll
    static void startTheGame() throws Exception {
        PrintStream console = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            Main.start().stop();
        } finally {
            System.setErr(console);
        }
        startLog = log.toString(StandardCharsets.UTF_8);
    }

    @BeforeEach
    void join(TestInfo test) throws Exception {
        // Kept so that temp commands can name the player and the replies can be matched.
        name = test.getTestMethod().orElseThrow().getName();
        game = Main.start("--cheats", "--username", name);
    }

    @AfterEach
    void leave() {
        game.stop();
    }

    private List<String> type(String line) {
        return game.type(line);
    }

    @Test
    void modStartRunsTheMainThenTheClientEntrypoint() {
        assertTrue(startLog.contains("[TerraLib] Initializing v0.0.1 (MC 1.21.1"), startLog);
        int ready = startLog.indexOf("[TerraLib] Ready.");
        // The main "Ready." line must appear before "Client ready.".
        assertTrue(ready >= 0 && startLog.indexOf("[TerraLib] Client ready.") > ready, startLog);
    }

    @Test
    void version() {
        assertEquals(List.of("TerraLib v0.0.1 (MC 1.21.1)"), type("/terralib version"));
    }

    @Test
    void seasonGetShowsTheDayOneBasedAndTheForce() {
        type("/terralib season set winter");
        // A forced season starts at day 1, and the reply marks it [FORCED].
        assertEquals(List.of("Season: Winter | Day 1/28 [FORCED]"), type("/terralib season get"));
    }

    @Test
    void seasonSetForcesTheSeasonOnServerAndClient() throws Exception {
        assertEquals(List.of("Season set to Summer [forced]"), type("/terralib season set summer"));
        assertTrue(SeasonAPI.isSummer() && SeasonAPI.isForced());
        assertEquals(SeasonAPI.Season.SUMMER, SeasonAPI.getClientSeason());

        assertEquals(List.of("Unknown season: MONSOON. Use: spring/summer/autumn/winter"),
                type("/terralib season set monsoon"));
        assertTrue(SeasonAPI.isSummer());

        // Walks the command tree down to the season argument and checks its suggestions and their
        // order.
        var argument = game.dispatcher.getRoot().getChild("terralib").getChild("season").getChild("set").getChild("season");
        assertEquals(List.of("spring", "summer", "autumn", "winter"),
                argument.listSuggestions(new CommandContext<>(null, Map.of()), new SuggestionsBuilder()).get().getList());
    }

    @Test
    void seasonSkipForcesTheNextSeason() {
        type("/terralib season set winter");
        assertEquals(List.of("Skipped to Spring"), type("/terralib season skip"));
        assertTrue(SeasonAPI.isSpring() && SeasonAPI.isForced());
    }

    @Test
    void seasonAdvanceRollsIntoTheFollowingSeasons() {
        type("/terralib season set spring");
        // Spring day 1 plus 30 days is day 31, which with 28-day seasons is summer day 31 - 28 =
        // 3. The client mirror gets the same day.
        assertEquals(List.of("Advanced 30 days → Summer day 3"), type("/terralib season advance 30"));
        assertTrue(SeasonAPI.isSummer() && SeasonAPI.isForced());
        assertEquals(3, SeasonAPI.getDayOfSeason());
        assertEquals(3, SeasonAPI.getClientDayOfSeason());

        // The day count must be between 1 and 365, and a rejected value leaves the day unchanged.
        assertEquals(List.of("Integer must not be less than 1, found 0"), type("/terralib season advance 0"));
        assertEquals(List.of("Integer must not be more than 365, found 366"), type("/terralib season advance 366"));
        assertEquals(3, SeasonAPI.getDayOfSeason());
    }

    @Test
    void seasonClearResumesTheWorldsDayCount() {
        type("/terralib season set autumn");
        assertEquals(List.of("Season force override cleared. Natural ticking resumes."), type("/terralib season clear"));
        assertFalse(SeasonAPI.isForced());
        type("/tick step 1");
        // Once cleared, one tick brings back the world's own count, which is spring day 1 in a
        // fresh world.
        assertEquals(List.of("Season: Spring | Day 1/28"), type("/terralib season get"));
    }

    @Test
    void tempGetShowsRawNormalizedAndStatus() {
        List<String> own = type("/terralib temp get");
        // Raw is shown against the maximum of 2.0, so a raw 1.000 is 50.0%.
        assertEquals(List.of(name + "'s Temperature:", "  Raw:        1.000 / 2.0", "  Normalized: 50.0%",
                "  Status:     Comfortable"), own);
        assertEquals(own, type("/terralib temp get " + name));
        assertEquals(List.of("No player was found"), type("/terralib temp get Nobody"));
    }

    @Test
    void tempSetForcesTheValueAndSendsItToTheClient() {
        assertEquals(List.of("Set " + name + "'s temperature to 1.50 (Hot)"), type("/terralib temp set " + name + " 1.5"));
        assertEquals(1.5f, TemperatureAPI.getTemperature(game.player.method_5667()));
        assertEquals(1.5f, TerraLibNetworkClient.getClientTemperature());

        // The argument caps at 2.0, and a rejected value leaves the forced 1.5 in place.
        assertEquals(List.of("Float must not be more than 2.0, found 2.5"), type("/terralib temp set " + name + " 2.5"));
        assertEquals(1.5f, TemperatureAPI.getTemperature(game.player.method_5667()));
    }

    @Test
    void tempResetReturnsSelfOrTheNamedPlayerToNeutral() {
        type("/terralib temp set " + name + " 0.3");
        assertEquals(List.of("Your temperature has been reset to neutral."), type("/terralib temp reset"));
        assertEquals(1.0f, TemperatureAPI.getTemperature(game.player.method_5667()));
        assertEquals(1.0f, TerraLibNetworkClient.getClientTemperature());

        type("/terralib temp set " + name + " 0.3");
        assertEquals(List.of("Reset " + name + "'s temperature."), type("/terralib temp reset " + name));
        assertEquals(1.0f, TerraLibNetworkClient.getClientTemperature());
    }

    @Test
    void debugDumpsTheWholeState() {
        type("/terralib season set winter");
        // Winter day 1 gives a progress of 1 / 28 ≈ 3.6%, day of the year 3 * 28 + 1 = 85, and a
        // year of 4 * 28 = 112.
        assertEquals(List.of("=== TerraLib Debug ===", "Version:      0.0.1", "Season:       Winter [FORCED]",
                "Day:          1 / 28", "Progress:     3.6%", "Day of year:  85 / 112", "Temp shift:   -0.55",
                "Ext provider: no", "Temp enabled: true", "Your temp:    1.000 (Comfortable)"), type("/terralib debug"));
    }

    @Test
    void onlyOpsAndCreativePlayersMayUseIt() throws Exception {
        // Replaces this test's game with one started without cheats, where the command does not
        // exist, and then with a creative-mode player who may use it.
        game.stop();
        game = Main.start("--username", "Survivor");
        assertEquals(List.of("Unknown or incomplete command: terralib version"), type("/terralib version"));
        game.stop();
        game = Main.start("--username", "Builder", "--gameMode", "creative");
        assertEquals(List.of("TerraLib v0.0.1 (MC 1.21.1)"), type("/terralib version"));
    }
}
