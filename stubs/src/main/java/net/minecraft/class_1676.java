/*
 * Stand-in for Minecraft's net.minecraft.entity.projectile.ProjectileEntity: an owned entity
 * launched along its shooter's facing, whose collisions go to onCollision and, for entities, on to
 * onEntityHit.
 */
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void setOwner(class_1297 owner) {
        this.owner = owner;
    }

    @Override
    public class_1297 method_24921() {
        return owner;
    }

    /**
     * The shooter is unused here, while Minecraft adds the shooter's own movement to the resulting
     * velocity.
     */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double radians = Math.PI / 180.0;
        double x = -Math.sin(yaw * radians) * Math.cos(pitch * radians);
        double y = -Math.sin((pitch + roll) * radians);
        double z = Math.cos(yaw * radians) * Math.cos(pitch * radians);
        double length = Math.sqrt(x * x + y * y + z * z);
        class_5819 random = method_37908().method_8409();
        double spread = 0.0172275 * divergence;
        setVelocity(new class_243(
                (x / length + random.nextTriangular(0.0, spread)) * speed,
                (y / length + random.nextTriangular(0.0, spread)) * speed,
                (z / length + random.nextTriangular(0.0, spread)) * speed
        ));
        setRotation(yaw, pitch);
    }

    protected void method_7488(class_239 hitResult) {
        if (hitResult instanceof class_3966 entityHitResult) {
            method_7454(entityHitResult);
        }
    }

    protected void method_7454(class_3966 entityHitResult) {
    }
}
