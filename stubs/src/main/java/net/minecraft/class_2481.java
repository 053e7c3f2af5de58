/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtByte.
 */
package net.minecraft;

public record class_2481(byte value) implements class_2520 {
    @Override
    public String method_10714() {
        return value + "b";
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
