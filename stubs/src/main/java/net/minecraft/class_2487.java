// Stand-in for Minecraft's NbtCompound (host; not part of TerraLib): typed values under string keys.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }
    public void method_10551(String key) { values.remove(key); }

    public class_2520 method_10566(String key, class_2520 value) {
        // This gives back the previous value only if it was an element, so a previous number,
        // string or boolean gives null here, unlike Minecraft, where every stored value is an
        // element.
        return get(values.put(key, value), class_2520.class, null);
    }

    public class_2487 method_10562(String key) { return get(values.get(key), class_2487.class, new class_2487()); }
    public int method_10550(String key) { return get(values.get(key), Number.class, 0).intValue(); }
    public long method_10537(String key) { return get(values.get(key), Number.class, 0L).longValue(); }
    public float method_10583(String key) { return get(values.get(key), Number.class, 0f).floatValue(); }
    public String method_10558(String key) { return get(values.get(key), String.class, ""); }
    public boolean method_10577(String key) { return get(values.get(key), Boolean.class, false); }

    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10544(String key, long value) { values.put(key, value); }
    public void method_10548(String key, float value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, value); }

    /** Deep copy: nested compounds are copied too. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2487 c ? c.method_10553() : v));
        return copy;
    }

    private static <T> T get(Object value, Class<T> type, T fallback) {
        return type.isInstance(value) ? type.cast(value) : fallback;
    }
}
