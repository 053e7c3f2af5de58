/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtLong.
 */
package net.minecraft;

public record class_2503(long value) implements class_2520 {
    @Override
    public String method_10714() {
        return value + "L";
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
