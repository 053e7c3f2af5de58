/*
 * Stand-in for Minecraft's net.minecraft.item.ArmorMaterials.
 */
package net.minecraft;

public final class class_1740 {
    /**
     * Wraps a material with no data, unlike the game's, which carries defence and durability
     * values.
     */
    public static final class_6880<class_1741> field_7897 = class_6880.of(new class_1741());

    private class_1740() {
    }
}
