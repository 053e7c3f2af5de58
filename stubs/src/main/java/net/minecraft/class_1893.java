/*
 * Stand-in for Minecraft's net.minecraft.enchantment.Enchantments: the keys the mod names.
 */
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9118 = of("sharpness");
    public static final class_5321<class_1887> field_9131 = of("efficiency");
    public static final class_5321<class_1887> field_9125 = of("infinity");

    private class_1893() {
    }

    private static class_5321<class_1887> of(String path) {
        return class_5321.of(class_7924.field_41265, class_2960.method_60655("minecraft", path));
    }
}
