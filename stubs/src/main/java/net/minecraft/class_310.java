/*
 * Stand-in for Minecraft's net.minecraft.client.MinecraftClient; the hooks only receive it.
 */
package net.minecraft;

public class class_310 {
}
