/*
 * Base for items whose display name and tooltip come from the key returned by method_7876, parsed
 * for § codes by LegacyFormatTextHelper. The tooltip takes its lines from that key plus ".lore",
 * and subclasses can add more through appendExtraTooltip.
 */
package com.cydato.item;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

abstract class LocalizedLoreItem extends class_1792 {
    protected LocalizedLoreItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Environment(EnvType.CLIENT)
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return LegacyFormatTextHelper.translatedOrFallback(method_7876());
    }

    @Environment(EnvType.CLIENT)
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The order fixes the tooltip layout: lore lines first, then subclass lines, then whatever
        // the superclass appends.
        LegacyFormatTextHelper.appendTranslatedLoreLines(method_7876() + ".lore", tooltip);
        appendExtraTooltip(stack, tooltip);
        super.method_7851(stack, context, tooltip, type);
    }

    /**
     * Does nothing by default; anything an override adds appears right after the lore lines.
     */
    @Environment(EnvType.CLIENT)
    protected void appendExtraTooltip(class_1799 stack, List<class_2561> tooltip) {
    }
}
