/*
 * Builds the item instance for each CosmeticItemKind by pairing a vanilla item base class with
 * shared settings. Every kind is unbreakable with that tooltip line hidden, and weapon and tool
 * kinds also get preset enchantments whose tooltip lines and glint are hidden. Tools share one
 * material, are fire resistant and carry attribute modifiers computed from that material; bows,
 * crossbows and shields get fixed max damage values. Each nested subclass prepends lore translated
 * from the item's translation key plus ".lore" before the vanilla tooltip lines.
 */
package com.cydato.item;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1740;
import net.minecraft.class_1741;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1819;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2561;
import net.minecraft.class_4059;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7887;
import net.minecraft.class_7924;
import net.minecraft.class_9285;
import net.minecraft.class_9300;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public final class CosmeticItemFactory {
    private static final int BOW_DURABILITY = 384;
    private static final int CROSSBOW_DURABILITY = 465;
    private static final int SHIELD_DURABILITY = 336;
    /**
     * One material for every tool kind, so tool stats differ only by the damage and speed numbers
     * passed in create.
     */
    private static final class_1832 TOOL_MATERIAL = class_1834.field_22033;
    /**
     * Built once at class load from the built-in registries, so enchantment keys resolve without a
     * running world.
     */
    private static final class_7225.class_7874 BUILTIN_LOOKUP = class_7887.method_46817();

    private CosmeticItemFactory() {
    }

    public static class_1792 create(CosmeticItemKind kind) {
        // An exhaustive switch expression over the enum, so a new constant without a case fails to
        // compile.
        return switch (kind) {
            // Only GENERIC stacks to 64; every other kind is limited to one or is given a max
            // damage.
            case GENERIC -> new LangLoreItem(defaultSettings(kind).method_7889(64));
            case HEAD -> new LangLoreItem(defaultSettings(kind).method_7889(1));
            case HORSE_ARMOR -> new LoreHorseArmorItem(
                    class_1740.field_7897,
                    class_4059.class_9076.field_47825,
                    false,
                    defaultSettings(kind).method_7889(1)
            );
            case SWORD -> new LoreSwordItem(
                    TOOL_MATERIAL,
                    toolSettings(kind, class_1829.method_57394(TOOL_MATERIAL, 3, -2.4F))
            );
            case AXE -> new LoreAxeItem(
                    TOOL_MATERIAL,
                    toolSettings(kind, class_1743.method_57346(TOOL_MATERIAL, 5.0F, -3.0F))
            );
            case PICKAXE -> new LorePickaxeItem(
                    TOOL_MATERIAL,
                    toolSettings(kind, class_1810.method_57346(TOOL_MATERIAL, 1.0F, -2.8F))
            );
            case SHOVEL -> new LoreShovelItem(
                    TOOL_MATERIAL,
                    toolSettings(kind, class_1821.method_57346(TOOL_MATERIAL, 1.5F, -3.0F))
            );
            case HOE -> new LoreHoeItem(
                    TOOL_MATERIAL,
                    toolSettings(kind, class_1794.method_57346(TOOL_MATERIAL, -4.0F, 0.0F))
            );
            // These max damage values are set as well as the unbreakable component from
            // defaultSettings.
            case BOW -> new LoreBowItem(defaultSettings(kind).method_7895(BOW_DURABILITY));
            case CROSSBOW -> new LoreCrossbowItem(defaultSettings(kind).method_7895(CROSSBOW_DURABILITY));
            case SHIELD -> new LoreShieldItem(defaultSettings(kind).method_7895(SHIELD_DURABILITY));
        };
    }

    private static class_1792.class_1793 toolSettings(CosmeticItemKind kind, class_9285 attributeModifiers) {
        // Tool kinds are also fire resistant and carry the computed attribute modifiers.
        return defaultSettings(kind).method_24359().method_57348(attributeModifiers);
    }

    private static class_1792.class_1793 defaultSettings(CosmeticItemKind kind) {
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_57349(class_9334.field_49630, new class_9300(false));

        class_9304 enchantments = createDefaultEnchantments(kind);
        // An empty set skips both components, so GENERIC, HEAD, HORSE_ARMOR, HOE and SHIELD keep
        // the default glint behaviour.
        if (!enchantments.method_57543()) {
            settings = settings
                    .method_57349(class_9334.field_49633, enchantments)
                    .method_57349(class_9334.field_49641, false);
        }

        return settings;
    }

    private static class_9304 createDefaultEnchantments(CosmeticItemKind kind) {
        // The builder starts from the shared empty set.
        class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);

        switch (kind) {
            case SWORD -> {
                addEnchantment(builder, class_1893.field_9118, 6);
            }
            case AXE -> {
                // AXE gets both enchantments used by SWORD and PICKAXE, each at level 6.
                addEnchantment(builder, class_1893.field_9118, 6);
                addEnchantment(builder, class_1893.field_9131, 6);
            }
            case PICKAXE, SHOVEL -> addEnchantment(builder, class_1893.field_9131, 6);
            // Ranged kinds get a single enchantment at level 1.
            case BOW, CROSSBOW -> addEnchantment(builder, class_1893.field_9125, 1);
            default -> {
                // Returns the shared empty set directly, which defaultSettings detects as empty.
                return class_9304.field_49385;
            }
        }

        // The built set has its tooltip lines hidden.
        return builder.method_57549().method_58449(false);
    }

    private static void addEnchantment(class_9304.class_9305 builder, class_5321<class_1887> enchantmentKey, int level) {
        // getOrThrow fails if the key is missing from the built-in enchantment registry, which
        // would abort item creation.
        class_6880<class_1887> enchantment = BUILTIN_LOOKUP.method_46762(class_7924.field_41265)
                .method_46747(enchantmentKey);
        builder.method_57550(enchantment, level);
    }

    @Environment(EnvType.CLIENT)
    private static void appendTranslatedLore(class_1792 item, List<class_2561> tooltip) {
        // The lore key is the item's translation key plus ".lore"; LegacyFormatTextHelper turns it
        // into tooltip lines.
        LegacyFormatTextHelper.appendTranslatedLoreLines(item.method_7876() + ".lore", tooltip);
    }

    public enum CosmeticItemKind {
        GENERIC,
        HEAD,
        HORSE_ARMOR,
        SWORD,
        AXE,
        PICKAXE,
        SHOVEL,
        HOE,
        BOW,
        CROSSBOW,
        SHIELD
    }

    /**
     * Abstract only so each item holds an anonymous instance; it declares no abstract methods and
     * just forwards to appendTranslatedLore.
     */
    private abstract static class LoreTooltipSupport {
        @Environment(EnvType.CLIENT)
        protected final void appendLore(class_1792 item, List<class_2561> tooltip) {
            appendTranslatedLore(item, tooltip);
        }
    }

    private static final class LoreSwordItem extends class_1829 {
        private final LoreTooltipSupport lore = new LoreTooltipSupport() {
        };

        private LoreSwordItem(class_1832 material, class_1792.class_1793 settings) {
            super(material, settings);
        }

        @Override
        @Environment(EnvType.CLIENT)
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            // Lore is added before calling super, so it appears ahead of the lines the base class
            // contributes.
            this.lore.appendLore(this, tooltip);
            super.method_7851(stack, context, tooltip, type);
        }
    }

    /**
     * Same lore delegation as LoreSwordItem, over the axe base class.
     */
    private static final class LoreAxeItem extends class_1743 {
        private final LoreTooltipSupport lore = new LoreTooltipSupport() {
        };

        private LoreAxeItem(class_1832 material, class_1792.class_1793 settings) {
            super(material, settings);
        }

        @Override
        @Environment(EnvType.CLIENT)
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            this.lore.appendLore(this, tooltip);
            super.method_7851(stack, context, tooltip, type);
        }
    }

    /**
     * Same lore delegation, over the pickaxe base class.
     */
    private static final class LorePickaxeItem extends class_1810 {
        private final LoreTooltipSupport lore = new LoreTooltipSupport() {
        };

        private LorePickaxeItem(class_1832 material, class_1792.class_1793 settings) {
            super(material, settings);
        }

        @Override
        @Environment(EnvType.CLIENT)
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            this.lore.appendLore(this, tooltip);
            super.method_7851(stack, context, tooltip, type);
        }
    }

    /**
     * Same lore delegation, over the shovel base class.
     */
    private static final class LoreShovelItem extends class_1821 {
        private final LoreTooltipSupport lore = new LoreTooltipSupport() {
        };

        private LoreShovelItem(class_1832 material, class_1792.class_1793 settings) {
            super(material, settings);
        }

        @Override
        @Environment(EnvType.CLIENT)
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            this.lore.appendLore(this, tooltip);
            super.method_7851(stack, context, tooltip, type);
        }
    }

    /**
     * Same lore delegation, over the hoe base class.
     */
    private static final class LoreHoeItem extends class_1794 {
        private final LoreTooltipSupport lore = new LoreTooltipSupport() {
        };

        private LoreHoeItem(class_1832 material, class_1792.class_1793 settings) {
            super(material, settings);
        }

        @Override
        @Environment(EnvType.CLIENT)
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            this.lore.appendLore(this, tooltip);
            super.method_7851(stack, context, tooltip, type);
        }
    }

    /**
     * Same lore delegation, over the bow base class.
     */
    private static final class LoreBowItem extends class_1753 {
        private final LoreTooltipSupport lore = new LoreTooltipSupport() {
        };

        private LoreBowItem(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override
        @Environment(EnvType.CLIENT)
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            this.lore.appendLore(this, tooltip);
            super.method_7851(stack, context, tooltip, type);
        }
    }

    /**
     * Same lore delegation, over the crossbow base class.
     */
    private static final class LoreCrossbowItem extends class_1764 {
        private final LoreTooltipSupport lore = new LoreTooltipSupport() {
        };

        private LoreCrossbowItem(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override
        @Environment(EnvType.CLIENT)
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            this.lore.appendLore(this, tooltip);
            super.method_7851(stack, context, tooltip, type);
        }
    }

    /**
     * Same lore delegation, over the shield base class.
     */
    private static final class LoreShieldItem extends class_1819 {
        private final LoreTooltipSupport lore = new LoreTooltipSupport() {
        };

        private LoreShieldItem(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override
        @Environment(EnvType.CLIENT)
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            this.lore.appendLore(this, tooltip);
            super.method_7851(stack, context, tooltip, type);
        }
    }

    /**
     * Horse armor base class; create passes false for the overlay flag.
     */
    private static final class LoreHorseArmorItem extends class_4059 {
        private final LoreTooltipSupport lore = new LoreTooltipSupport() {
        };

        private LoreHorseArmorItem(class_6880<class_1741> material, class_4059.class_9076 type, boolean hasOverlay, class_1792.class_1793 settings) {
            super(material, type, hasOverlay, settings);
        }

        @Override
        @Environment(EnvType.CLIENT)
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            this.lore.appendLore(this, tooltip);
            super.method_7851(stack, context, tooltip, type);
        }
    }
}
