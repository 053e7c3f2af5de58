/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtInt.
 */
package net.minecraft;

public record class_2497(int value) implements class_2520 {
    @Override
    public String method_10714() {
        return value + "";
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
