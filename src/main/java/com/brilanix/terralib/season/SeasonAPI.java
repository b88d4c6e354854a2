package com.brilanix.terralib.season;

import com.brilanix.terralib.TerraLib;
import com.brilanix.terralib.events.TerraLibEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3218;

/**
 * Global season state for the TerraLib ecosystem.
 *
 * - Server owns the authoritative Season / day. Call forceSeason() to override.
 * - Client keeps a mirror of it in the client fields below.
 * - External provider support: call setExternalProvider() at mod init to bridge another mod.
 */
public class SeasonAPI {

    // =========================================================================
    //  SEASON ENUM
    // =========================================================================

    public enum Season {
        SPRING("Spring", 0x78C850, 0.1F),
        SUMMER("Summer", 0xF8D030, 0.4F),
        AUTUMN("Autumn", 0xE87820, -0.15F),
        WINTER("Winter", 0x98D8D8, -0.55F);

        public final String displayName;
        public final int color;
        public final float defaultTempShift;

        Season(String name, int color, float tempShift) {
            this.displayName      = name;
            this.color            = color;
            this.defaultTempShift = tempShift;
        }

        public Season next() { Season[] v = values(); return v[(ordinal() + 1) % v.length]; }
        public Season prev() { Season[] v = values(); return v[(ordinal() + v.length - 1) % v.length]; }

        public boolean isWarm() { return this == SPRING || this == SUMMER; }
        public boolean isCold() { return this == AUTUMN || this == WINTER; }
    }

    // =========================================================================
    //  EXTERNAL PROVIDER
    //  Implement this and call setExternalProvider() at your mod's init.
    //  TerraLib will defer to it instead of its internal day-counter.
    // =========================================================================

    public interface ISeasonProvider {
        /** Return the current season for level. Must not return null. */
        Season getSeason(class_3218 level);
        /** Return the day-within-season (1-based) for level. */
        int getDayOfSeason(class_3218 level);
    }

    // =========================================================================
    //  SERVER STATE
    // =========================================================================

    private static Season current       = Season.SPRING;
    private static int    dayOfSeason   = 0;
    private static int    daysPerSeason = 28;
    private static long   dayOffset     = 0L;
    private static boolean forceOverride = false;
    private static ISeasonProvider externalProvider = null;

    // Client mirrors
    @Environment(EnvType.CLIENT)
    private static Season clientSeason = Season.SPRING;
    @Environment(EnvType.CLIENT)
    private static int    clientDay    = 0;

    public static void configure(int daysPerSeason) {
        SeasonAPI.daysPerSeason = Math.max(1, daysPerSeason);
    }

    // =========================================================================
    //  EXTERNAL PROVIDER BRIDGE
    // =========================================================================

    /**
     * Register an external season provider. TerraLib polls it on each tick()
     * when forceOverride is false. Pass null to resume internal tracking.
     */
    public static void setExternalProvider(ISeasonProvider provider) {
        externalProvider = provider;
        TerraLib.LOGGER.info("[TerraLib] SeasonAPI: external provider → {}",
                provider != null ? provider.getClass().getSimpleName() : "internal");
    }

    public static boolean hasExternalProvider() { return externalProvider != null; }

    // =========================================================================
    //  SERVER TICK
    // =========================================================================

    public static void tick(class_3218 level) {
        long totalDays = level.method_8532() / 24000L;

        if (forceOverride) {
            // Keep day-of-season progressing even under manual override
            dayOfSeason = (int)((totalDays - dayOffset) % daysPerSeason) + 1;
            return;
        }

        if (externalProvider != null) {
            Season ext = externalProvider.getSeason(level);
            int extDay = externalProvider.getDayOfSeason(level);
            if (ext != current) {
                Season old = current;
                current       = ext;
                TerraLibEvents.SEASON_CHANGED.invoker().onSeasonChanged(level, old, current);
            }
            dayOfSeason = extDay;
            return;
        }

        // Internal tracking
        int   cycleDays   = (int)(totalDays % (daysPerSeason * 4L));
        Season computed   = Season.values()[(cycleDays / daysPerSeason)];
        int   newDay      = (cycleDays % daysPerSeason) + 1;

        if (computed != current) {
            Season old = current;
            current = computed;
            TerraLib.LOGGER.info("[TerraLib] Season → {}", current.displayName);
            TerraLibEvents.SEASON_CHANGED.invoker().onSeasonChanged(level, old, current);
        }
        dayOfSeason = newDay;
    }

    // =========================================================================
    //  QUERIES (server)
    // =========================================================================

    public static Season getSeason()          { return current; }
    public static int    getDayOfSeason()     { return dayOfSeason; }
    public static int    getDaysPerSeason()   { return daysPerSeason; }
    public static long   getDayOffset()       { return dayOffset; }
    public static void   setDayOffset(long o)  { dayOffset = o; }
    public static boolean isForced()          { return forceOverride; }

    /** 0.0 (start of season) → 1.0 (end of season). */
    public static float getSeasonProgress()   {
        return daysPerSeason == 0 ? 0f : (float) dayOfSeason / daysPerSeason;
    }

    /** 1-based day counter across the entire year (4 seasons). */
    public static int getDayOfYear() {
        return current.ordinal() * daysPerSeason + dayOfSeason;
    }

    public static int getDaysPerYear() { return daysPerSeason * 4; }

    public static boolean is(Season s)  { return current == s; }
    public static boolean isWinter()    { return is(Season.WINTER); }
    public static boolean isSummer()    { return is(Season.SUMMER); }
    public static boolean isAutumn()    { return is(Season.AUTUMN); }
    public static boolean isSpring()    { return is(Season.SPRING); }

    // =========================================================================
    //  SERVER MUTATORS
    // =========================================================================

    /**
     * Force-set the current season. Enables override unconditionally.
     * After this call, the season stays fixed until clearForce() is called.
     */
    public static void forceSeason(Season s, class_3218 serverLevel) {
        current       = s;
        forceOverride = true;
        dayOffset     = serverLevel.method_8532() / 24000L;
        dayOfSeason   = 1;
        TerraLib.LOGGER.info("[TerraLib] Season FORCE-SET → {}", s.displayName);
    }

    /**
     * Jump to a specific day within the current season.
     * Enables override and adjusts the day offset so the internal counter
     * lands on the requested position without jumping the whole season.
     *
     * @param day The target day (1-based). Clamped to [1, daysPerSeason].
     * @param level The server level (used to read current game time).
     */
    public static void forceDayOfSeason(int day, class_3218 level) {
        forceOverride = true;
        long totalDays = level.method_8532() / 24000L;
        // Back-calculate the offset so that (totalDays - dayOffset) % daysPerSeason == day - 1
        dayOffset   = totalDays - (day - 1);
        dayOfSeason = Math.max(1, Math.min(day, daysPerSeason));
    }

    /**
     * Release the force override. The next tick resumes normal season tracking.
     */
    public static void clearForce() {
        forceOverride = false;
        dayOffset     = 0L;
        TerraLib.LOGGER.info("[TerraLib] Season force override cleared.");
    }

    /** Restore saved state without firing events. */
    public static void restore(Season s, int day, long offset, boolean forced) {
        current       = s;
        dayOfSeason   = day;
        dayOffset     = offset;
        forceOverride = forced;
    }

    // =========================================================================
    //  CLIENT MUTATORS
    // =========================================================================

    @Environment(EnvType.CLIENT) public static Season  getClientSeason()              { return clientSeason; }
    @Environment(EnvType.CLIENT) public static int     getClientDayOfSeason()         { return clientDay; }
    @Environment(EnvType.CLIENT) public static void    setClientSeason(Season s)      { clientSeason = s; }
    @Environment(EnvType.CLIENT) public static void    setClientDay(int d)            { clientDay = d; }
    @Environment(EnvType.CLIENT) public static float   getClientSeasonProgress()      {
        return daysPerSeason == 0 ? 0f : (float) clientDay / daysPerSeason;
    }
    @Environment(EnvType.CLIENT) public static boolean clientIs(Season s)             { return clientSeason == s; }
}
