/*
 * Stand-in for Minecraft's net.minecraft.particle.ParticleEffect; particles are not drawn here.
 */
package net.minecraft;

public interface class_2394 {
}
