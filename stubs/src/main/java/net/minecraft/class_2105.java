/*
 * Stand-in for Minecraft's net.minecraft.predicate.NbtPredicate: the NBT an entity is matched by.
 */
package net.minecraft;

public final class class_2105 {
    private class_2105() {
    }

    public static class_2487 method_9076(class_1297 entity) {
        return entity.writeNbt(new class_2487());
    }
}
