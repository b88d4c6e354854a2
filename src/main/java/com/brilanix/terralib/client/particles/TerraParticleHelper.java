/*
 * Spawns particles in a client world by calling method_8406 on a class_638, passing a particle
 * type, a position, and then three motion components. The generic shapes (burst, drift, line and
 * ring) take the particle type and geometry from the caller. The season helpers fix the type or
 * dust colour themselves and add small random motions. All randomness comes from one shared static
 * Random. init does nothing, so these methods need no set-up call and can be used in any order.
 */
package com.brilanix.terralib.client.particles;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_638;

import org.joml.Vector3f;

/**
 * TerraLib Particle Helper — Client-side.
 *
 * Spawns particle patterns (bursts, drifts, lines, rings) and
 * season-themed particles in the client world.
 */
@Environment(EnvType.CLIENT)
public class TerraParticleHelper {

    /**
     * One unseeded generator is shared by every helper, so the scatter differs on each call and
     * cannot be replayed.
     */
    private static final Random RNG = new Random();

    // ── Init ─────────────────────────────────────────────────────────────────
    public static void init() {
    }

    // ── Physics primitives ────────────────────────────────────────────────────

    /**
     * Spray particles in a random spherical pattern around a position.
     */
    public static void spawnBurst(class_638 world,
            class_2394 type,
            double x, double y, double z,
            int count, float spread, float speed) {
        // A count of zero or less spawns nothing. Each offset axis is uniform in [-spread,
        // spread). For example, a nextDouble of 0.75 with spread 2 gives (0.25) * 2 * 2 = 1.0.
        // Motion is the offset times speed, so particles move away from the centre, and those that
        // start further out move faster.
        for (int i = 0; i < count; i++) {
            double ox = (RNG.nextDouble() - 0.5) * spread * 2.0;
            double oy = (RNG.nextDouble() - 0.5) * spread * 2.0;
            double oz = (RNG.nextDouble() - 0.5) * spread * 2.0;
            world.method_8406(type,
                    x + ox, y + oy, z + oz,
                    ox * speed, oy * speed, oz * speed);
        }
    }

    /**
     * Drift particles downward with slight horizontal scatter.
     */
    public static void spawnDrift(class_638 world,
            class_2394 type,
            double x, double spawnY, double z,
            float spread, float drift, float fallSpeed) {
        // Only x and z are scattered, within ±spread/2, which is half the range spawnBurst uses; y
        // stays at spawnY. Horizontal motion lies within ±drift/2, and the vertical slot gets
        // -fallSpeed, so a positive fallSpeed sends the particle down.
        double sx = x + (RNG.nextDouble() - 0.5) * spread;
        double sz = z + (RNG.nextDouble() - 0.5) * spread;
        world.method_8406(type,
                sx, spawnY, sz,
                (RNG.nextDouble() - 0.5) * drift,
                -fallSpeed,
                (RNG.nextDouble() - 0.5) * drift);
    }

    /**
     * Line of particles between two world positions.
     */
    public static void spawnLine(class_638 world,
            class_2394 type,
            class_243 start,
            class_243 end,
            float density) {
        double dist = start.method_1022(end);
        // At least one particle is drawn whatever the distance. For example, dist 5.0 with density
        // 2 gives 10 particles, while density 0.1 gives 0.5, which truncates to 0 and is then
        // raised to 1.
        int count = Math.max(1, (int) (dist * density));
        class_243 step = end.method_1020(start).method_1029().method_1021(dist / count);

        for (int i = 0; i < count; i++) {
            // Points are start plus i steps for i from 0 to count-1, so start itself is always
            // drawn. The loop ends after count points, and every point gets zero motion.
            class_243 p = start.method_1019(step.method_1021(i));
            world.method_8406(type, p.field_1352, p.field_1351, p.field_1350, 0, 0, 0);
        }
    }

    /**
     * Ring of particles around a position.
     */
    public static void spawnRing(class_638 world,
            class_2394 type,
            double x, double y, double z,
            float radius, int count) {
        for (int i = 0; i < count; i++) {
            // Angles are spaced 2π/count apart, starting at angle 0 on the +x side; count 4 gives
            // 0, π/2, π and 3π/2. A count of zero skips the loop, so the division never runs. Each
            // particle gets a fixed 0.02 in the vertical motion slot.
            double angle = 2.0 * Math.PI * i / count;
            world.method_8406(type,
                    x + Math.cos(angle) * radius,
                    y,
                    z + Math.sin(angle) * radius,
                    0, 0.02, 0);
        }
    }

    // ── Dust particle helpers ─────────────────────────────────────────────────

    /**
     * Spawn a single dust particle with a colored RGB value.
     *
     * @param size particle size
     */
    public static void spawnDust(class_638 world,
            double x, double y, double z,
            float r, float g, float b, float size,
            double vx, double vy, double vz) {
        // A new class_2390 is built on each call from the RGB floats and size, so colour and size
        // can differ per particle.
        world.method_8406(
                new class_2390(new Vector3f(r, g, b), size),
                x, y, z, vx, vy, vz);
    }

    // ── Season-specific particles ─────────────────────────────────────────────

    /** Autumn leaf-fall — orange/brown/amber dust. */
    public static void spawnAutumnDust(class_638 world,
            double x, double y, double z) {
        // The colour table is rebuilt on every call. One of its four rows is picked uniformly, so
        // each colour has a 1 in 4 chance.
        float[][] cols = {
                { 0.78f, 0.38f, 0.10f }, // burnt orange
                { 0.55f, 0.25f, 0.05f }, // dark brown
                { 0.88f, 0.68f, 0.12f }, // gold
                { 0.70f, 0.15f, 0.08f }, // deep red
        };
        float[] c = cols[RNG.nextInt(cols.length)];
        // The dust sinks at a fixed -0.01, with horizontal motion within ±0.015 on each axis.
        spawnDust(world, x, y, z, c[0], c[1], c[2], 0.7f,
                (RNG.nextDouble() - 0.5) * 0.03, -0.01,
                (RNG.nextDouble() - 0.5) * 0.03);
    }

    /** Winter snowflake. */
    public static void spawnSnowflake(class_638 world,
            double x, double y, double z) {
        // Vertical motion ranges from -0.025 down to just above -0.040; horizontal motion lies
        // within ±0.02.
        world.method_8406(class_2398.field_28013,
                x, y, z,
                (RNG.nextDouble() - 0.5) * 0.04,
                -0.025 - RNG.nextDouble() * 0.015,
                (RNG.nextDouble() - 0.5) * 0.04);
    }

    /** Winter white dust — off-white colored dust. */
    public static void spawnWhiteDust(class_638 world,
            double x, double y, double z) {
        // The near-white colour sinks at a fixed -0.025, with the same ±0.02 horizontal range as
        // the snowflake.
        spawnDust(world, x, y, z, 0.90f, 0.95f, 1.00f, 0.8f,
                (RNG.nextDouble() - 0.5) * 0.04, -0.025,
                (RNG.nextDouble() - 0.5) * 0.04);
    }

    /** Spring cherry petal. */
    public static void spawnCherryPetal(class_638 world,
            double x, double y, double z) {
        // The petal sinks at a fixed -0.01, with horizontal motion within ±0.02.
        world.method_8406(class_2398.field_43379,
                x, y, z,
                (RNG.nextDouble() - 0.5) * 0.04, -0.01,
                (RNG.nextDouble() - 0.5) * 0.04);
    }

    /** Summer pollen / spore drift. */
    public static void spawnSporeAir(class_638 world,
            double x, double y, double z) {
        // Vertical motion runs from 0 up to 0.015, so pollen never starts out sinking; horizontal
        // motion lies within ±0.01.
        world.method_8406(class_2398.field_28803,
                x, y, z,
                (RNG.nextDouble() - 0.5) * 0.02, RNG.nextDouble() * 0.015,
                (RNG.nextDouble() - 0.5) * 0.02);
    }

    /** Hot-season heat shimmer — rising smoke. */
    public static void spawnHeatSmoke(class_638 world,
            double x, double y, double z) {
        // The smoke rises between 0.012 and 0.020, and its horizontal motion stays within ±0.0025,
        // so the columns look nearly vertical.
        world.method_8406(class_2398.field_17430,
                x, y, z,
                (RNG.nextDouble() - 0.5) * 0.005, 0.012 + RNG.nextDouble() * 0.008,
                (RNG.nextDouble() - 0.5) * 0.005);
    }
}
