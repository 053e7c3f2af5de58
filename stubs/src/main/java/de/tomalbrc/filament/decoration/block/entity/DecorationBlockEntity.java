/*
 * Stand-in for Filament's DecorationBlockEntity: a placed decoration and the stack whose data it
 * keeps.
 */
package de.tomalbrc.filament.decoration.block.entity;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2960;

public class DecorationBlockEntity extends class_2586 {
    private final class_2960 decorationId;
    private class_1799 item = class_1799.EMPTY;

    public DecorationBlockEntity(class_2338 pos, class_2960 decorationId) {
        super(pos);
        this.decorationId = decorationId;
    }

    public class_2960 getDecorationId() {
        return decorationId;
    }

    public class_1799 getItem() {
        return item;
    }

    public void setItem(class_1799 item) {
        this.item = item;
    }
}
