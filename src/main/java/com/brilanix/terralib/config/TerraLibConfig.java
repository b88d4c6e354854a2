/*
 * Loads, saves and caches JSON config objects, one file per mod id in the Fabric config directory.
 * load reads or creates the file and records the instance in a static registry, which get reads
 * back by the same mod id. save writes the object with Gson and then runs the listener attached
 * through onSave. Subclasses need a no-argument constructor, because defaults are built
 * reflectively.
 */
package com.brilanix.terralib.config;

import com.brilanix.terralib.TerraLib;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;

public abstract class TerraLibConfig {

    /**
     * Pretty printing keeps the files readable, and serializeNulls writes null fields instead of
     * leaving them out.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create();

    private static final Map<String, TerraLibConfig> REGISTRY = new HashMap<>();

    /**
     * transient keeps Gson from writing or reading the listener, so a freshly loaded instance has
     * none until onSave is called.
     */
    private transient Consumer<TerraLibConfig> onSaveListener;

    public static <T extends TerraLibConfig> T load(Class<T> clazz, String modId) {
        Path path = getPath(modId);
        T instance;

        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                instance = GSON.fromJson(reader, clazz);
                // Gson returns null for an empty file, and that case falls back to defaults
                // without rewriting the file.
                if (instance == null) instance = newInstance(clazz);
                TerraLib.LOGGER.info("[TerraLib] Config loaded: {}", path.getFileName());
            } catch (Exception e) {
                TerraLib.LOGGER.error("[TerraLib] Config read failed for '{}', using defaults.", modId, e);
                instance = newInstance(clazz);
            }
        } else {
            instance = newInstance(clazz);
            // A missing file is written with defaults at once; the new instance has no listener
            // yet.
            save(instance, modId);
        }

        // A second load for the same mod id replaces the earlier registry entry.
        REGISTRY.put(modId, instance);
        return instance;
    }

    public static void save(TerraLibConfig cfg, String modId) {
        Path path = getPath(modId);
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(cfg, cfg.getClass(), writer);
            }
            if (cfg.onSaveListener != null) cfg.onSaveListener.accept(cfg);
        } catch (IOException e) {
            TerraLib.LOGGER.error("[TerraLib] Config save failed for '{}'.", modId, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends TerraLibConfig> T get(String modId) {
        return (T) REGISTRY.get(modId);
    }

    public TerraLibConfig onSave(Consumer<TerraLibConfig> listener) {
        this.onSaveListener = listener;
        return this;
    }

    public static void init() {
        TerraLib.LOGGER.debug("[TerraLib] Config system ready.");
    }

    private static Path getPath(String modId) {
        return FabricLoader.getInstance().getConfigDir().resolve(modId + ".json");
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("[TerraLib] Cannot instantiate config " + clazz.getName(), e);
        }
    }
}
