/*
 * Stand-in for Minecraft's net.minecraft.client.render.entity.EntityRendererFactory, with its
 * Context.
 */
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    final class class_5618 {
    }
}
