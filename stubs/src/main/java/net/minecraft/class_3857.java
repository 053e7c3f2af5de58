/*
 * Stand-in for Minecraft's net.minecraft.entity.projectile.thrown.ThrownItemEntity: a thrown
 * entity drawn as an item stack.
 */
package net.minecraft;

public abstract class class_3857 extends class_1682 implements class_3856 {
    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, double x, double y, double z, class_1937 world) {
        super(type, x, y, z, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        super(type, owner, world);
    }

    protected abstract class_1792 method_16942();

    /**
     * The stack is only drawn, and nothing is drawn here.
     */
    public void method_16940(class_1799 stack) {
    }
}
