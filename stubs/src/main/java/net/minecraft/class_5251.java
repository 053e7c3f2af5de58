/*
 * Stand-in for Minecraft's net.minecraft.text.TextColor: an RGB colour shown as #RRGGBB.
 */
package net.minecraft;

public final class class_5251 {
    private final int rgb;

    private class_5251(int rgb) {
        this.rgb = rgb;
    }

    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb & 0xFFFFFF);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5251 color && color.rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    /**
     * Always #RRGGBB; the game prints a formatting colour by its name.
     */
    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
