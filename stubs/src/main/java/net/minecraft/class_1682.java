/*
 * Stand-in for Minecraft's net.minecraft.entity.projectile.thrown.ThrownEntity: each tick the
 * first collision along the velocity (a living entity's box other than the owner's, or the solid ground)
 * goes to onCollision; then the entity moves, slows by drag and falls by its gravity.
 */
package net.minecraft;

public abstract class class_1682 extends class_1676 {
    private static final double ENTITY_MARGIN = 0.3;

    protected class_1682(class_1299<? extends class_1682> type, class_1937 world) {
        super(type, world);
    }

    protected class_1682(class_1299<? extends class_1682> type, double x, double y, double z, class_1937 world) {
        this(type, world);
        setPosition(x, y, z);
    }

    protected class_1682(class_1299<? extends class_1682> type, class_1309 owner, class_1937 world) {
        this(type, owner.method_23317(), owner.getEyeY() - 0.1, owner.method_23321(), world);
        setOwner(owner);
    }

    @Override
    public void tick() {
        class_243 from = method_19538();
        class_243 velocity = getVelocity();
        class_239 hit = findCollision(from, velocity);
        if (hit != null) {
            method_7488(hit);
        }
        if (method_31481()) {
            return;
        }
        setPosition(from.x + velocity.x, from.y + velocity.y, from.z + velocity.z);
        // Drag is always 0.99, and gravity is method_7490, which is 0.0 unless overridden;
        // Minecraft's thrown entities slow by 0.8 in water and fall by 0.03 a tick by default.
        setVelocity(new class_243(velocity.x * 0.99, velocity.y * 0.99 - method_7490(), velocity.z * 0.99));
    }

    private class_239 findCollision(class_243 from, class_243 velocity) {
        double limit = 1.0;
        class_239 hit = null;
        double groundTop = class_1937.GROUND_TOP_Y;
        if (from.y >= groundTop && from.y + velocity.y < groundTop) {
            limit = (groundTop - from.y) / velocity.y;
            hit = new class_3965(class_2350.UP, new class_2338((int) Math.floor(from.x + velocity.x * limit), (int) groundTop - 1,
                    (int) Math.floor(from.z + velocity.z * limit)));
        }

        for (class_1297 entity : method_37908().getEntities()) {
            // Only living entities other than the owner count here; Minecraft also hits other
            // hittable entities, and hits the owner once the projectile has left it.
            if (!(entity instanceof class_1309) || entity == method_24921() || entity.method_31481() || entity.method_7325()) {
                continue;
            }
            double halfWidth = entity.method_5864().getWidth() / 2.0 + ENTITY_MARGIN;
            double t = entryTime(from, velocity,
                    entity.method_23317() - halfWidth, entity.method_23318() - ENTITY_MARGIN, entity.method_23321() - halfWidth,
                    entity.method_23317() + halfWidth, entity.method_23318() + entity.method_5864().getHeight() + ENTITY_MARGIN, entity.method_23321() + halfWidth);
            if (t >= 0.0 && t <= limit) {
                limit = t;
                hit = new class_3966(entity);
            }
        }
        return hit;
    }

    /**
     * The fraction of the move at which the segment enters the box, or -1 when it misses it.
     */
    private static double entryTime(class_243 from, class_243 velocity, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        double enter = 0.0;
        double exit = 1.0;
        double[][] axes = {{from.x, velocity.x, minX, maxX}, {from.y, velocity.y, minY, maxY}, {from.z, velocity.z, minZ, maxZ}};
        for (double[] axis : axes) {
            if (axis[1] == 0.0) {
                if (axis[0] < axis[2] || axis[0] > axis[3]) {
                    return -1.0;
                }
                continue;
            }
            double t1 = (axis[2] - axis[0]) / axis[1];
            double t2 = (axis[3] - axis[0]) / axis[1];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit ? enter : -1.0;
    }
}
