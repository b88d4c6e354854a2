// Stand-in for Fabric API's ClientPlayNetworking (host; not part of TerraLib): a loopback to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_310;

public final class ClientPlayNetworking {

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * This context gives only client(), where Fabric's context also gives player() and
     * responseSender().
     */
    public interface Context {
        class_310 client();
    }

    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                        PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client.player == null) throw new IllegalStateException("Cannot send a payload outside a world");
        ServerPlayNetworking.receive(payload, client.server, client.player);
    }

    /** Host: the server sent the local client a payload. */
    public static void receive(class_8710 payload, class_310 client) {
        @SuppressWarnings("unchecked")
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        // The handler runs at once on the calling thread, where Fabric runs play handlers on the
        // client thread.
        if (handler != null) handler.receive(payload, () -> client);
    }
}
