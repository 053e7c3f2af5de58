/*
 * Stand-in for Minecraft's net.minecraft.client.world.ClientWorld, the target of the particle
 * hooks; nothing is drawn here.
 */
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() {
        super(OVERWORLD, true);
    }
}
