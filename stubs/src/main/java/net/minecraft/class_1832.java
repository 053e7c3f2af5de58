/*
 * Stand-in for Minecraft's net.minecraft.item.ToolMaterial.
 */
package net.minecraft;

public interface class_1832 {
    int getDurability();

    float getAttackDamage();
}
