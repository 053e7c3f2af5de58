/*
 * Stand-in for Minecraft's net.minecraft.component.type.AttributeModifiersComponent: the main-hand
 * attack damage and attack speed modifiers a tool carries.
 */
package net.minecraft;

public record class_9285(double attackDamage, double attackSpeed) {
}
