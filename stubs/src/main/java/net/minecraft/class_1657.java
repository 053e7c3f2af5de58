/*
 * Stand-in for Minecraft's net.minecraft.entity.player.PlayerEntity: game mode, item cooldowns,
 * statistics and the messages shown to the player. Each tick runs the cooldowns and the held
 * stacks' inventoryTick.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1796 itemCooldownManager = new class_1796();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private boolean creative;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    @Override
    public void tick() {
        itemCooldownManager.update();
        tickHeldStack(method_6047(), 0, true);
        tickHeldStack(method_6079(), 0, false);
    }

    private void tickHeldStack(class_1799 stack, int slot, boolean selected) {
        if (!stack.method_7960()) {
            stack.method_7909().method_7888(stack, method_37908(), this, slot, selected);
        }
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    @Override
    public double getEyeY() {
        return method_23318() + 1.62;
    }

    public boolean method_7337() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public int getStat(class_3445<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    /**
     * overlay true is the action bar above the hotbar, false the chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(new Message(message, overlay));
    }

    /**
     * What the player was shown since the last call.
     */
    public List<Message> takeMessages() {
        List<Message> taken = List.copyOf(messages);
        messages.clear();
        return taken;
    }

    public record Message(class_2561 text, boolean overlay) {
    }
}
