/*
 * Stand-in for Minecraft's net.minecraft.item.SwordItem: durability from its material.
 */
package net.minecraft;

/**
 * No tool component here, so none of the sword's mining rules.
 */
public class class_1829 extends class_1792 {
    public class_1829(class_1832 material, class_1792.class_1793 settings) {
        super(settings.method_7895(material.getDurability()));
    }

    public static class_9285 method_57394(class_1832 material, int baseAttackDamage, float attackSpeed) {
        return new class_9285(baseAttackDamage + material.getAttackDamage(), attackSpeed);
    }
}
