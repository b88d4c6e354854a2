// Stand-in for Minecraft's StatusEffects (host; not part of TerraLib).
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5909 = new class_6880<>(new class_1291()); // slowness
    public static final class_6880<class_1291> field_5911 = new class_6880<>(new class_1291()); // weakness
    public static final class_6880<class_1291> field_5901 = new class_6880<>(new class_1291()); // mining fatigue
    public static final class_6880<class_1291> field_5916 = new class_6880<>(new class_1291()); // nausea

    private class_1294() {}
}
