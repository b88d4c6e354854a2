/*
 * Drives TerraLib's public API the way a dependent mod would. Each test boots a fresh game through
 * Main.start with cheats on and the test method's name as the username, then stops it afterwards.
 * A test either types commands into the game or calls the season, temperature, environment,
 * world-data, player-data, config, event, particle and resource-id APIs directly. Some of these
 * APIs keep static settings across games, such as the season length, the external season provider
 * and the temperature enable flag. Tests that change one of those settings set it back before they
 * finish.
 */
package com.brilanix.terralib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brilanix.terralib.client.particles.TerraParticleHelper;
import com.brilanix.terralib.config.TerraLibConfig;
import com.brilanix.terralib.data.TerraPlayerData;
import com.brilanix.terralib.data.TerraWorldData;
import com.brilanix.terralib.environment.EnvironmentAPI;
import com.brilanix.terralib.events.TerraLibEvents;
import com.brilanix.terralib.events.TerraLibEvents.TempThreshold;
import com.brilanix.terralib.season.SeasonAPI;
import com.brilanix.terralib.season.SeasonAPI.Season;
import com.brilanix.terralib.temperature.TemperatureAPI;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

/** TerraLib as another mod calls it, on the host example's world, server and client world. */
class ModApiTest {

    /**
     * Created before every test and stopped after it, so no test sees another test's world or
     * player.
     */
    private Main game;

    @BeforeEach
    void start(TestInfo test) throws Exception {
        // Using the method name as the username gives each test its own player name, for example
        // "seasonApi".
        game = Main.start("--cheats", "--username", test.getTestMethod().orElseThrow().getName());
    }

    @AfterEach
    void leave() {
        game.stop();
    }

    /**
     * Writes the block's method_9564 state at pos, passing 2 as the flags argument of method_8652.
     */
    private void place(class_3218 world, class_2338 pos, class_2248 block) {
        world.method_8652(pos, block.method_9564(), 2);
    }

    /**
     * True when the state currently at pos belongs to block, whatever its properties are.
     */
    private boolean is(class_3218 world, class_2338 pos, class_2248 block) {
        return world.method_8320(pos).method_27852(block);
    }

    /** Runs a step that RNG decides until what it must do has held. */
    private static void repeatUntil(Runnable step, BooleanSupplier done) {
        // The 100000-attempt cap means an outcome that never happens fails the test instead of
        // looping forever. The assertion after the loop checks done once more, so a loop that ran
        // out of attempts fails here.
        for (int i = 0; i < 100_000 && !done.getAsBoolean(); i++) step.run();
        assertTrue(done.getAsBoolean());
    }

    @Test
    void seasonApi() {
        class_3218 world = game.world;
        List<Season> changes = new ArrayList<>();
        // The listener is never unregistered and records the new season of every change, so
        // earlier ticks may already have added entries; the test later checks only the last two.
        TerraLibEvents.SEASON_CHANGED.register((level, old, neo) -> changes.add(neo));
        // 10 days per season gives a 40-day year, which keeps the arithmetic below small.
        SeasonAPI.configure(10);
        try {
            // Clears any earlier force so that the season comes from the world's day count.
            SeasonAPI.clearForce();
            // Day index 25 with 10-day seasons: 25 / 10 = 2 is the third season, autumn, and 25 %
            // 10 = 5 is shown one-based as day 6. Progress is 6 / 10 = 0.6 and the day of the year
            // is 26.
            world.timeOfDay = 25 * 24000L;
            SeasonAPI.tick(world);
            assertTrue(SeasonAPI.isAutumn() && !SeasonAPI.isForced());
            assertEquals(6, SeasonAPI.getDayOfSeason());
            assertEquals(0.6f, SeasonAPI.getSeasonProgress(), 1e-6f);
            assertEquals(26, SeasonAPI.getDayOfYear());
            assertEquals(40, SeasonAPI.getDaysPerYear());

            // The provider reports winter day 3 for any level and takes the place of the day
            // count.
            SeasonAPI.setExternalProvider(new SeasonAPI.ISeasonProvider() {
                public Season getSeason(class_3218 level) { return Season.WINTER; }
                public int getDayOfSeason(class_3218 level) { return 3; }
            });
            SeasonAPI.tick(world);
            SeasonAPI.tick(world);
            assertTrue(SeasonAPI.hasExternalProvider() && SeasonAPI.isWinter());
            assertEquals(3, SeasonAPI.getDayOfSeason());
            // Autumn comes from the first tick above and winter from the provider taking over, so
            // these are the last two changes recorded.
            assertEquals(List.of(Season.AUTUMN, Season.WINTER), changes.subList(changes.size() - 2, changes.size()));

            // The force wins even though the external provider is still set, as the summer day-7
            // assertions show.
            SeasonAPI.forceSeason(Season.SUMMER, world);
            SeasonAPI.forceDayOfSeason(7, world);
            SeasonAPI.tick(world);
            assertTrue(SeasonAPI.isSummer() && SeasonAPI.isForced() && SeasonAPI.is(Season.SUMMER));
            assertEquals(7, SeasonAPI.getDayOfSeason());

            // With false as the last argument, restore leaves the season unforced, as the next
            // assertion checks.
            SeasonAPI.restore(Season.SPRING, 4, 0, false);
            assertTrue(SeasonAPI.isSpring() && !SeasonAPI.isForced());
            assertEquals(4, SeasonAPI.getDayOfSeason());
        } finally {
            // Clears the provider and returns to the 28-day seasons that other tests assume, even
            // when an assertion fails.
            SeasonAPI.setExternalProvider(null);
            SeasonAPI.configure(28);
        }
    }

    @Test
    void temperatureApi() {
        class_3222 player = game.player;
        UUID id = player.method_5667();
        // A change rate of 1 lets one tick bring the temperature all the way to its target.
        TemperatureAPI.configure(1f, true, true);
        game.type("/terralib season set spring");
        game.type("/tick step 1");
        // base is the spring target before any modifier or heat source exists.
        float base = TemperatureAPI.getTemperature(id);

        // The modifier adds 0.2 only for this player, and the stove placed 2 blocks away adds 0.3,
        // so the target becomes base + 0.5.
        TemperatureAPI.registerModifier("othermod:cloak", (p, level, t) -> p == player ? 0.2f : 0f);
        class_2248 stove = new class_2248(true);
        TemperatureAPI.registerHeatSource(stove, 2, 0.3f);
        place(game.world, new class_2338(2, 64, 0), stove);
        game.type("/tick step 1");
        assertEquals(base + 0.5f, TemperatureAPI.getTemperature(id), 1e-4f);

        // These pin the threshold edges: 0.2 is freezing, 0.4 is cold, 1.6 is still comfortable,
        // 1.8 is still warm, and 1.81 is already overheating.
        assertEquals(TempThreshold.FREEZING, TemperatureAPI.getThreshold(0.2f));
        assertEquals(TempThreshold.COLD, TemperatureAPI.getThreshold(0.4f));
        assertEquals(TempThreshold.COMFORTABLE, TemperatureAPI.getThreshold(1.6f));
        assertEquals(TempThreshold.WARM, TemperatureAPI.getThreshold(1.8f));
        assertEquals(TempThreshold.OVERHEATING, TemperatureAPI.getThreshold(1.81f));

        TemperatureAPI.forceTemperature(id, 0.2f);
        // Normalizing maps the 0 to 2 range onto 0 to 1, so 0.2 / 2 = 0.1.
        assertEquals(0.1f, TemperatureAPI.getNormalized(id), 1e-6f);
        assertEquals("§9Freezing!", TemperatureAPI.getThresholdLabel(id));
        // A forced 5 is kept at the top of the range, 2.
        TemperatureAPI.forceTemperature(id, 5f);
        assertEquals(2f, TemperatureAPI.getTemperature(id));
        assertEquals("§cOverheating!", TemperatureAPI.getThresholdLabel(id));
        // Once the force is cleared, the next tick recomputes the target, and the cloak and the
        // stove still give base + 0.5.
        TemperatureAPI.clearForce(id);
        game.type("/tick step 1");
        assertEquals(base + 0.5f, TemperatureAPI.getTemperature(id), 1e-4f);

        // While disabled, a reset followed by a tick keeps the neutral 1 and its comfortable
        // label.
        TemperatureAPI.setEnabled(false);
        TemperatureAPI.reset(id);
        game.type("/tick step 1");
        assertEquals(1f, TemperatureAPI.getTemperature(id));
        assertEquals("§aComfortable", TemperatureAPI.getThresholdLabel(id));
        // Turned back on so later tests in the same JVM see temperature enabled. remove then drops
        // even a forced value, so the reading falls back to 1.
        TemperatureAPI.setEnabled(true);
        TemperatureAPI.forceTemperature(id, 0.5f);
        TemperatureAPI.remove(id);
        assertEquals(1f, TemperatureAPI.getTemperature(id));
    }

    @Test
    void environmentApi() {
        class_3218 world = game.world;
        class_2338 pond = new class_2338(3, 64, 3);
        class_2338 field = new class_2338(5, 64, 5);
        game.type("/terralib season set spring");
        // In spring, field reads an effective biome temperature of 0.9, which is not snowy even
        // with the flag set.
        assertEquals(0.9f, EnvironmentAPI.getEffectiveBiomeTemp(world, field), 1e-6f);
        assertFalse(EnvironmentAPI.isSnowyCondition(world, field, true));

        game.type("/terralib season set winter");
        // In winter, field counts as snowy only when the third argument is true.
        assertFalse(EnvironmentAPI.isSnowyCondition(world, field, false));
        assertTrue(EnvironmentAPI.isSnowyCondition(world, field, true));
        // The block under pond changes from field_10382 to field_10295 on a single call, with no
        // retries.
        place(world, pond.method_10074(), class_2246.field_10382);
        EnvironmentAPI.processWinterBlock(world, pond, true, false);
        assertTrue(is(world, pond.method_10074(), class_2246.field_10295));
        // Random attempts first turn field into field_10477 and then into field_27879.
        repeatUntil(() -> EnvironmentAPI.processWinterBlock(world, field, true, true), () -> is(world, field, class_2246.field_10477));
        repeatUntil(() -> EnvironmentAPI.processWinterBlock(world, field, true, true), () -> is(world, field, class_2246.field_27879));
        EnvironmentAPI.processWinterBlock(world, field, false, true);  // 0.25 is no frost without forcing
        assertTrue(is(world, field, class_2246.field_27879));

        game.type("/terralib season set spring");
        // Spring processing eventually clears field and turns the block under pond back into
        // field_10382.
        repeatUntil(() -> EnvironmentAPI.processSpringBlock(world, field), () -> world.method_8320(field).method_26215());
        repeatUntil(() -> EnvironmentAPI.processSpringBlock(world, pond), () -> is(world, pond.method_10074(), class_2246.field_10382));

        game.type("/terralib season set summer");
        place(world, field, class_2246.field_10477);
        place(world, pond.method_10074(), class_2246.field_10295);
        // Summer processing removes field_10477 at field and turns field_10295 under pond back
        // into field_10382, each in one call.
        EnvironmentAPI.processSummerBlock(world, field, false);
        EnvironmentAPI.processSummerBlock(world, pond, true);
        assertTrue(world.method_8320(field).method_26215());
        assertTrue(is(world, pond.method_10074(), class_2246.field_10382));  // 1.2 is no drought

        // A second world with biome value 1.5 and empty storage. There, repeated summer processing
        // eventually turns the block under pond into field_10566.
        class_3218 desert = new class_3218(game.server, class_1937.field_25179, new class_1959(1.5f), new class_26(new class_2487()));
        place(desert, pond.method_10074(), class_2246.field_10382);
        repeatUntil(() -> EnvironmentAPI.processSummerBlock(desert, pond, true), () -> is(desert, pond.method_10074(), class_2246.field_10566));

        // The block at (1, 64, 1) raises that column, so samples there report y 65, while every
        // other column reports 64.
        place(world, new class_2338(1, 64, 1), class_2246.field_10566);
        List<class_2338> sampled = new ArrayList<>();
        // A radius of 2 covers a 5 by 5 area of 25 columns, yet exactly 200 positions come back,
        // so the same column can appear more than once.
        EnvironmentAPI.sampleSurface(world, new class_2338(0, 64, 0), 2, 200, sampled::add);
        assertEquals(200, sampled.size());
        for (class_2338 p : sampled) {
            assertTrue(Math.abs(p.method_10263()) <= 2 && Math.abs(p.method_10260()) <= 2, p.toString());
            assertEquals(p.method_10263() == 1 && p.method_10260() == 1 ? 65 : 64, p.method_10264());
        }
    }

    @Test
    void worldDataIsSavedWithTheWorldAndThereWhenItLoads() {
        TerraWorldData data = TerraWorldData.get(game.world);
        // Reading a key that was never stored returns the caller's default.
        assertEquals(7, data.getInt("othermod", "count", 7));
        assertEquals("none", data.getString("othermod", "owner", "none"));
        data.putInt("othermod", "count", 3);
        // 1L << 40 is outside the int range, which checks that long values keep their full width.
        data.putLong("othermod", "since", 1L << 40);
        data.putFloat("othermod", "rain", 0.5f);
        data.putString("othermod", "owner", "Alex");
        data.putBool("othermod", "calm", true);
        // get returns the same instance for the same world.
        assertSame(data, TerraWorldData.get(game.world));

        // Building a world from the first world's saved storage makes TerraWorldData.get load from
        // disk data instead of returning the cached object.
        class_3218 reopened = new class_3218(game.server, class_1937.field_25179, new class_1959(0.8f),
                new class_26(game.world.method_17983().save()));
        TerraWorldData loaded = TerraWorldData.get(reopened);
        assertNotSame(data, loaded);
        assertEquals(3, loaded.getInt("othermod", "count", 7));
        assertEquals(1L << 40, loaded.getLong("othermod", "since", 0L));
        assertEquals(0.5f, loaded.getFloat("othermod", "rain", 0f));
        assertEquals("Alex", loaded.getString("othermod", "owner", "none"));
        assertTrue(loaded.getBool("othermod", "calm", false) && loaded.contains("othermod", "calm"));
        // Removing the section drops all of its keys at once.
        loaded.removeSection("othermod");
        assertFalse(loaded.hasSection("othermod"));
    }

    @Test
    void playerDataFollowsThePlayer() {
        class_3222 player = game.player;
        // The key reads and writes the "othermod.mana" NBT entry and defaults to 100 for a player
        // with no stored value.
        TerraPlayerData.Key<Integer> mana = TerraPlayerData.register("othermod", "mana",
                nbt -> nbt.method_10550("othermod.mana"), (nbt, v) -> nbt.method_10569("othermod.mana", v), () -> 100);
        assertEquals(100, TerraPlayerData.get(player, mana));
        TerraPlayerData.set(player, mana, 40);
        assertEquals(40, TerraPlayerData.get(player, mana));

        class_2487 root = new class_2487();
        TerraPlayerData.writeToNbt(player, root);
        // A copy of what was written acts as the saved file, so setting 5 afterwards cannot leak
        // into it.
        class_2487 onDisk = root.method_10553();
        TerraPlayerData.set(player, mana, 5);
        // Reading the snapshot back overwrites the in-memory 5 with the saved 40.
        TerraPlayerData.readFromNbt(player, onDisk);
        assertEquals(40, TerraPlayerData.get(player, mana));

        class_3222 respawned = new class_3222(game.world, "Respawned", player.pos, "survival");
        // Firing the respawn event by hand copies the value from the old player object to the new
        // one.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, false);
        assertEquals(40, TerraPlayerData.get(respawned, mana));

        // After the server stops, the value is back to the default of 100.
        game.stop();
        assertEquals(100, TerraPlayerData.get(player, mana));
    }

    /**
     * Its field defaults, 8 and "calm", are what a first load writes to disk.
     */
    public static class OtherConfig extends TerraLibConfig {
        public int radius = 8;
        public String mode = "calm";
    }

    @Test
    void configIsWrittenReadAndSaved() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("othermod.json");
        // Without a file, load writes the defaults, as the JSON check below shows.
        Files.deleteIfExists(file);
        OtherConfig cfg = TerraLibConfig.load(OtherConfig.class, "othermod");
        assertEquals(8, cfg.radius);
        assertTrue(Files.readString(file).contains("\"radius\": 8"));

        Files.writeString(file, "{\"radius\": 3, \"mode\": \"storm\"}");
        cfg = TerraLibConfig.load(OtherConfig.class, "othermod");
        assertEquals(3, cfg.radius);
        assertEquals("storm", cfg.mode);
        // get by name returns the instance from the most recent load.
        assertSame(cfg, TerraLibConfig.get("othermod"));

        // Malformed JSON makes load fall back to the defaults instead of failing.
        Files.writeString(file, "{ broken");
        assertEquals(8, TerraLibConfig.load(OtherConfig.class, "othermod").radius);

        List<TerraLibConfig> saved = new ArrayList<>();
        // The save listener receives the saved config, and reloading afterwards reads the new
        // radius, 12.
        cfg.onSave(saved::add);
        cfg.radius = 12;
        TerraLibConfig.save(cfg, "othermod");
        assertEquals(List.of(cfg), saved);
        assertEquals(12, TerraLibConfig.load(OtherConfig.class, "othermod").radius);
    }

    @Test
    void successStopsTheLaterTemperatureListeners() {
        List<String> called = new ArrayList<>();
        // field_5811 lets the next listener run, while the field_5814 returned by the second
        // listener ends the chain and becomes the invoker's result, so the third listener is never
        // called.
        TerraLibEvents.PLAYER_TEMP_CHANGED.register((p, o, n, t) -> { called.add("first"); return class_1269.field_5811; });
        TerraLibEvents.PLAYER_TEMP_CHANGED.register((p, o, n, t) -> { called.add("second"); return class_1269.field_5814; });
        TerraLibEvents.PLAYER_TEMP_CHANGED.register((p, o, n, t) -> { called.add("third"); return class_1269.field_5811; });
        assertEquals(class_1269.field_5814, TerraLibEvents.PLAYER_TEMP_CHANGED.invoker()
                .onTempChanged(game.player, TempThreshold.COMFORTABLE, TempThreshold.COLD, 0.3f));
        assertEquals(List.of("first", "second"), called);
    }

    @Test
    void particlePatternsAppearInTheClientWorld() {
        class_638 client = new class_638(class_1937.field_25179);
        // Two particles per block over 10 blocks gives 20 particles, at x = i / 2 for i from 0 to
        // 19, so the last one sits at 9.5.
        TerraParticleHelper.spawnLine(client, class_2398.field_28013, new class_243(0, 64, 0), new class_243(10, 64, 0), 2f);
        assertEquals(20, client.particles.size());
        assertEquals(9.5, client.particles.get(19).x(), 1e-9);

        client.particles.clear();
        // All 8 ring particles lie at horizontal distance 2 from the centre.
        TerraParticleHelper.spawnRing(client, class_2398.field_28013, 0, 64, 0, 2f, 8);
        client.particles.forEach(p -> assertEquals(2.0, Math.hypot(p.x(), p.z()), 1e-9));
        TerraParticleHelper.spawnBurst(client, class_2398.field_28013, 0, 64, 0, 5, 1f, 0.1f);
        TerraParticleHelper.spawnDrift(client, class_2398.field_28013, 0, 80, 0, 4f, 0.1f, 0.2f);
        TerraParticleHelper.spawnDust(client, 0, 64, 0, 1f, 0f, 0f, 1f, 0, 0, 0);
        TerraParticleHelper.spawnAutumnDust(client, 0, 64, 0);
        TerraParticleHelper.spawnSnowflake(client, 0, 64, 0);
        TerraParticleHelper.spawnWhiteDust(client, 0, 64, 0);
        TerraParticleHelper.spawnCherryPetal(client, 0, 64, 0);
        TerraParticleHelper.spawnSporeAir(client, 0, 64, 0);
        TerraParticleHelper.spawnHeatSmoke(client, 0, 64, 0);
        // The list holds the ring at indexes 0 to 7, the burst at 8 to 12, the drift at 13, the
        // dust at 14, and the six named helpers at 15 to 20.
        assertEquals(8 + 5 + 1 + 7, client.particles.size());
        // The drift particle moves down at 0.2, its last argument.
        assertEquals(-0.2, client.particles.get(13).vy(), 1e-6);
        assertTrue(client.particles.get(14).effect() instanceof class_2390);
        // Of the helpers at indexes 16 to 20, four spawn these plain effects and one spawns a
        // class_2390.
        assertEquals(List.of(class_2398.field_28013, class_2398.field_43379, class_2398.field_28803, class_2398.field_17430),
                client.particles.subList(16, 21).stream().map(p -> p.effect()).filter(e -> !(e instanceof class_2390)).toList());
    }

    @Test
    void resourceLocations() {
        // The one-argument form uses the "terralib" namespace.
        assertEquals("terralib:season_sync", TerraLib.rl("season_sync").toString());
        assertEquals("othermod:gem", TerraLib.rl("othermod", "gem").toString());
    }
}
