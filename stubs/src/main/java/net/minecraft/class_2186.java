// Stand-in for Minecraft's EntityArgumentType (host; not part of TerraLib): a player named by the typed word.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 implements ArgumentType<String> {

    public static class_2186 method_9305() {
        return new class_2186();
    }

    /** The online player with the parsed name. */
    public static class_3222 method_9315(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        String playerName = ctx.getArgument(name, String.class);
        // Only an exact player name matches here; Minecraft also takes selectors.
        for (class_3222 player : ctx.getSource().method_9211().method_3760().method_14571()) {
            if (player.method_5477().getString().equals(playerName)) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }

    @Override
    public String parse(String token) {
        return token;
    }
}
