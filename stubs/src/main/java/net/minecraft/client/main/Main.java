// Stand-in for Minecraft's game launcher (host; not part of TerraLib). The host example: the loader starts the
// mods, a singleplayer world opens on a flat overworld, the local player joins and types commands from standard
// input, and at the end of the input the player leaves and the server stops.
//   --username <name> (Player)   --gameMode creative|survival (survival)   --cheats (op level 4, else 0)
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

public final class Main {

    public final MinecraftServer server = new MinecraftServer();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_3218 world =
            new class_3218(server, class_1937.field_25179, new class_1959(0.8f), new class_26(new class_2487()));
    public final class_3222 player;

    public static void main(String[] args) throws Exception {
        Main game = start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.startsWith("/")) game.type(line).forEach(System.out::println);
        }
        game.stop();
    }

    /** Starts the mods (once per game), opens the world and lets the local player join. */
    public static Main start(String... args) throws Exception {
        FabricLoader.getInstance().launch();
        return new Main(List.of(args));
    }

    private Main(List<String> args) {
        server.worlds.add(world);
        ServerWorldEvents.LOAD.invoker().onWorldLoad(server, world);
        // Runs all n ticks at once, frozen or not; Minecraft's /tick step needs a frozen game and
        // spreads the steps over later ticks.
        gameCommand("tick", "step", n -> { for (int i = 0; i < n; i++) server.tick(); });
        gameCommand("time", "add", n -> server.worlds.forEach(w -> w.timeOfDay += n));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        int name = args.indexOf("--username");
        int mode = args.indexOf("--gameMode");
        player = new class_3222(world, name < 0 ? "Player" : args.get(name + 1), new class_2338(0, class_1937.GROUND, 0),
                mode < 0 ? "survival" : args.get(mode + 1));
        player.permissionLevel = args.contains("--cheats") ? 4 : 0;
        server.method_3760().method_14571().add(player);
        class_310.method_1551().server = server;
        class_310.method_1551().player = player;
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {}, server);
        server.tick();
    }

    /** Runs a line that the player typed; hands back the lines that chat shows, without colour codes. */
    public List<String> type(String line) {
        List<String> shown = new ArrayList<>();
        class_2168 source = new class_2168(server, world, player, player.permissionLevel,
                text -> shown.add(text.getString().replaceAll("§.", "")));
        try {
            dispatcher.execute(line.substring(1), source);
        } catch (CommandSyntaxException e) {
            shown.add(e.getMessage());
        }
        return shown;
    }

    /** The player leaves and the server stops. */
    public void stop() {
        // Only the disconnect event fires here; a real shutdown also fires Fabric's server
        // stopping and stopped events.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        server.method_3760().method_14571().remove(player);
        class_310.method_1551().player = null;
        class_310.method_1551().server = null;
    }

    /** The game's own /name verb n, for ops (level 2). */
    private void gameCommand(String name, String verb, IntConsumer action) {
        dispatcher.register(class_2170.method_9247(name).requires(source -> source.method_9259(2))
                .then(class_2170.method_9247(verb).then(class_2170.method_9244("n", IntegerArgumentType.integer(0, 1_000_000_000))
                        .executes(ctx -> {
                            int n = IntegerArgumentType.getInteger(ctx, "n");
                            action.accept(n);
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                    "/" + name + " " + verb + " " + n + ": world time " + world.timeOfDay), false);
                            return 1;
                        }))));
    }
}
