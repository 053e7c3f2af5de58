/*
 * Stand-in for Minecraft's net.minecraft.particle.AbstractDustParticleEffect: the dust's scale.
 */
package net.minecraft;

public abstract class class_9679 implements class_2394 {
    private final float scale;

    protected class_9679(float scale) {
        this.scale = scale;
    }

    public float method_59846() {
        return scale;
    }
}
