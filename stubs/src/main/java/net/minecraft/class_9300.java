/*
 * Stand-in for Minecraft's net.minecraft.component.type.UnbreakableComponent.
 */
package net.minecraft;

public record class_9300(boolean showInTooltip) {
}
