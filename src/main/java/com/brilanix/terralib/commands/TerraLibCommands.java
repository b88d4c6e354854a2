/*
 * Builds the /terralib command tree with Brigadier and hands it to Fabric's command registration
 * event, so the tree is added whenever that event fires rather than when register is called. A
 * single requires check on the root literal gates every subcommand. Season branches read
 * SeasonAPI, force a new state on the source's method_9225, and broadcast a season sync through
 * method_9211. Temperature branches change TemperatureAPI values keyed by a player's method_5667,
 * then send that player a sync. All output goes through reply and error with inline § formatting
 * codes. Successful branches return 1, and an unknown season name returns 0.
 */
package com.brilanix.terralib.commands;

import com.brilanix.terralib.TerraLibMeta;
import com.brilanix.terralib.network.TerraLibNetwork;
import com.brilanix.terralib.season.SeasonAPI;
import com.brilanix.terralib.temperature.TemperatureAPI;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;

/**
 * TerraLib command tree.
 *
 * Registered under the "terralib" root literal:
 *
 * /terralib version
 * — Prints the current TerraLib version.
 *
 * /terralib season get
 * → Shows current season and day.
 *
 * /terralib season advance <days>
 * → Advances by <days> days
 *
 * /terralib season set <spring|summer|autumn|winter>
 * → Forces a season until changed again.
 *
 * /terralib season skip
 * — Forces the next season and keeps force mode active.
 *
 * /terralib season clear
 * → Clears any active force override and returns to natural ticking.
 *
 * /terralib temp get [player]
 * → Shows current temperature.
 *
 * /terralib temp set <player> <value>
 * → Directly sets temperature for a player.
 *
 * /terralib temp reset [player]
 * → Resets temperature to neutral.
 *
 * /terralib debug
 * → Full TerraLib state dump in one output.
 *
 * Permissions: permission level 2+ sources, or players in creative mode.
 */
public class TerraLibCommands {

    /**
     * Call this once during start-up. Each call adds another listener to the event, and each
     * listener registers the full tree on the dispatcher it is given.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommands(dispatcher);
        });
    }

    private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {

        // The requires on the root literal applies before any child can be parsed, so a source
        // that fails isAllowed cannot run any subcommand, including version.
        dispatcher.register(
                class_2170.method_9247("terralib")
                        .requires(TerraLibCommands::isAllowed)

                        // ── /terralib version
                        // ──────────────────────────────────────────────────────
                        .then(class_2170.method_9247("version")
                                .executes(ctx -> {
                                    // The § sequences are Minecraft formatting codes inside the
                                    // literal text. The value 1 returned below tells Brigadier
                                    // that the command succeeded.
                                    reply(ctx.getSource(),
                                            "§6TerraLib §fv" + TerraLibMeta.VERSION
                                                    + " §7(MC " + TerraLibMeta.MC_VERSION + ")");
                                    return 1;
                                }))

                        // ── /terralib season
                        // ─────────────────────────────────────────────────────
                        .then(class_2170.method_9247("season")

                                // /terralib season get
                                .then(class_2170.method_9247("get")
                                        .executes(ctx -> {
                                            var s = SeasonAPI.getSeason();
                                            // The day and the season length come from separate
                                            // SeasonAPI calls. The red [FORCED] tag is appended
                                            // only while isForced reports an override.
                                            reply(ctx.getSource(),
                                                    "§6Season: §f" + s.displayName
                                                            + " §7| Day §f" + SeasonAPI.getDayOfSeason()
                                                            + "§7/§f" + SeasonAPI.getDaysPerSeason()
                                                            + (SeasonAPI.isForced() ? " §c[FORCED]" : ""));
                                            return 1;
                                        }))

                                // /terralib season set <season>
                                .then(class_2170.method_9247("set")
                                        .then(class_2170.method_9244("season", StringArgumentType.word())
                                                .suggests((ctx, builder) -> {
                                                    // Suggestions are the enum constant names in
                                                    // lowercase. The typed word is uppercased before
                                                    // valueOf, so "Autumn" and "autumn" both match
                                                    // AUTUMN.
                                                    for (SeasonAPI.Season s : SeasonAPI.Season.values())
                                                        builder.suggest(s.name().toLowerCase());
                                                    return builder.buildFuture();
                                                })
                                                .executes(ctx -> {
                                                    String name = StringArgumentType.getString(ctx, "season")
                                                            .toUpperCase();
                                                    try {
                                                        // valueOf throws IllegalArgumentException for any
                                                        // name that is not an enum constant. The catch below
                                                        // turns that into a red error message and a result
                                                        // of 0, leaving state unchanged.
                                                        var s = SeasonAPI.Season.valueOf(name);
                                                        // The season is forced before the broadcast so that
                                                        // clients receive the new value. If the broadcast
                                                        // ran first, clients would get the old season.
                                                        SeasonAPI.forceSeason(s, ctx.getSource().method_9225());
                                                        TerraLibNetwork.broadcastSeasonSync(ctx.getSource().method_9211());
                                                        reply(ctx.getSource(),
                                                                "§aSeason set to §f" + s.displayName + " §7[forced]");
                                                        return 1;
                                                    } catch (IllegalArgumentException e) {
                                                        error(ctx.getSource(), "Unknown season: " + name
                                                                + ". Use: spring/summer/autumn/winter");
                                                        return 0;
                                                    }
                                                })))

                                // /terralib season skip
                                .then(class_2170.method_9247("skip")
                                        .executes(ctx -> {
                                            var s = SeasonAPI.getSeason();
                                            // next() is applied to the current season and the
                                            // result is forced. Force mode stays on afterwards, so
                                            // repeated skips step through seasons in the order
                                            // next() defines.
                                            var next = s.next();
                                            SeasonAPI.forceSeason(next, ctx.getSource().method_9225());
                                            TerraLibNetwork.broadcastSeasonSync(ctx.getSource().method_9211());
                                            reply(ctx.getSource(), "§aSkipped to §f" + next.displayName);
                                            return 1;
                                        }))

                                // /terralib season advance <days>
                                // Advances day-of-season by the given number of days,
                                // rolling over into following seasons, and forces the new state.
                                .then(class_2170.method_9247("advance")
                                        .then(class_2170.method_9244("days", IntegerArgumentType.integer(1, 365))
                                                .executes(ctx -> {
                                                    // The argument type limits days to 1–365, so the
                                                    // value here is never zero or negative.
                                                    int days = IntegerArgumentType.getInteger(ctx, "days");
                                                    int cur = SeasonAPI.getDayOfSeason();
                                                    int dps = SeasonAPI.getDaysPerSeason();

                                                    // Calculate how many full seasons to skip and what
                                                    // the new day-of-season will be.
                                                    int overflow = (cur - 1) + days;
                                                    // overflow is a zero-based position counted from the
                                                    // start of the current season. For example, cur 20,
                                                    // dps 28 and days 10 give overflow 29, so one season
                                                    // is crossed and the new day is 29 % 28 + 1 = 2.
                                                    // From day 1, advancing 365 days with dps 28 gives
                                                    // overflow 364, so 13 seasons are crossed and the
                                                    // new day is 1.
                                                    int seasons = overflow / dps; // seasons to advance
                                                    int newDay = (overflow % dps) + 1; // new day-of-season

                                                    // Walk forward through seasons
                                                    SeasonAPI.Season s = SeasonAPI.getSeason();
                                                    // next() is called once for each whole season
                                                    // crossed, so thirteen crossings mean thirteen
                                                    // calls.
                                                    for (int i = 0; i < seasons; i++)
                                                        s = s.next();

                                                    // The season is forced before the day, and both use
                                                    // the same world. The broadcast comes after both, so
                                                    // clients get the final season and day together.
                                                    SeasonAPI.forceSeason(s, ctx.getSource().method_9225());
                                                    SeasonAPI.forceDayOfSeason(newDay, ctx.getSource().method_9225());
                                                    TerraLibNetwork.broadcastSeasonSync(ctx.getSource().method_9211());
                                                    reply(ctx.getSource(),
                                                            "§aAdvanced §f" + days + " §adays → "
                                                                    + s.displayName + " day " + newDay);
                                                    return 1;
                                                })))

                                // /terralib season clear
                                .then(class_2170.method_9247("clear")
                                        .executes(ctx -> {
                                            // Only the override is cleared here; this branch sends
                                            // no season sync.
                                            SeasonAPI.clearForce();
                                            reply(ctx.getSource(),
                                                    "§aSeason force override cleared. Natural ticking resumes.");
                                            return 1;
                                        })))

                        // ── /terralib temp
                        // ───────────────────────────────────────────────────────
                        .then(class_2170.method_9247("temp")

                                .then(class_2170.method_9247("get")
                                        .executes(ctx -> {
                                            // Without a player argument, the command targets the
                                            // source's own player, taken from method_9207.
                                            var p = ctx.getSource().method_9207();
                                            printTemp(ctx.getSource(), p);
                                            return 1;
                                        })
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .executes(ctx -> {
                                                    // The entity argument registered with method_9305 is
                                                    // read back by method_9315 under the same name,
                                                    // "player".
                                                    var p = class_2186.method_9315(ctx, "player");
                                                    printTemp(ctx.getSource(), p);
                                                    return 1;
                                                })))

                                .then(class_2170.method_9247("set")
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f,
                                                        2.0f))
                                                        .executes(ctx -> {
                                                            var p = class_2186.method_9315(ctx, "player");
                                                            // floatArg bounds the value to 0.0–2.0, the same
                                                            // scale printTemp shows as "/ 2.0".
                                                            float val = FloatArgumentType.getFloat(ctx, "value");

                                                            // The value is stored before the sync is sent, so
                                                            // the packet to that player carries it. The
                                                            // threshold label in the reply is read afterwards,
                                                            // so it reflects the new value.
                                                            TemperatureAPI.forceTemperature(p.method_5667(), val);
                                                            TerraLibNetwork.sendTemperatureSync(p);

                                                            reply(ctx.getSource(),
                                                                    "§aSet §f" + p.method_5477().getString()
                                                                            + "§a's temperature to §f"
                                                                            + String.format("%.2f", val)
                                                                            + " §7(" + TemperatureAPI
                                                                                    .getThresholdLabel(
                                                                                            p.method_5667())
                                                                            + "§7)");
                                                            return 1;
                                                        }))))

                                .then(class_2170.method_9247("reset")
                                        .executes(ctx -> {
                                            var p = ctx.getSource().method_9207();
                                            // The stored temperature is reset first and then
                                            // synced to the player. The reply does not print the
                                            // resulting value.
                                            TemperatureAPI.reset(p.method_5667());
                                            TerraLibNetwork.sendTemperatureSync(p);
                                            reply(ctx.getSource(),
                                                    "§aYour temperature has been reset to neutral.");
                                            return 1;
                                        })
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .executes(ctx -> {
                                                    // This is the same reset-then-sync sequence as
                                                    // above, but for a named player instead of the
                                                    // source.
                                                    var p = class_2186.method_9315(ctx, "player");
                                                    TemperatureAPI.reset(p.method_5667());
                                                    TerraLibNetwork.sendTemperatureSync(p);
                                                    reply(ctx.getSource(),
                                                            "§aReset §f" + p.method_5477().getString()
                                                                    + "§a's temperature.");
                                                    return 1;
                                                }))))

                        // ── /terralib debug
                        // ───────────────────────────────────────────────────────
                        .then(class_2170.method_9247("debug")
                                .executes(ctx -> {
                                    var src = ctx.getSource();
                                    // The season is read once into s and reused for the name and
                                    // the temperature-shift lines. Every other value is queried
                                    // afresh from SeasonAPI or TemperatureAPI.
                                    var s = SeasonAPI.getSeason();

                                    reply(src, "§8=== TerraLib Debug ===");
                                    reply(src, "§7Version:      §f" + TerraLibMeta.VERSION);
                                    reply(src, "§7Season:       §f" + s.displayName
                                            + (SeasonAPI.isForced() ? " §c[FORCED]" : ""));
                                    reply(src, "§7Day:          §f" + SeasonAPI.getDayOfSeason()
                                            + " / " + SeasonAPI.getDaysPerSeason());
                                    // The progress value is scaled by 100 and printed with one
                                    // decimal, so 0.25 shows as 25.0%; %% prints a literal percent
                                    // sign.
                                    reply(src, "§7Progress:     §f"
                                            + String.format("%.1f%%", SeasonAPI.getSeasonProgress() * 100f));
                                    reply(src, "§7Day of year:  §f" + SeasonAPI.getDayOfYear()
                                            + " / " + SeasonAPI.getDaysPerYear());
                                    reply(src, "§7Temp shift:   §f" + s.defaultTempShift);
                                    reply(src, "§7Ext provider: §f"
                                            + (SeasonAPI.hasExternalProvider() ? "YES" : "no"));
                                    reply(src, "§7Temp enabled: §f" + TemperatureAPI.isEnabled());

                                    // The personal temperature line appears only when the source
                                    // entity is a class_3222. The pattern binds it as p in the
                                    // same check, so sources without such an entity skip this
                                    // line.
                                    if (src.method_9228() instanceof class_3222 p) {
                                        reply(src, "§7Your temp:    §f"
                                                + String.format("%.3f", TemperatureAPI.getTemperature(p.method_5667()))
                                                + " §7(" + TemperatureAPI.getThresholdLabel(p.method_5667()) + "§7)");
                                    }
                                    return 1;
                                })));
    }

    // ── Permission check ──────────────────────────────────────────────────────

    /**
     * Sources with permission level 2+ are allowed; otherwise only players
     * in creative mode.
     */
    private static boolean isAllowed(class_2168 src) {
        // Console / OP
        if (src.method_9259(2))
            return true;
        // Non-OP players: allowed only in creative mode
        try {
            // Any exception while fetching the player or checking method_7337 denies access, so
            // nothing escapes from the requires check. For players below level 2, the result of
            // method_7337 decides.
            class_3222 p = src.method_9207();
            return p.method_7337();
        } catch (Exception e) {
            return false;
        }
    }

    // ── Output helpers ────────────────────────────────────────────────────────

    private static void reply(class_2168 src, String msg) {
        // The string becomes a literal text component unchanged, so callers must embed their own §
        // colour codes. false is passed as the second argument of method_9226.
        src.method_9226(() -> net.minecraft.class_2561.method_43470(msg), false);
    }

    private static void error(class_2168 src, String msg) {
        // Errors get the red §c prefix and go through method_9213 instead of the method_9226 path
        // that reply uses.
        src.method_9213(net.minecraft.class_2561.method_43470("§c" + msg));
    }

    private static void printTemp(class_2168 src, class_3222 p) {
        // The raw and normalized values are fetched separately. Raw is shown to three decimals
        // against 2.0, the same range that "temp set" accepts. The normalized value is printed as
        // a percentage, so 0.5 shows as 50.0%.
        float raw = TemperatureAPI.getTemperature(p.method_5667());
        float norm = TemperatureAPI.getNormalized(p.method_5667());
        reply(src, "§6" + p.method_5477().getString() + "§7's Temperature:");
        reply(src, "  §7Raw:        §f" + String.format("%.3f", raw) + " §8/ 2.0");
        reply(src, "  §7Normalized: §f" + String.format("%.1f%%", norm * 100f));
        reply(src, "  §7Status:     " + TemperatureAPI.getThresholdLabel(p.method_5667()));
    }
}
