// Stand-in for Fabric Loader (host; not part of TerraLib): reads each fabric.mod.json on the class path
// and calls its main, then its client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();
    private boolean launched;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** {@code config} under the game directory, which is the current directory. */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    /** Host: starts the mods, once per game. */
    public synchronized void launch() throws Exception {
        if (launched) return;
        launched = true;
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        for (JsonObject mod : mods) for (Object e : entrypoints(mod, "main")) ((ModInitializer) e).onInitialize();
        for (JsonObject mod : mods) for (Object e : entrypoints(mod, "client")) ((ClientModInitializer) e).onInitializeClient();
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) throws ReflectiveOperationException {
        List<Object> found = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) return found;
        for (JsonElement name : all.getAsJsonArray(kind)) {
            found.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return found;
    }
}
