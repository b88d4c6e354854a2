// Stand-in for Minecraft's Ingredient (host; not part of TerraLib).
package net.minecraft;

public class class_1856 {

    private final class_1792[] items;

    public class_1856(class_1792... items) {
        this.items = items;
    }

    public boolean method_8103() {
        return items.length == 0;
    }
}
