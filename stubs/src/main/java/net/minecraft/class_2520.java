/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtElement: a tag with its SNBT form.
 */
package net.minecraft;

public interface class_2520 {
    String method_10714();

    class_2520 copy();
}
