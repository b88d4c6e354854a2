// Stand-in for Brigadier's IntegerArgumentType (host; not part of TerraLib).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType extends NumberArgumentType<Integer> {

    private IntegerArgumentType(int min, int max) {
        // Integer.valueOf takes +5, which Brigadier's integer parsing rejects.
        super("Integer", min, max, Integer::valueOf);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
