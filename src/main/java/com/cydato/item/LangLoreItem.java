/*
 * A plain item whose display name and tooltip lore are resolved through LegacyFormatTextHelper,
 * with the lore lines placed before the base tooltip lines.
 */
package com.cydato.item;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class LangLoreItem extends class_1792 {
    public LangLoreItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    @Environment(EnvType.CLIENT)
    public class_2561 method_7864(class_1799 stack) {
        // The name depends only on the translation key; the stack argument is ignored.
        return LegacyFormatTextHelper.translatedOrFallback(this.method_7876());
    }

    @Override
    @Environment(EnvType.CLIENT)
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The lore key is the translation key plus ".lore".
        String loreKey = this.method_7876() + ".lore";
        LegacyFormatTextHelper.appendTranslatedLoreLines(loreKey, tooltip);
        super.method_7851(stack, context, tooltip, type);
    }
}
