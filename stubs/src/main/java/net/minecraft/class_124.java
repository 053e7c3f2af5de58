/*
 * Stand-in for Minecraft's net.minecraft.util.Formatting: the colours the mod and command errors
 * use.
 */
package net.minecraft;

public enum class_124 {
    field_1080(0xAAAAAA),
    RED(0xFF5555);

    private final int colorValue;

    class_124(int colorValue) {
        this.colorValue = colorValue;
    }

    public int getColorValue() {
        return colorValue;
    }
}
