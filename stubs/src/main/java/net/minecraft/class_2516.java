/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtShort.
 */
package net.minecraft;

public record class_2516(short value) implements class_2520 {
    @Override
    public String method_10714() {
        return value + "s";
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
