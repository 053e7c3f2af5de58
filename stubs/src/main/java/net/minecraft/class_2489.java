/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtDouble.
 */
package net.minecraft;

public record class_2489(double value) implements class_2520 {
    @Override
    public String method_10714() {
        return value + "d";
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
