// Stand-in for Minecraft's ParticleTypes (host; not part of TerraLib).
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_28013 = new class_2400(false); // snowflake
    public static final class_2400 field_43379 = new class_2400(false); // cherry leaves
    public static final class_2400 field_28803 = new class_2400(false); // spore blossom air
    public static final class_2400 field_17430 = new class_2400(true);  // campfire cosy smoke
    public static final class_2396<class_2390> DUST = new class_2396<>() {};

    private class_2398() {}
}
