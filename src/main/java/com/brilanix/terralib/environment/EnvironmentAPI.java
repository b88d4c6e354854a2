/*
 * Applies seasonal changes to blocks near the surface. Each process method first checks the
 * current season through SeasonAPI, then swaps block states at a surface position and at the
 * position below it, mostly at random odds. Temperature decisions use the biome temperature
 * shifted by the season's defaultTempShift. sampleSurface picks random columns and passes each top
 * position to a consumer, which matches the signature of the process methods. One shared unseeded
 * Random drives every chance.
 */
package com.brilanix.terralib.environment;

import com.brilanix.terralib.season.SeasonAPI;

import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

public class EnvironmentAPI {

    private static final Random RNG = new Random();

    // Biome base temperature shifted by the current season
    public static float getEffectiveBiomeTemp(class_3218 world, class_2338 pos) {

        class_1959 biome = world.method_23753(pos).comp_349();

        // For example, a base of 0.2 with a shift of -0.1 gives 0.1, which is below the 0.15
        // threshold the snow checks use.
        return biome.method_8712() + SeasonAPI.getSeason().defaultTempShift;
    }

    public static boolean isSnowyCondition(class_3218 world, class_2338 pos, boolean winterForceAll) {
        // With winterForceAll, every position counts as snowy in winter, whatever its temperature.
        if (winterForceAll && SeasonAPI.isWinter()) return true;
        return getEffectiveBiomeTemp(world, pos) < 0.15f;
    }

    public static void processWinterBlock(class_3218 world, class_2338 surface,
                                          boolean winterForceAll, boolean snowLayer) {
        if (!SeasonAPI.isWinter()) return;

        boolean isFrozen = getEffectiveBiomeTemp(world, surface) < 0.15f || winterForceAll;
        if (!isFrozen) return;

        class_2338 ground = surface.method_10074();
        class_2680 gs = world.method_8320(ground);
        if (gs.method_27852(class_2246.field_10382)) {
            world.method_8652(ground, class_2246.field_10295.method_9564(), 2);
        }

        if (snowLayer) {
            class_2680 s = world.method_8320(surface);
            // s and gs are read before any change in this call. The checks therefore see the
            // ground as it was before the conversion above, and a block placed here cannot reach
            // the 1 in 200 branch in the same call.
            if (s.method_26215() && gs.method_26216(world, ground)
                    && !gs.method_27852(class_2246.field_10295)
                    && !gs.method_27852(class_2246.field_10225)
                    && !gs.method_27852(class_2246.field_10384)
                    && world.method_8311(surface)
                    && RNG.nextInt(8) == 0) {
                world.method_8652(surface, class_2246.field_10477.method_9564(), 2);
            }
            if (s.method_27852(class_2246.field_10477) && RNG.nextInt(200) == 0) {
                world.method_8652(surface, class_2246.field_27879.method_9564(), 2);
            }
        }
    }

    public static void processSummerBlock(class_3218 world, class_2338 surface, boolean droughtEnabled) {
        if (!SeasonAPI.isSummer()) return;

        class_2338 ground = surface.method_10074();
        class_2680 s = world.method_8320(surface);
        class_2680 g = world.method_8320(ground);

        if (s.method_27852(class_2246.field_10477) || s.method_27852(class_2246.field_27879)) {
            world.method_8652(surface, class_2246.field_10124.method_9564(), 2);
        }
        if (g.method_27852(class_2246.field_10295) || g.method_27852(class_2246.field_10110)) {
            world.method_8652(ground, class_2246.field_10382.method_9564(), 2);
        }

        if (droughtEnabled) {
            float eff = getEffectiveBiomeTemp(world, surface);
            // g was read before the conversion above, so only ground that already matched
            // field_10382 can become field_10566, at 1 in 500 per call when eff exceeds 1.8.
            if (eff > 1.8f && g.method_27852(class_2246.field_10382)
                    && world.method_8311(surface) && RNG.nextInt(500) == 0) {
                world.method_8652(ground, class_2246.field_10566.method_9564(), 2);
            }
        }
    }

    public static void processSpringBlock(class_3218 world, class_2338 surface) {
        if (!SeasonAPI.isSpring()) return;

        class_2338 ground = surface.method_10074();
        class_2680 s = world.method_8320(surface);
        class_2680 g = world.method_8320(ground);

        // Spring undoes the winter swaps gradually, at 1 in 50 for the surface and 1 in 100 for
        // the ground.
        if ((s.method_27852(class_2246.field_10477) || s.method_27852(class_2246.field_27879))
                && RNG.nextInt(50) == 0) {
            world.method_8652(surface, class_2246.field_10124.method_9564(), 2);
        }
        if (g.method_27852(class_2246.field_10295) && RNG.nextInt(100) == 0) {
            world.method_8652(ground, class_2246.field_10382.method_9564(), 2);
        }
    }

    // Picks random columns around the center and hands their top surface position to the processor
    public static void sampleSurface(class_3218 world, class_2338 center, int radius, int samples,
                                     Consumer<class_2338> processor) {
        for (int i = 0; i < samples; i++) {
            // nextInt(radius * 2) minus radius gives offsets from -radius to radius - 1, for
            // example -4 to 3 for radius 4. radius must be at least 1 because nextInt(0) throws,
            // and a samples value of zero or less does nothing.
            int rx = center.method_10263() + RNG.nextInt(radius * 2) - radius;
            int rz = center.method_10260() + RNG.nextInt(radius * 2) - radius;
            int ry = world.method_8624(class_2902.class_2903.field_13197, rx, rz);
            processor.accept(new class_2338(rx, ry, rz));
        }
    }
}
