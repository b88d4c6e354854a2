// Stand-in for Fabric API's ServerPlayNetworking (host; not part of TerraLib): a loopback to the local client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();
        class_3222 player();
    }

    private record Sender(MinecraftServer server, class_3222 player) implements Context {}

    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                        PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Only the local player has a client here; what is sent to another is encoded and dropped. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        class_310 client = class_310.method_1551();
        if (client.player == player) ClientPlayNetworking.receive(received, client);
    }

    /** Host: the local client sent a payload. */
    public static void receive(class_8710 payload, MinecraftServer server, class_3222 player) {
        class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload);
        @SuppressWarnings("unchecked")
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(received.method_56479().id());
        if (handler != null) handler.receive(received, new Sender(server, player));
    }
}
