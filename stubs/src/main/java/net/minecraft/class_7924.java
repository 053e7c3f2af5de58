/*
 * Stand-in for Minecraft's net.minecraft.registry.RegistryKeys: the registry keys this stand-in
 * uses.
 */
package net.minecraft;

/**
 * Holds only three keys, where Minecraft's class defines one per registry.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "enchantment"));
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.ofRegistry(class_2960.method_60655("minecraft", "item_group"));
    public static final class_5321<class_2378<class_1937>> WORLD = class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension"));

    private class_7924() {
    }
}
