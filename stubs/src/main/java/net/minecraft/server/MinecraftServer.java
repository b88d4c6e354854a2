// Stand-in for Minecraft's server (host; not part of TerraLib): one thread, ticked by the host.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {

    private final class_3324 playerManager = new class_3324();
    public final List<class_3218> worlds = new ArrayList<>();

    public class_3324 method_3760() {
        return playerManager;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Host: one server tick. World time and entity ages move on by one, then END_WORLD_TICK fires. */
    public void tick() {
        for (class_3218 world : worlds) {
            world.timeOfDay++;
            for (class_3222 player : world.method_18456()) player.field_6012++;
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
    }
}
