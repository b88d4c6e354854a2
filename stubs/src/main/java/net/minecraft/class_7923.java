// Stand-in for Minecraft's Registries (host; not part of TerraLib).
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>();       // block
    public static final class_2378<class_1792> field_41178 = new class_2378<>();       // item
    public static final class_2378<class_3414> field_41172 = new class_2378<>();       // sound event
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>();    // particle type
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();    // entity type

    private class_7923() {}
}
