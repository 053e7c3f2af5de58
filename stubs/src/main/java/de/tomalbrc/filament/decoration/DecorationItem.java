/*
 * Stand-in for Filament's de.tomalbrc.filament.decoration.DecorationItem: the item of one
 * decoration; using it on a block places that decoration's block entity at the placement position
 * on the server.
 */
package de.tomalbrc.filament.decoration;

import de.tomalbrc.filament.decoration.block.entity.DecorationBlockEntity;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2960;

public class DecorationItem extends class_1792 {
    private final class_2960 decorationId;

    public DecorationItem(class_2960 decorationId, class_1792.class_1793 settings) {
        super(settings);
        this.decorationId = decorationId;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!context.getWorld().method_8608()) {
            DecorationBlockEntity placed = new DecorationBlockEntity(context.method_8037(), decorationId);
            updateComponents(placed, context.getStack());
            context.getWorld().addBlockEntity(placed);
        }
        return class_1269.field_5812;
    }

    public static void updateComponents(DecorationBlockEntity blockEntity, class_1799 stack) {
        blockEntity.setItem(stack.method_46651(1));
    }
}
