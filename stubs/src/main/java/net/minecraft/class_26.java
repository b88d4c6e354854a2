// Stand-in for Minecraft's PersistentStateManager (host; not part of TerraLib): the states of one world,
// loaded from what the world saved before.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {

    private final class_2487 saved;
    private final Map<String, class_18> states = new HashMap<>();

    public class_26(class_2487 saved) {
        this.saved = saved.method_10553();
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, k -> saved.method_10545(id)
                ? type.deserializer().apply(saved.method_10562(id), null)
                : type.constructor().get());
    }

    /** Host: writes each state marked dirty into the save, as the world does when it is saved. */
    public class_2487 save() {
        states.forEach((id, state) -> {
            if (state.dirty) saved.method_10566(id, state.method_75(new class_2487(), null));
            state.dirty = false;
        });
        return saved.method_10553();
    }
}
