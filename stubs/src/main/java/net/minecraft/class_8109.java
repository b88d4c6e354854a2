// Stand-in for Minecraft's DamageSources (host; not part of TerraLib).
package net.minecraft;

public class class_8109 {
    /**
     * A new source on each call here; Minecraft hands back one cached source.
     */
    public class_1282 method_48836() { return new class_1282("freeze"); }
}
