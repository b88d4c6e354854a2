// Stand-in for Minecraft's ArmorMaterials (host; not part of TerraLib).
package net.minecraft;

public final class class_1740 {
    public static final class_6880<class_1741> field_7897 = repairedWith(new class_1792(new class_1792.class_1793())); // leather
    public static final class_6880<class_1741> IRON = repairedWith(new class_1792(new class_1792.class_1793()));

    /**
     * Repair item is a new blank item, not Minecraft's.
     */
    private static class_6880<class_1741> repairedWith(class_1792 item) {
        class_1856 ingredient = new class_1856(item);
        return new class_6880<>(new class_1741(() -> ingredient));
    }

    private class_1740() {}
}
