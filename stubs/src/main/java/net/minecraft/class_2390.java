/*
 * Stand-in for Minecraft's net.minecraft.particle.DustParticleEffect: coloured dust of a scale.
 */
package net.minecraft;

public class class_2390 extends class_9679 {
    private final int color;

    public class_2390(int color, float scale) {
        super(scale);
        this.color = color;
    }

    @Override
    public String toString() {
        return String.format("dust(#%06X, %s)", color, method_59846());
    }
}
