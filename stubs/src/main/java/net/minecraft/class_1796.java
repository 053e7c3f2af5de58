/*
 * Stand-in for Minecraft's net.minecraft.entity.player.ItemCooldownManager: per-item cooldowns
 * counted down by the player's ticks.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> endTicks = new HashMap<>();
    private int tick;

    public boolean isCoolingDown(class_1792 item) {
        return endTicks.getOrDefault(item, tick) > tick;
    }

    /**
     * Unlike the game's manager, no update hook runs here, so nothing is sent to the client.
     */
    public void method_7906(class_1792 item, int duration) {
        endTicks.put(item, tick + duration);
    }

    public void update() {
        tick++;
        endTicks.values().removeIf(end -> end <= tick);
    }
}
