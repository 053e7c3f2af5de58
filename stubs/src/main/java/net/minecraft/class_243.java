/*
 * Stand-in for Minecraft's net.minecraft.util.math.Vec3d.
 */
package net.minecraft;

import java.util.Locale;

public final class class_243 {
    public static final class_243 ZERO = new class_243(0.0, 0.0, 0.0);

    public final double x;
    public final double y;
    public final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        // Rounds to three decimals, whereas Minecraft prints each coordinate in full.
        return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", x, y, z);
    }
}
