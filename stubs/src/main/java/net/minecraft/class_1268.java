/*
 * Stand-in for Minecraft's net.minecraft.util.Hand.
 */
package net.minecraft;

public enum class_1268 {
    MAIN_HAND,
    OFF_HAND
}
