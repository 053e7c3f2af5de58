/*
 * Stand-in for Minecraft's net.minecraft.component.type.NbtComponent: a stack's custom data,
 * copied in and out.
 */
package net.minecraft;

public final class class_9279 {
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public static class_9279 method_57456(class_2487 nbt) {
        return new class_9279(nbt.method_10553());
    }

    public boolean method_57450(String key) {
        return nbt.contains(key);
    }

    public class_2487 method_57461() {
        return nbt.method_10553();
    }
}
