/*
 * Stand-in for Minecraft's net.minecraft.registry.BuiltinRegistries: a lookup holding the
 * enchantment registry with the vanilla enchantments named in Enchantments; an unknown registry or
 * key throws.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_7887 {
    private class_7887() {
    }

    public static class_7225.class_7874 method_46817() {
        Map<class_5321<class_1887>, class_6880.class_6883<class_1887>> enchantments = new LinkedHashMap<>();
        // Only these three enchantment keys resolve, while the game's lookup holds every vanilla
        // enchantment and every other built-in registry.
        for (class_5321<class_1887> key : List.of(class_1893.field_9118, class_1893.field_9131, class_1893.field_9125)) {
            enchantments.put(key, new class_6880.class_6883<>(key, new class_1887()));
        }
        class_7225.class_7226<class_1887> enchantmentLookup = key -> {
            class_6880.class_6883<class_1887> entry = enchantments.get(key);
            if (entry == null) {
                throw new IllegalStateException("Missing element " + key);
            }
            return entry;
        };

        return new class_7225.class_7874() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryRef) {
                if (!registryRef.equals(class_7924.field_41265)) {
                    throw new IllegalStateException("Missing registry: " + registryRef);
                }
                return (class_7225.class_7226<T>) (Object) enchantmentLookup;
            }
        };
    }
}
