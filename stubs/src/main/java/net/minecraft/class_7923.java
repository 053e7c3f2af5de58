/*
 * Stand-in for Minecraft's net.minecraft.registry.Registries: the item, entity type and item
 * group registries, with the vanilla entries the host needs registered first, as the game's
 * bootstrap does.
 */
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_1761> field_44687 = new class_2378<>();

    static {
        class_1299.bootstrap();
        class_7706.bootstrap();
    }

    private class_7923() {
    }
}
