// Stand-in for Minecraft's ItemStack (host; not part of TerraLib).
package net.minecraft;

public record class_1799(class_1792 method_7909) {

    public static final class_1799 EMPTY = new class_1799(null);

    public boolean method_7960() {
        return method_7909 == null;
    }
}
