/*
 * Stand-in for Minecraft's net.minecraft.item.ItemPlacementContext: its block position is where a
 * block would go, the clicked block when that is air, else the neighbour across the clicked face.
 */
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(player.method_37908(), player, hand, stack, hit);
        class_2338 hitPos = hit.method_17777();
        this.placementPos = player.method_37908().method_8320(hitPos).isAir() ? hitPos : hitPos.method_10093(hit.method_17780());
    }

    @Override
    public class_2338 method_8037() {
        return placementPos;
    }
}
