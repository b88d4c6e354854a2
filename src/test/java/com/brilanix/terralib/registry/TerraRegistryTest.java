/*
 * Checks that TerraRegistry only collects entries under its namespace until register() is called,
 * and only then writes them into the game's registries. Lookups made before register() come back
 * null, while lookups made after it return the very objects the builder methods returned.
 * blockWithItem also registers an item under the same id whose method_7711 gives back the block.
 * The particle type's method_10295 returns the particle itself.
 */
package com.brilanix.terralib.registry;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2400;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class TerraRegistryTest {

    @Test
    void entriesStandInTheGameRegistriesUnderTheNamespaceAfterRegister() {
        TerraRegistry reg = new TerraRegistry("othermod");
        class_2248 block = reg.block("ore", () -> new class_2248(true));
        class_2248 lamp = reg.blockWithItem("lamp", () -> new class_2248(true), new class_1792.class_1793());
        class_1792 gem = reg.item("gem", () -> new class_1792(new class_1792.class_1793()));
        class_3414 chime = reg.sound("chime");
        class_2400 spark = reg.particle("spark");
        class_1299<class_1297> golem = reg.entityType("golem", new class_1299<>());

        // Creating the entries alone does not register them.
        assertNull(class_7923.field_41175.method_10223(reg.id("ore")));
        assertNull(class_7923.field_41178.method_10223(reg.id("gem")));

        reg.register();

        assertSame(block, class_7923.field_41175.method_10223(reg.id("ore")));
        assertSame(lamp, class_7923.field_41175.method_10223(reg.id("lamp")));
        // The item registered alongside "lamp" is a class_1747 that points back to the same block.
        assertSame(lamp, ((class_1747) class_7923.field_41178.method_10223(reg.id("lamp"))).method_7711());
        assertSame(gem, class_7923.field_41178.method_10223(reg.id("gem")));
        assertSame(chime, class_7923.field_41172.method_10223(reg.id("chime")));
        assertSame(spark, class_7923.field_41180.method_10223(reg.id("spark")));
        assertSame(spark, spark.method_10295());
        assertSame(golem, class_7923.field_41177.method_10223(reg.id("golem")));
    }
}
