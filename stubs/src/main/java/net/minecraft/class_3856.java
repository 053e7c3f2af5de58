/*
 * Stand-in for Minecraft's net.minecraft.entity.FlyingItemEntity: an entity drawn as an item.
 */
package net.minecraft;

public interface class_3856 {
}
