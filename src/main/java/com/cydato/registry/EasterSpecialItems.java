/*
 * Registers the carrot blaster, carrot juice tank and carrot projectile items under
 * cobblemonbrasil, and the carrot projectile entity type under cydato. Each result is kept in
 * a public static field. Every registration first looks for an entry already stored under its id
 * and reuses it if present.
 */
package com.cydato.registry;

import com.cydato.entity.CarrotProjectileEntity;
import com.cydato.item.CarrotBlasterItem;
import com.cydato.item.CarrotJuiceTankItem;

import java.util.Optional;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class EasterSpecialItems {
    private EasterSpecialItems() {
    }

    private static final String ITEM_NAMESPACE = "cobblemonbrasil";
    private static final String ENTITY_NAMESPACE = "cydato";

    private static final class_2960 CARROT_BLASTER_ID = class_2960.method_60655(ITEM_NAMESPACE, "easter_carrot_blaster");
    private static final class_2960 CARROT_JUICE_TANK_ID = class_2960.method_60655(ITEM_NAMESPACE, "easter_carrot_juice_tank");
    private static final class_2960 CARROT_PROJECTILE_ITEM_ID = class_2960.method_60655(ITEM_NAMESPACE, "easter_carrot_projectile");

    private static final class_2960 CARROT_PROJECTILE_ENTITY_ID = class_2960.method_60655(ENTITY_NAMESPACE, "carrot_projectile");

    /**
     * These fields stay null until registerAll() runs. Afterwards they hold whatever is stored
     * under each id, which may be an instance created elsewhere.
     */
    public static class_1792 CARROT_BLASTER;
    public static class_1792 CARROT_JUICE_TANK;
    public static class_1792 CARROT_PROJECTILE_ITEM;
    public static class_1299<CarrotProjectileEntity> CARROT_PROJECTILE_ENTITY_TYPE;

    public static void registerAll() {
        CARROT_BLASTER = registerItem(
                CARROT_BLASTER_ID,
                new CarrotBlasterItem(new class_1792.class_1793().method_7889(1))
        );

        CARROT_JUICE_TANK = registerItem(
                CARROT_JUICE_TANK_ID,
                new CarrotJuiceTankItem(new class_1792.class_1793().method_7889(1))
        );

        // A plain class_1792 built with method_7889(64), unlike the 1 passed for the blaster and
        // the tank.
        CARROT_PROJECTILE_ITEM = registerItem(
                CARROT_PROJECTILE_ITEM_ID,
                new class_1792(new class_1792.class_1793().method_7889(64))
        );

        // The builder is configured and method_5905 is called with the id string even when an
        // existing type ends up being reused.
        CARROT_PROJECTILE_ENTITY_TYPE = registerEntityType(
                CARROT_PROJECTILE_ENTITY_ID,
                class_1299.class_1300.<CarrotProjectileEntity>method_5903(
                                CarrotProjectileEntity::new,
                                class_1311.field_17715
                        )
                        .method_17687(0.25F, 0.25F)
                        .method_27299(4)
                        .method_27300(10)
                        .method_5905(CARROT_PROJECTILE_ENTITY_ID.toString())
        );
    }

    // Reaproveita o tipo já registrado com o mesmo id, se houver
    @SuppressWarnings("unchecked")
    private static class_1299<CarrotProjectileEntity> registerEntityType(
            class_2960 id,
            class_1299<CarrotProjectileEntity> entityType
    ) {
        // Registration happens only when the lookup finds nothing, so a second registerAll()
        // returns the first type. The cast is unchecked and assumes the stored type creates
        // CarrotProjectileEntity.
        Optional<class_1299<?>> existing = class_7923.field_41177.method_17966(id);
        return (class_1299<CarrotProjectileEntity>) existing
                .orElseGet(() -> class_2378.method_10230(class_7923.field_41177, id, entityType));
    }

    /**
     * Items use the same lookup-then-register steps. When the id is already taken, the new item
     * passed in is discarded.
     */
    private static class_1792 registerItem(class_2960 id, class_1792 item) {
        return class_7923.field_41178.method_17966(id)
                .orElseGet(() -> class_2378.method_10230(class_7923.field_41178, id, item));
    }
}
