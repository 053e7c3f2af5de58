/*
 * Stand-in for Minecraft's net.minecraft.util.hit.HitResult.
 */
package net.minecraft;

public abstract class class_239 {
}
