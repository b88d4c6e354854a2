// Stand-in for Minecraft's ServerCommandSource (host; not part of TerraLib).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {

    private final MinecraftServer server;
    private final class_3218 world;
    private final class_1297 entity;
    private final int permissionLevel;
    private final Consumer<class_2561> output;

    public class_2168(MinecraftServer server, class_3218 world, class_1297 entity, int permissionLevel,
                      Consumer<class_2561> output) {
        this.server = server;
        this.world = world;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public class_3218 method_9225() { return world; }
    public MinecraftServer method_9211() { return server; }
    public class_1297 method_9228() { return entity; }
    public boolean method_9259(int level) { return permissionLevel >= level; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /**
     * broadcastToOps is ignored and the feedback always reaches output, where Minecraft can also
     * echo it to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get());
    }

    /**
     * The message is passed on unstyled, where Minecraft colours errors red.
     */
    public void method_9213(class_2561 message) {
        output.accept(message);
    }
}
