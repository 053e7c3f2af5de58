/*
 * Stand-in for Minecraft's net.minecraft.block.entity.BlockEntity.
 */
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 getPos() {
        return pos;
    }
}
