/*
 * Stand-in for Minecraft's net.minecraft.util.ActionResult.
 */
package net.minecraft;

public enum class_1269 {
    field_5812,
    CONSUME,
    field_5811,
    FAIL;

    /**
     * The game's enum also has CONSUME_PARTIAL, which it accepts too; that constant is absent
     * here.
     */
    public boolean method_23665() {
        return this == field_5812 || this == CONSUME;
    }

    @Override
    public String toString() {
        return switch (this) {
            case field_5812 -> "SUCCESS";
            case field_5811 -> "PASS";
            default -> name();
        };
    }
}
