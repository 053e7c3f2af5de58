/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtFloat.
 */
package net.minecraft;

public record class_2494(float value) implements class_2520 {
    @Override
    public String method_10714() {
        return value + "f";
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
