/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtString; written in double quotes with quotes and
 * backslashes escaped.
 */
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    @Override
    public String method_10714() {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
