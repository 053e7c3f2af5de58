/*
 * Stores a tank's ammunition in the stack's custom data as a capacity and a count of shots used,
 * and mirrors that count into item damage so the durability bar also reflects it. New stacks get
 * their capacity from CarrotBlasterConfig, and stacks missing either key are filled in when ticked
 * on the server or before a shot is consumed. Readers fall back to the configured capacity, or to
 * the damage value for shots used, when the data is absent. The blaster calls hasRemainingShots
 * and consumeShot, and the last shot removes the tank.
 */
package com.cydato.item;

import com.cydato.CydaToMod;
import com.cydato.config.CarrotBlasterConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class CarrotJuiceTankItem extends LocalizedLoreItem {
    private static final String CAPACITY_KEY = "carrot_blaster_capacity";
    private static final String SHOTS_USED_KEY = "carrot_blaster_shots_used";
    private static final int ITEM_BAR_COLOR = 0xFF8C1A;

    public CarrotJuiceTankItem(class_1792.class_1793 settings) {
        super(
                settings
                        .method_7889(1)
                        .method_7895(CarrotBlasterConfig.MAX_SUPPORTED_SHOTS_PER_TANK)
        );
    }

    @Override
    public class_1799 method_7854() {
        try {
            class_1799 stack = super.method_7854();
            initializeStack(stack, CarrotBlasterConfig.get().shotsPerTank());
            return stack;
        } catch (Throwable throwable) {
            CydaToMod.LOGGER.error(
                    "Erro ao criar stack padrao do carrot juice tank. Retornando stack base.",
                    throwable
            );
            // This stack has no tank data; it gets initialized later by inventoryTick or
            // consumeShot.
            return super.method_7854();
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        try {
            // Only the server writes the initial data; client ticks leave the stack alone.
            if (!world.method_8608()) {
                ensureInitialized(stack);
            }
        } catch (Throwable throwable) {
            CydaToMod.LOGGER.error(
                    "Erro no inventoryTick do carrot juice tank. A inicializacao do item foi ignorada.",
                    throwable
            );
        }

        // The superclass tick runs even if initialization threw.
        super.method_7888(stack, world, entity, slot, selected);
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        // The bar is hidden on a full tank and shown from the first shot on.
        return getRemainingShots(stack) < getCapacity(stack);
    }

    @Override
    public int method_31569(class_1799 stack) {
        int capacity = getCapacity(stack);
        if (capacity <= 0) {
            return 0;
        }

        // Scales remaining shots to the 13-step item bar: capacity 20 with 15 left gives
        // round(9.75) = 10.
        return Math.max(0, Math.round(13.0F * getRemainingShots(stack) / capacity));
    }

    @Override
    public int method_31571(class_1799 stack) {
        return ITEM_BAR_COLOR;
    }

    @Override
    @Environment(EnvType.CLIENT)
    protected void appendExtraTooltip(class_1799 stack, List<class_2561> tooltip) {
        try {
            tooltip.add(class_2561.method_43470(String.format("Carga: %d/%d tiros", getRemainingShots(stack), getCapacity(stack)))
                    .method_27692(class_124.field_1080));
        } catch (Throwable throwable) {
            CydaToMod.LOGGER.error(
                    "Erro ao montar tooltip do carrot juice tank. A linha extra sera omitida.",
                    throwable
            );
        }
    }

    public static boolean hasRemainingShots(class_1799 stack) {
        return getRemainingShots(stack) > 0;
    }

    public static int getRemainingShots(class_1799 stack) {
        // Clamped at zero so a used count above capacity reads as empty, not negative.
        return Math.max(0, getCapacity(stack) - getShotsUsed(stack));
    }

    public static int getCapacity(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null) {
            return CarrotBlasterConfig.get().shotsPerTank();
        }

        if (!customData.method_57450(CAPACITY_KEY)) {
            return CarrotBlasterConfig.get().shotsPerTank();
        }

        int capacity = customData.method_57461().method_10550(CAPACITY_KEY);
        // A zero or negative stored capacity is ignored in favour of the config value.
        return capacity > 0 ? capacity : CarrotBlasterConfig.get().shotsPerTank();
    }

    public static boolean consumeShot(class_1799 stack) {
        // Guarantees both keys exist before the count is advanced.
        ensureInitialized(stack);

        int capacity = getCapacity(stack);
        int usedShots = getShotsUsed(stack) + 1;
        // With capacity 20 and 19 used, the 20th shot reaches capacity and decrements the stack
        // instead of recording 20 used; with the max count of 1 that removes the tank.
        if (usedShots >= capacity) {
            stack.method_7934(1);
            return true;
        }

        setShotsUsed(stack, usedShots);
        return false;
    }

    public static void ensureInitialized(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null) {
            initializeStack(stack, CarrotBlasterConfig.get().shotsPerTank());
            return;
        }

        // A stack holding only one of the two keys is fully reset, so any recorded shots-used
        // count is dropped.
        if (!customData.method_57450(CAPACITY_KEY) || !customData.method_57450(SHOTS_USED_KEY)) {
            initializeStack(stack, CarrotBlasterConfig.get().shotsPerTank());
        }
    }

    private static int getShotsUsed(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null || !customData.method_57450(SHOTS_USED_KEY)) {
            // Without the key, item damage stands in for shots used, matching the mirroring done
            // by setShotsUsed.
            return Math.max(0, stack.method_7919());
        }

        return Math.max(0, customData.method_57461().method_10550(SHOTS_USED_KEY));
    }

    private static void initializeStack(class_1799 stack, int capacity) {
        // Clamps capacity into [1, 10000]; a config value of 0 becomes 1.
        int safeCapacity = Math.max(1, Math.min(capacity, CarrotBlasterConfig.MAX_SUPPORTED_SHOTS_PER_TANK));

        class_2487 data = new class_2487();
        data.method_10569(CAPACITY_KEY, safeCapacity);
        data.method_10569(SHOTS_USED_KEY, 0);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
        // Damage is reset so the durability bar matches zero shots used.
        stack.method_7974(0);
    }

    private static void setShotsUsed(class_1799 stack, int shotsUsed) {
        int safeShotsUsed = Math.max(0, Math.min(shotsUsed, getCapacity(stack)));

        class_2487 data = getMutableCustomData(stack);
        // Capacity is written back with the count so both keys are present after every shot.
        data.method_10569(CAPACITY_KEY, getCapacity(stack));
        data.method_10569(SHOTS_USED_KEY, safeShotsUsed);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
        stack.method_7974(safeShotsUsed);
    }

    private static class_2487 getMutableCustomData(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        // Starts from the existing custom data so unrelated entries survive when the tank keys are
        // rewritten.
        return customData == null ? new class_2487() : customData.method_57461();
    }
}
