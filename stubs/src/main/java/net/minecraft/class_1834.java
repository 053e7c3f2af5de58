/*
 * Stand-in for Minecraft's net.minecraft.item.ToolMaterials.
 */
package net.minecraft;

/**
 * One material only, carrying just durability and damage.
 */
public enum class_1834 implements class_1832 {
    field_22033(2031, 4.0F);

    private final int durability;
    private final float attackDamage;

    class_1834(int durability, float attackDamage) {
        this.durability = durability;
        this.attackDamage = attackDamage;
    }

    @Override
    public int getDurability() {
        return durability;
    }

    @Override
    public float getAttackDamage() {
        return attackDamage;
    }
}
