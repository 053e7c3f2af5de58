/*
 * Stand-in for Minecraft's net.minecraft.item.ItemUsageContext: a use of a stack on a block face.
 */
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    /**
     * Drops the player and the hand, which Minecraft's context keeps and returns.
     */
    protected class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.stack = stack;
        this.hit = hit;
    }

    public class_2338 method_8037() {
        return hit.method_17777();
    }

    public class_1937 getWorld() {
        return world;
    }

    public class_1799 getStack() {
        return stack;
    }
}
