// Stand-in for Fabric API's ServerPlayerEvents (host; not part of TerraLib).
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {

    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }

    public static final Event<AfterRespawn> AFTER_RESPAWN = EventFactory.createArrayBacked(AfterRespawn.class,
            listeners -> (oldP, newP, alive) -> { for (AfterRespawn l : listeners) l.afterRespawn(oldP, newP, alive); });

    private ServerPlayerEvents() {}
}
