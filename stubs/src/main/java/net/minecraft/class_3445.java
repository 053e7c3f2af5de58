/*
 * Stand-in for Minecraft's net.minecraft.stat.Stat: one counted statistic.
 */
package net.minecraft;

public final class class_3445<T> {
    class_3445() {
    }
}
