// Stand-in for Brigadier's FloatArgumentType (host; not part of TerraLib).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class FloatArgumentType extends NumberArgumentType<Float> {

    private FloatArgumentType(float min, float max) {
        // Float.valueOf takes 1e3, which Brigadier's float parsing rejects.
        super("Float", min, max, Float::valueOf);
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
