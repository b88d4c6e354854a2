/*
 * Keeps each player's data compound in memory, keyed by player UUID, and reads and writes it
 * through typed keys that carry their own reader, writer and default. register(modId, name, ...)
 * creates the keys, and get and set go through them. writeToNbt and readFromNbt move each player's
 * compound under the "TerraLibData" tag of a root the caller supplies. The no-argument register
 * hooks Fabric events so the compound follows a respawned player and is dropped on disconnect.
 */
package com.brilanix.terralib.data;

import com.brilanix.terralib.TerraLib;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public class TerraPlayerData {

    public static class Key<T> {
        public final String fullId;
        public final Function<class_2487, T> reader;
        public final BiConsumer<class_2487, T> writer;
        public final Supplier<T> defaultValue;

        Key(String fullId,
            Function<class_2487, T> reader,
            BiConsumer<class_2487, T> writer,
            Supplier<T> defaultValue) {
            this.fullId = fullId;
            this.reader = reader;
            this.writer = writer;
            this.defaultValue = defaultValue;
        }
    }

    private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
    private static final Map<UUID, class_2487> DATA = new HashMap<>();

    public static <T> Key<T> register(String modId, String name,
                                      Function<class_2487, T> reader,
                                      BiConsumer<class_2487, T> writer,
                                      Supplier<T> defaultValue) {
        // Ids are namespaced: mod "mymod" with name "mana" gives "mymod.mana". An equal id
        // replaces the map entry, but earlier Key objects keep working because get and set use the
        // key passed in.
        String fullId = modId + "." + name;
        Key<T> key = new Key<>(fullId, reader, writer, defaultValue);
        KEYS.put(fullId, key);
        TerraLib.LOGGER.debug("[TerraLib] PlayerData key: {}", fullId);
        return key;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(class_3222 player, Key<T> key) {
        class_2487 nbt = DATA.computeIfAbsent(player.method_5667(), k -> new class_2487());
        // The writer must store its value under key.fullId, since only that entry decides whether
        // the reader runs. Otherwise the default supplier is called on every read.
        if (!nbt.method_10545(key.fullId)) return key.defaultValue.get();
        return key.reader.apply(nbt);
    }

    public static <T> void set(class_3222 player, Key<T> key, T value) {
        class_2487 nbt = DATA.computeIfAbsent(player.method_5667(), k -> new class_2487());
        key.writer.accept(nbt, value);
    }

    public static void writeToNbt(class_3222 player, class_2487 root) {
        // A player with no entry gets an empty compound written, so the tag is written on every
        // call.
        class_2487 section = DATA.getOrDefault(player.method_5667(), new class_2487());
        root.method_10566("TerraLibData", section);
    }

    public static void readFromNbt(class_3222 player, class_2487 root) {
        // Without the tag, the player's in-memory compound is left as it was.
        if (root.method_10545("TerraLibData")) {
            DATA.put(player.method_5667(), root.method_10562("TerraLibData"));
        }
    }

    public static void copyOnRespawn(class_3222 oldP, class_3222 newP) {
        class_2487 old = DATA.get(oldP.method_5667());
        if (old != null) DATA.put(newP.method_5667(), old.method_10553());
    }

    public static void register() {
        ServerPlayerEvents.AFTER_RESPAWN.register((oldP, newP, alive) ->
                copyOnRespawn(oldP, newP));

        // Drop cached data when the player leaves the server
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> DATA.remove(handler.field_14140.method_5667()));
    }
}
