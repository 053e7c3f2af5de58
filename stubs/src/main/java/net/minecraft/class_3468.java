/*
 * Stand-in for Minecraft's net.minecraft.stat.Stats.
 */
package net.minecraft;

public final class class_3468 {
    public static final class_3448<class_1792> field_15372 = new class_3448<>();

    private class_3468() {
    }
}
