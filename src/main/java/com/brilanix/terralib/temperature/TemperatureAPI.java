/*
 * Keeps a temperature on a 0–2 scale for each player, in static maps keyed by UUID, and moves it a
 * little toward a target on every tickPlayer call. computeTarget starts that target at 1.0, adds
 * shifts for season, biome, night, shelter, chilling blocks, wetness, heat sources, armor and
 * registered modifiers, then clamps it. After each step, getThreshold buckets the new value; a
 * change event fires when the bucket changes, and applyEffects adds status effects and periodic
 * damage or exhaustion. forceTemperature pins a value that bypasses drift until clearForce, reset
 * or remove drops it.
 */
package com.brilanix.terralib.temperature;

import com.brilanix.terralib.TerraLib;
import com.brilanix.terralib.events.TerraLibEvents;
import com.brilanix.terralib.season.SeasonAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * TerraLib Temperature API.
 *
 * <p>Tracks a 0–2 temperature for each player (0 = freezing, 1 = comfortable, 2 = overheating).
 * Temperature drifts toward a target based on environment temperature (biome, time, season, block
 * type) and nearby heat sources. Status effects and debuffs are applied automatically.
 *
 * <pre>
 * // Programmatically read temperature
 * float temp = TemperatureAPI.getTemperature(player.method_5667());
 *
 * // Shift a player's temperature (e.g. entering a hot area)
 * TemperatureAPI.forceTemperature(uuid, 1.8f);
 *
 * // Register that a custom block produces heat
 * TemperatureAPI.registerHeatSource(MY_FURNACE_LIKE_BLOCK, 4, 0.4f);
 * </pre>
 */
public class TemperatureAPI {

    // ── Threshold constants ──
    public static final float FREEZING_MAX    = 0.2f;
    /**
     * These are inclusive upper bounds for getThreshold and applyEffects: exactly 0.2 is FREEZING,
     * exactly 1.8 is WARM, and only values above 1.8 count as OVERHEATING.
     */
    public static final float COLD_MAX        = 0.4f;
    public static final float COMFORT_MAX     = 1.6f;
    public static final float WARM_MAX        = 1.8f;

    // ── State ──
    private static boolean enabled = true;
    /**
     * This is the fraction of the gap to the target covered per tick, so the approach is
     * exponential. At 0.0008 the gap halves after about 866 ticks, 1 jumps straight to the target,
     * and 0 leaves temperatures unchanged.
     */
    private static float changeRate = 0.0008f;
    private static boolean coldEffects = true;
    private static boolean heatEffects = true;

    /**
     * Holds the current value per player; absent players read as 1.0 everywhere in this class.
     */
    private static final Map<UUID, Float> temperatures = new HashMap<>();
    /**
     * Holds the last bucket reported by the change event; absent means COMFORTABLE, so a player
     * who starts comfortable triggers no event.
     */
    private static final Map<UUID, TerraLibEvents.TempThreshold> lastThresholds = new HashMap<>();
    /**
     * While a UUID is here, tickPlayer copies its value into temperatures and skips drift and
     * threshold events.
     */
    private static final Map<UUID, Float> forcedTemps = new HashMap<>();
    private static final Map<String, ITemperatureModifier> modifiers = new HashMap<>();
    /**
     * Holds one entry per block; registering the same block again replaces its radius and warmth.
     */
    private static final Map<class_2248, HeatSourceEntry> heatSources = new HashMap<>();

    private record HeatSourceEntry(int radius, float warmth) {}

    // Default heat sources
    static {
        // Runs at class load after the maps above are created, which is required because
        // registerHeatSource writes into heatSources.
        registerHeatSource(class_2246.field_10036, 3, 0.4f);
        registerHeatSource(class_2246.field_22089, 3, 0.35f);
        registerHeatSource(class_2246.field_10164, 4, 0.5f);
        registerHeatSource(class_2246.field_10092, 2, 0.25f);
        registerHeatSource(class_2246.field_17350, 4, 0.4f);
        registerHeatSource(class_2246.field_23860, 3, 0.3f);
        registerHeatSource(class_2246.field_10181, 2, 0.2f);
        registerHeatSource(class_2246.field_16333, 2, 0.2f);
        registerHeatSource(class_2246.field_16334, 2, 0.15f);
    }

    // ── Modifier interface ──
    public interface ITemperatureModifier {
        /**
         * @param player      target player
         * @param level       player's world
         * @param baseTemp    computed temperature before this modifier
         * @return            shift to add (positive = warmer, negative = colder)
         */
        float modify(class_3222 player, class_3218 level, float baseTemp);
    }

    // ── Config setters ──

    public static void setEnabled(boolean v) { enabled = v; }
    public static boolean isEnabled() { return enabled; }

    /**
     * The new values take effect on the next tick; rate is stored unchecked and used directly in
     * the drift formula of tickPlayer.
     */
    public static void configure(float rate, boolean cold, boolean heat) {
        changeRate   = rate;
        coldEffects  = cold;
        heatEffects  = heat;
    }

    // ── Registration ──

    public static void registerModifier(String id, ITemperatureModifier m) {
        // A second registration with the same id replaces the earlier modifier.
        modifiers.put(id, m);
        TerraLib.LOGGER.info("[TerraLib] Temp modifier registered: {}", id);
    }

    public static void registerHeatSource(class_2248 block, int radius, float warmth) {
        heatSources.put(block, new HeatSourceEntry(radius, warmth));
    }

    // ── Read ──

    public static float getTemperature(UUID id) {
        return temperatures.getOrDefault(id, 1.0f);
    }

    /** Returns temperature normalized to 0–1 range. */
    public static float getNormalized(UUID id) {
        return getTemperature(id) / 2f;
    }

    /**
     * Checks bounds from coldest upward, so the first bound the value does not exceed decides; for
     * example, 0.3 passes FREEZING_MAX and stops at COLD.
     */
    public static TerraLibEvents.TempThreshold getThreshold(float temp) {
        if (temp <= FREEZING_MAX) return TerraLibEvents.TempThreshold.FREEZING;
        if (temp <= COLD_MAX)     return TerraLibEvents.TempThreshold.COLD;
        if (temp <= COMFORT_MAX)  return TerraLibEvents.TempThreshold.COMFORTABLE;
        if (temp <= WARM_MAX)     return TerraLibEvents.TempThreshold.WARM;
        return TerraLibEvents.TempThreshold.OVERHEATING;
    }

    /**
     * Uses its own cut points on the 0–1 scale rather than the thresholds, so temperature 1.2
     * gives 0.6 and the "Warm" label while getThreshold returns COMFORTABLE.
     */
    public static String getThresholdLabel(UUID id) {
        float n = getNormalized(id);
        if (n < 0.15f) return "§9Freezing!";
        if (n < 0.3f)  return "§bVery Cold";
        if (n < 0.45f) return "§3Cold";
        if (n < 0.55f) return "§aComfortable";
        if (n < 0.7f)  return "§eWarm";
        if (n < 0.85f) return "§6Hot";
        return "§cOverheating!";
    }

    // ── Force ──

    public static void forceTemperature(UUID id, float value) {
        // Clamps to 0–2, so 2.5 is stored as 2; it also sets the current value so reads reflect it
        // before the next tick.
        float clamped = Math.max(0f, Math.min(2f, value));
        forcedTemps.put(id, clamped);
        temperatures.put(id, clamped);
    }

    /**
     * Leaves the stored temperature at the forced value, so drift resumes from there on the next
     * tick.
     */
    public static void clearForce(UUID id) { forcedTemps.remove(id); }

    /**
     * Clearing the last threshold makes the next tick compare against COMFORTABLE again, which
     * matches the reset value of 1.0.
     */
    public static void reset(UUID id) {
        temperatures.put(id, 1.0f);
        forcedTemps.remove(id);
        lastThresholds.remove(id);
    }

    /**
     * Drops all three per-player entries, so a later read falls back to 1.0 and COMFORTABLE.
     */
    public static void remove(UUID id) {
        temperatures.remove(id);
        forcedTemps.remove(id);
        lastThresholds.remove(id);
    }

    // ── Server tick ──

    public static void tickPlayer(class_3222 player, class_3218 level) {
        if (!enabled) return;

        UUID id = player.method_5667();

        // Forced temp — just apply effects and exit
        if (forcedTemps.containsKey(id)) {
            // No clamp is needed here because forceTemperature already clamped the stored value.
            temperatures.put(id, forcedTemps.get(id));
            applyEffects(player, forcedTemps.get(id));
            return;
        }

        float cur    = temperatures.getOrDefault(id, 1.0f);
        float target = computeTarget(player, level);

        // Drift toward target
        float next = cur + (target - cur) * changeRate;
        // For example, current 1.0, target 2.0 and rate 0.0008 give 1.0008; the clamp only matters
        // for rates that overshoot.
        next = Math.max(0f, Math.min(2f, next));
        temperatures.put(id, next);

        // Fire threshold change event
        TerraLibEvents.TempThreshold newT = getThreshold(next);
        TerraLibEvents.TempThreshold oldT = lastThresholds.getOrDefault(id, TerraLibEvents.TempThreshold.COMFORTABLE);
        // The bucket is recorded only when it changes, and the event receives the old and new
        // buckets plus the new value.
        if (newT != oldT) {
            lastThresholds.put(id, newT);
            TerraLibEvents.PLAYER_TEMP_CHANGED.invoker().onTempChanged(player, oldT, newT, next);
        }

        applyEffects(player, next);
    }

    // ── Internal helpers ──

    private static float computeTarget(class_3222 player, class_3218 level) {
        float base = 1.0f;

        // 1. Season baseline
        base += SeasonAPI.getSeason().defaultTempShift;

        // 2. Biome temperature
        class_2338 pos = player.method_24515();
        float biomeTemp = level.method_23753(pos).comp_349().method_8712();
        // The biome value is centered on 0.5 and scaled by 0.28, so 0.8 adds 0.084 and 0.0
        // subtracts 0.14.
        base += (biomeTemp - 0.5f) * 0.28f;

        // 3. Time of day
        long tod = level.method_8532() % 24000L;
        // Both bounds are exclusive, so only tick values 13001 to 22999 of the 24000-tick day
        // count as night.
        if (tod > 13000L && tod < 23000L) {
            base -= SeasonAPI.isWinter() ? 0.20f : 0.04f;
        }

        // 4. Roof / shelter
        if (!isSheltered(player, level)) {
            // Being unsheltered only costs warmth in winter; outside winter an open sky has no
            // effect.
            if (SeasonAPI.isWinter()) base -= 0.12f;
        }

        // 5. Freezing blocks
        class_2248 feet  = level.method_8320(pos).method_26204();
        class_2248 below = level.method_8320(pos.method_10074()).method_26204();
        // Checks the block at the player's position and the one beneath it; one match is enough,
        // and two matches do not stack.
        if (isChilling(feet) || isChilling(below)) {
            base -= SeasonAPI.isWinter() ? 0.35f : 0.15f;
        }

        // 6. Swimming / wet
        if (player.method_5869() || player.method_5721()) {
            base -= SeasonAPI.isWinter() ? 0.38f : 0.06f;
        }

        // 7. Heat sources nearby
        base += nearbyHeat(player, level);

        // 8. Armor insulation
        base += armorInsulation(player);

        // 9. Registered modifiers
        for (ITemperatureModifier mod : modifiers.values()) {
            // Each modifier sees base including the shifts of modifiers already applied, and
            // HashMap iteration gives no defined order among them.
            base += mod.modify(player, level, base);
        }

        // Single shifts can push base outside 0–2 partway through; only the final sum is clamped.
        return Math.max(0f, Math.min(2f, base));
    }

    private static void applyEffects(class_3222 player, float temp) {
        // Players for whom either check holds get no effects, although their temperature still
        // updates.
        if (player.method_7337() || player.method_7325()) return;

        if (coldEffects) {
            if (temp <= FREEZING_MAX) {
                // The 60-tick durations are renewed on every tick, so effects last while the
                // condition holds and fade about three seconds after it ends.
                player.method_6092(new class_1293(class_1294.field_5909, 60, 2, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5911, 60, 1, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5901, 60, 0, false, false, true));
                // Damage of 1.0 lands only when player.field_6012 is a multiple of 80, so it is
                // periodic rather than per tick.
                if (player.field_6012 % 80 == 0)
                    player.method_5643(player.method_48923().method_48836(), 1.0f);
            } else if (temp <= COLD_MAX) {
                player.method_6092(new class_1293(class_1294.field_5909, 60, 0, false, false, true));
            }
        }

        if (heatEffects) {
            // The cold and heat branches are independent, but no temperature is both at most 0.4
            // and above 1.6, so at most one applies.
            if (temp > WARM_MAX) {
                player.method_6092(new class_1293(class_1294.field_5916, 100, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5911,  60, 0, false, false, true));
                if (player.field_6012 % 100 == 0) player.method_7322(0.5f);
            } else if (temp > COMFORT_MAX) {
                // Milder heat adds 0.2 only on every 200th value of field_6012, which is rarer and
                // smaller than the 0.5 every 100 above.
                if (player.field_6012 % 200 == 0) player.method_7322(0.2f);
            }
        }
    }

    private static boolean isSheltered(class_3222 player, class_1937 level) {
        class_2338 pos = player.method_24515();
        // Scans the ten blocks straight above; any one that fails the method_26215 check counts as
        // a roof, so a single block overhead is enough.
        for (int dy = 1; dy <= 10; dy++) {
            if (!level.method_8320(pos.method_10086(dy)).method_26215()) return true;
        }
        return false;
    }

    private static boolean isChilling(class_2248 b) {
        return b == class_2246.field_10295 || b == class_2246.field_10225 || b == class_2246.field_10384
                || b == class_2246.field_10110 || b == class_2246.field_10477 || b == class_2246.field_10491
                || b == class_2246.field_27879;
    }

    /**
     * Returns the warmth of the warmest registered source found, not a sum, so two sources in
     * range give only the larger warmth.
     */
    private static float nearbyHeat(class_3222 player, class_1937 level) {
        float max = 0f;
        class_2338 center = player.method_24515();
        for (Map.Entry<class_2248, HeatSourceEntry> entry : heatSources.entrySet()) {
            int r = entry.getValue().radius();
            // Scans the whole cube of side 2r+1 around the player, 729 positions for radius 4, and
            // stops at the first match for that block.
            for (class_2338 p : class_2338.method_10097(
                    center.method_10069(-r, -r, -r), center.method_10069(r, r, r))) {
                if (level.method_8320(p).method_27852(entry.getKey())) {
                    max = Math.max(max, entry.getValue().warmth());
                    break;
                }
            }
        }
        return max;
    }

    /**
     * Each non-empty stack adds 0.05, and one matching material adds a flat 0.1, so four pieces
     * with a match give 0.3.
     */
    private static float armorInsulation(class_3222 player) {
        int pieces = 0;
        boolean hasLeather = false;
        for (class_1799 stack : player.method_5661()) {
            if (stack.method_7960()) continue;
            pieces++;
            if (stack.method_7909() instanceof class_1738 a) {
                // The |= keeps the flag set once any stack matches.
                hasLeather |= a.method_7686() == class_1740.field_7897;
            }
        }
        float total = pieces * 0.05f;
        if (hasLeather) total += 0.1f;
        return total;
    }
}
