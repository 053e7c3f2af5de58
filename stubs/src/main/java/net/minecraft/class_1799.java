/*
 * Stand-in for Minecraft's net.minecraft.item.ItemStack: an item, a count, damage clamped to the
 * item's durability, and components over the item's defaults. An empty stack reads as air.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    private static final class_1792 AIR = new class_1792(new class_1792.class_1793());
    public static final class_1799 EMPTY = new class_1799(AIR, 0);

    private final class_1792 item;
    private int count;
    /**
     * Damage is kept in a field and not in the component map, unlike Minecraft, where it is a
     * component of the stack.
     */
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? AIR : item;
    }

    public boolean method_7960() {
        return item == AIR || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) {
            return EMPTY;
        }
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Always reads the item's value, whereas in Minecraft a stack's own max-damage component can
     * change it.
     */
    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    public boolean isDamaged() {
        return getMaxDamage() > 0 && method_57824(class_9334.field_49630) == null && damage > 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) (components.containsKey(type) ? components.get(type) : item.getComponents().get(type));
    }

    public <T> T method_57379(class_9331<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T previous = (T) (components.containsKey(type) ? components.get(type) : item.getComponents().get(type));
        components.put(type, value);
        return previous;
    }

    public class_2561 method_7964() {
        return method_7909().method_7864(this);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
