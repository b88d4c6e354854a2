// Stand-in for Minecraft's ServerWorld (host; not part of TerraLib): one biome over the flat ground.
package net.minecraft;

import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {

    private final MinecraftServer server;
    private final class_6880<class_1959> biome;
    private final class_26 persistentStates;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_1959 biome, class_26 persistentStates) {
        super(key);
        this.server = server;
        this.biome = new class_6880<>(biome);
        this.persistentStates = persistentStates;
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }

    /**
     * flags is ignored, so no neighbour updates or client syncing happen, unlike Minecraft.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        blocks.put(pos, state);
        return old != state;
    }

    /** No non-air block above pos. */
    public boolean method_8311(class_2338 pos) {
        return method_8624(class_2902.class_2903.field_13197, pos.x(), pos.z()) <= pos.y();
    }

    /** The y just above the highest non-air block of the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored: any non-air block counts, where Minecraft keeps each type
        // apart.
        int y = blocks.keySet().stream().filter(p -> p.x() == x && p.z() == z)
                .mapToInt(class_2338::y).max().orElse(GROUND - 1);
        y = Math.max(y, GROUND - 1);
        while (method_8320(new class_2338(x, y, z)).method_26215()) y--;
        return y + 1;
    }

    public List<class_3222> method_18456() {
        return server.method_3760().method_14571().stream().filter(p -> p.world == this).toList();
    }

    public MinecraftServer method_8503() {
        return server;
    }
}
