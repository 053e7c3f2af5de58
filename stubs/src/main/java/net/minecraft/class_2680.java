/*
 * Stand-in for Minecraft's net.minecraft.block.BlockState: the block a position holds.
 */
package net.minecraft;

public final class class_2680 {
    public static final class_2680 STONE = new class_2680("minecraft:stone");
    public static final class_2680 AIR = new class_2680("minecraft:air");

    private final String block;

    private class_2680(String block) {
        this.block = block;
    }

    /**
     * Only AIR counts; the game also counts cave air.
     */
    public boolean isAir() {
        return this == AIR;
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
