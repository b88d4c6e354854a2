// Stand-in for Minecraft's Entity (host; not part of TerraLib).
package net.minecraft;

import java.util.UUID;

public class class_1297 {

    final class_1937 world;
    private final UUID uuid;
    private final class_2561 name;

    /** Host: where the entity stands. */
    public class_2338 pos;
    public float health = 20f;
    public int field_6012;

    public class_1297(class_1937 world, UUID uuid, String name, class_2338 pos) {
        this.world = world;
        this.uuid = uuid;
        this.name = class_2561.method_43470(name);
        this.pos = pos;
    }

    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return name; }
    public class_2338 method_24515() { return pos; }

    /** Water at eye level. */
    public boolean method_5869() { return world.method_8320(pos.method_10086(1)).method_27852(class_2246.field_10382); }

    /** Water at the feet. */
    public boolean method_5721() { return world.method_8320(pos).method_27852(class_2246.field_10382); }

    public boolean method_5643(class_1282 source, float amount) {
        health -= amount;
        return true;
    }

    public class_8109 method_48923() { return new class_8109(); }
}
