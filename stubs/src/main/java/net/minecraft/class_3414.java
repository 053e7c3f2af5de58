/*
 * Stand-in for Minecraft's net.minecraft.sound.SoundEvent; sounds are not played here.
 */
package net.minecraft;

public final class class_3414 {
}
