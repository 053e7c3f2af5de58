/*
 * Stand-in for Minecraft's net.minecraft.component.type.ItemEnchantmentsComponent, with its
 * Builder: enchantment levels and whether the tooltip lists them.
 */
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Behaves like Minecraft's component except that getEnchantments returns the whole level map,
 * where Minecraft's returns only the set of enchanted entries.
 */
public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of(), true);

    private final Map<class_6880<class_1887>, Integer> enchantments;
    private final boolean showInTooltip;

    private class_9304(Map<class_6880<class_1887>, Integer> enchantments, boolean showInTooltip) {
        this.enchantments = Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
        this.showInTooltip = showInTooltip;
    }

    public boolean method_57543() {
        return enchantments.isEmpty();
    }

    public class_9304 method_58449(boolean showInTooltip) {
        return new class_9304(enchantments, showInTooltip);
    }

    public Map<class_6880<class_1887>, Integer> getEnchantments() {
        return enchantments;
    }

    public boolean showInTooltip() {
        return showInTooltip;
    }

    public static class class_9305 {
        private final Map<class_6880<class_1887>, Integer> enchantments;
        private final boolean showInTooltip;

        public class_9305(class_9304 base) {
            this.enchantments = new LinkedHashMap<>(base.enchantments);
            this.showInTooltip = base.showInTooltip;
        }

        public void method_57550(class_6880<class_1887> enchantment, int level) {
            if (level > 0) {
                enchantments.merge(enchantment, Math.min(level, 255), Integer::max);
            }
        }

        public class_9304 method_57549() {
            return new class_9304(enchantments, showInTooltip);
        }
    }
}
