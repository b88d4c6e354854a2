// Stand-in for Minecraft's World (host; not part of TerraLib): the blocks set in it over a flat ground.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 implements class_1922 {

    public static final class_5321<class_1937> field_25179 =
            new class_5321<>(class_2960.method_60655("minecraft", "overworld"));

    /** Host: the first layer of air above the flat ground of dirt. */
    public static final int GROUND = 64;

    final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5321<class_1937> key;

    /** Host: the time of day in ticks; the server moves it on. */
    public long timeOfDay;

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.y() < GROUND ? class_2246.field_10566 : class_2246.field_10124).method_9564();
    }
}
