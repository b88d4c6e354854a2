/*
 * Stores per-mod compound sections inside one world-level saved-data object, which get obtains
 * under the key "terralib". Each mod's values live in their own sub-compound of sections,
 * addressed by the mod id. The typed getters fall back to a default, and the typed putters write a
 * value and then call method_80. method_75 writes sections out, and load rebuilds an instance from
 * what was written.
 */
package com.brilanix.terralib.data;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;

public class TerraWorldData extends class_18 {

    private static final String DATA_KEY = "terralib";
    private class_2487 sections = new class_2487();

    @Override
    public @NotNull class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        // Stored under "sections", the same tag load looks for.
        nbt.method_10566("sections", sections.method_10553());
        return nbt;
    }

    public static TerraWorldData load(class_2487 nbt, class_7225.class_7874 registries) {
        TerraWorldData data = new TerraWorldData();
        if (nbt.method_10545("sections")) {
            data.sections = nbt.method_10562("sections");
        }
        return data;
    }

    public static TerraWorldData get(class_3218 world) {
        class_26 storage = world.method_17983();
        // The factory pairs the constructor, for a fresh object, with load, for stored data, and
        // is passed with DATA_KEY to storage.method_17924.
        class_18.class_8645<TerraWorldData> factory = new class_18.class_8645<>(TerraWorldData::new, TerraWorldData::load, null);
        return storage.method_17924(factory, DATA_KEY);
    }

    // Creates an empty section for the mod if none exists yet
    public class_2487 getSection(String mod) {
        if (!sections.method_10545(mod)) sections.method_10566(mod, new class_2487());
        return sections.method_10562(mod);
    }

    public void setSection(String mod, class_2487 data) {
        sections.method_10566(mod, data);
        method_80();
    }

    public boolean hasSection(String mod) {
        return sections.method_10545(mod);
    }

    public void removeSection(String mod) {
        sections.method_10551(mod);
        method_80();
    }

    public int getInt(String mod, String key, int defaultValue) {
        // Each getter goes through getSection, so reading from an unknown mod creates an empty
        // section in memory without calling method_80. The default is returned when the key is
        // absent.
        return getSection(mod).method_10545(key) ? getSection(mod).method_10550(key) : defaultValue;
    }

    public long getLong(String mod, String key, long defaultValue) {
        return getSection(mod).method_10545(key) ? getSection(mod).method_10537(key) : defaultValue;
    }

    public float getFloat(String mod, String key, float defaultValue) {
        return getSection(mod).method_10545(key) ? getSection(mod).method_10583(key) : defaultValue;
    }

    public String getString(String mod, String key, String defaultValue) {
        return getSection(mod).method_10545(key) ? getSection(mod).method_10558(key) : defaultValue;
    }

    public boolean getBool(String mod, String key, boolean defaultValue) {
        return getSection(mod).method_10545(key) ? getSection(mod).method_10577(key) : defaultValue;
    }

    public void putInt(String mod, String key, int value) {
        // Each setter writes into the section and then calls method_80 after the change, as
        // setSection and removeSection do.
        getSection(mod).method_10569(key, value);
        method_80();
    }

    public void putLong(String mod, String key, long value) {
        getSection(mod).method_10544(key, value);
        method_80();
    }

    public void putFloat(String mod, String key, float value) {
        getSection(mod).method_10548(key, value);
        method_80();
    }

    public void putString(String mod, String key, String value) {
        getSection(mod).method_10582(key, value);
        method_80();
    }

    public void putBool(String mod, String key, boolean value) {
        getSection(mod).method_10556(key, value);
        method_80();
    }

    public boolean contains(String mod, String key) {
        // hasSection is checked first so that asking about an unknown mod does not create an empty
        // section through getSection.
        return hasSection(mod) && getSection(mod).method_10545(key);
    }
}
