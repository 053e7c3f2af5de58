/*
 * Stand-in for Minecraft's net.minecraft.item.ArmorMaterial; nothing here reads its data.
 */
package net.minecraft;

public final class class_1741 {
}
