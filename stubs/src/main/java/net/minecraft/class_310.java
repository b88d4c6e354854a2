// Stand-in for Minecraft's MinecraftClient (host; not part of TerraLib): the local client.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_310 {

    private static final class_310 INSTANCE = new class_310();

    /** Host: the server that the local player is in, and that player; null outside a world. */
    public MinecraftServer server;
    public class_3222 player;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
