/*
 * Stand-in for Minecraft's net.minecraft.component.ComponentType.
 */
package net.minecraft;

/**
 * Carries only a name, without the codecs Minecraft's type has.
 */
public final class class_9331<T> {
    private final String name;

    public class_9331(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
