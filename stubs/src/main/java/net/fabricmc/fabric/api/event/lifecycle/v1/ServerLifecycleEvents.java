// Stand-in for Fabric API's ServerLifecycleEvents (host; not part of TerraLib).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {

    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }

    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class,
            listeners -> server -> { for (ServerStarted l : listeners) l.onServerStarted(server); });

    private ServerLifecycleEvents() {}
}
