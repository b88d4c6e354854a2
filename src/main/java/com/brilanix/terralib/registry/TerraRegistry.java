package com.brilanix.terralib.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Deferred registry for a single mod namespace.
 * Registers blocks, items, sounds, particles and entity types.
 *
 * Example:
 * <pre>
 *   TerraRegistry reg = new TerraRegistry("yourmodid");
 *   Block MY_BLOCK = reg.block("my_block", () -> new MyBlock(BlockBehaviour.Properties.of()));
 *   Item  MY_ITEM  = reg.item("my_item",  () -> new Item(new Item.Properties()));
 *   reg.register();
 * </pre>
 */
public class TerraRegistry {

    private final String namespace;
    private final List<Runnable> deferred = new ArrayList<>();

    public TerraRegistry(String namespace) {
        this.namespace = namespace;
    }

    /** Register a block with no BlockItem. */
    public <T extends class_2248> T block(String name, Supplier<T> factory) {
        T b = factory.get();
        deferred.add(() -> class_2378.method_10230(class_7923.field_41175, id(name), b));
        return b;
    }

    /**
     * Register a block AND a matching BlockItem in one call.
     * The item uses the same id as the block.
     */
    public <T extends class_2248> T blockWithItem(String name, Supplier<T> factory, class_1792.class_1793 itemProps) {
        T b = factory.get();
        deferred.add(() -> {
            class_2378.method_10230(class_7923.field_41175, id(name), b);
            class_2378.method_10230(class_7923.field_41178,  id(name), new class_1747(b, itemProps));
        });
        return b;
    }

    /** Register a standalone item. */
    public <T extends class_1792> T item(String name, Supplier<T> factory) {
        T i = factory.get();
        deferred.add(() -> class_2378.method_10230(class_7923.field_41178, id(name), i));
        return i;
    }

    /**
     * Register a sound event. The sound JSON should live at
     * assets/namespace/sounds.json as usual.
     */
    public class_3414 sound(String name) {
        class_2960 loc = id(name);
        class_3414 e = class_3414.method_47908(loc);
        deferred.add(() -> class_2378.method_10230(class_7923.field_41172, loc, e));
        return e;
    }

    /** Register a simple (no-type) particle. */
    public class_2400 particle(String name) {
        class_2400 t = new class_2400(false) {
            @Override
            public class_2396 method_10295() { return super.method_29140(); }
        };
        deferred.add(() -> class_2378.method_10230(class_7923.field_41180, id(name), t));
        return t;
    }

    /** Register an entity type. */
    public <T extends class_1297> class_1299<T> entityType(String name, class_1299<T> type) {
        deferred.add(() -> class_2378.method_10230(class_7923.field_41177, id(name), type));
        return type;
    }

    /**
     * Flush all pending registrations.
     * Call this once from your mod initializer, after all registry fields are defined.
     */
    public void register() {
        deferred.forEach(Runnable::run);
        deferred.clear();
    }

    public class_2960 id(String path) {
        return class_2960.method_60655(namespace, path);
    }

    public String getNamespace() { return namespace; }
}
