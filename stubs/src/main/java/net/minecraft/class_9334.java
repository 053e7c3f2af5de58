/*
 * Stand-in for Minecraft's net.minecraft.component.DataComponentTypes: the component types the
 * mod sets.
 */
package net.minecraft;

/**
 * These types are unregistered named objects, whereas Minecraft registers each in its component
 * registry.
 */
public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data");
    public static final class_9331<class_9300> field_49630 = new class_9331<>("minecraft:unbreakable");
    public static final class_9331<class_9304> field_49633 = new class_9331<>("minecraft:enchantments");
    public static final class_9331<Boolean> field_49641 = new class_9331<>("minecraft:enchantment_glint_override");
    public static final class_9331<class_9285> ATTRIBUTE_MODIFIERS = new class_9331<>("minecraft:attribute_modifiers");

    private class_9334() {
    }
}
