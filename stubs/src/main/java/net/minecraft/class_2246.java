// Stand-in for Minecraft's Blocks (host; not part of TerraLib).
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(false); // air
    public static final class_2248 field_10382 = new class_2248(false); // water
    public static final class_2248 field_10566 = new class_2248(true);  // dirt
    public static final class_2248 field_10295 = new class_2248(false); // ice
    public static final class_2248 field_10225 = new class_2248(true);  // packed ice
    public static final class_2248 field_10384 = new class_2248(true);  // blue ice
    public static final class_2248 field_10110 = new class_2248(false); // frosted ice
    public static final class_2248 field_10477 = new class_2248(false); // snow layer
    public static final class_2248 field_10491 = new class_2248(true);  // snow block
    public static final class_2248 field_27879 = new class_2248(false); // powder snow
    public static final class_2248 field_10036 = new class_2248(false); // fire
    public static final class_2248 field_22089 = new class_2248(false); // soul fire
    public static final class_2248 field_10164 = new class_2248(false); // lava
    public static final class_2248 field_10092 = new class_2248(true);  // magma block
    public static final class_2248 field_17350 = new class_2248(false); // campfire
    public static final class_2248 field_23860 = new class_2248(false); // soul campfire
    public static final class_2248 field_10181 = new class_2248(true);  // furnace
    public static final class_2248 field_16333 = new class_2248(true);  // blast furnace
    public static final class_2248 field_16334 = new class_2248(true);  // smoker

    private class_2246() {}
}
