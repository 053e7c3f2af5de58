/*
 * Stand-in for Minecraft's net.minecraft.command.CommandRegistryAccess; the mod's commands take
 * no registry arguments, so it carries nothing.
 */
package net.minecraft;

public final class class_7157 {
}
