/*
 * Stand-in for Minecraft's net.minecraft.item.Item, with its Settings and TooltipContext: the
 * stack size, durability, fireproofing and default components the settings give, the default
 * use and tooltip behaviour, and the durability bar.
 */
package net.minecraft;

import java.awt.Color;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final int maxDamage;
    private final boolean fireproof;
    /**
     * Stack size, durability and fireproofing live in their own fields and not here. In Minecraft
     * the settings store them as components, so reading those components from an item gives values
     * that this map lacks.
     */
    private final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.fireproof = settings.fireproof;
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(settings.components));
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean isFireproof() {
        return fireproof;
    }

    public Map<class_9331<?>, Object> getComponents() {
        return components;
    }

    /**
     * Always passes. Minecraft's item starts eating when the stack has a food component.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.pass(user.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(method_7876());
    }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.minecraft.air" : "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public boolean method_31567(class_1799 stack) {
        return stack.isDamaged();
    }

    public int method_31569(class_1799 stack) {
        return Math.max(0, Math.min(13, Math.round(13.0F - stack.method_7919() * 13.0F / stack.getMaxDamage())));
    }

    public int method_31571(class_1799 stack) {
        float health = Math.max(0.0F, (stack.getMaxDamage() - stack.method_7919()) / (float) stack.getMaxDamage());
        return Color.HSBtoRGB(health / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    public static class class_1793 {
        private int maxCount = 64;
        private int maxDamage;
        private boolean fireproof;
        private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * A damageable item does not stack.
         */
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }

        public class_1793 method_57348(class_9285 attributeModifiers) {
            return method_57349(class_9334.ATTRIBUTE_MODIFIERS, attributeModifiers);
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
