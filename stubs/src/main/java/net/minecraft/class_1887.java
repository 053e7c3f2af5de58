/*
 * Stand-in for Minecraft's net.minecraft.enchantment.Enchantment; the mod only refers to
 * enchantments by their registry entries, so it carries no data.
 */
package net.minecraft;

public final class class_1887 {
}
