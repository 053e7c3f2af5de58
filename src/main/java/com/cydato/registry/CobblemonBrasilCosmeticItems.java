/*
 * Registers one cosmetic item for each path listed in CobblemonBrasilItemGroups under the
 * cobblemonbrasil namespace and keeps them in REGISTERED, which the item groups read. The kind
 * given to CosmeticItemFactory comes from the path: its last word names a tool, a ranged weapon or
 * a shield, and hats and the chapeus_ group are HEAD. An id already taken in the item registry,
 * such as the carrot blaster and the juice tank from EasterSpecialItems, keeps its item.
 */
package com.cydato.registry;

import com.cydato.item.CosmeticItemFactory;
import com.cydato.item.CosmeticItemFactory.CosmeticItemKind;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonBrasilCosmeticItems {
    private CobblemonBrasilCosmeticItems() {}

    private static final String NAMESPACE = "cobblemonbrasil";

    // Mapa de id -> item registrado, na ordem das listas dos grupos
    public static final Map<class_2960, class_1792> REGISTERED = new LinkedHashMap<>();

    public static void registerAll() {
        for (String path : CobblemonBrasilItemGroups.itemPaths()) {
            class_2960 id = class_2960.method_60655(NAMESPACE, path);
            // Reaproveita o item já registrado com o mesmo id, se houver
            class_1792 item = class_7923.field_41178.method_17966(id).orElseGet(() ->
                    class_2378.method_10230(class_7923.field_41178, id, CosmeticItemFactory.create(kindOf(path)))
            );
            REGISTERED.put(id, item);
        }
    }

    public static void registerToCreativeTabs() {
        CobblemonBrasilItemGroups.register();
    }

    /**
     * Only the last underscore-separated word counts, so easter_bunny_set_greatsword is GENERIC
     * while cyber_energy_sword is SWORD.
     */
    private static CosmeticItemKind kindOf(String path) {
        String lastWord = path.substring(path.lastIndexOf('_') + 1);
        return switch (lastWord) {
            case "sword" -> CosmeticItemKind.SWORD;
            case "axe" -> CosmeticItemKind.AXE;
            case "pickaxe" -> CosmeticItemKind.PICKAXE;
            case "shovel" -> CosmeticItemKind.SHOVEL;
            case "hoe" -> CosmeticItemKind.HOE;
            case "bow" -> CosmeticItemKind.BOW;
            case "crossbow" -> CosmeticItemKind.CROSSBOW;
            case "shield" -> CosmeticItemKind.SHIELD;
            case "hat", "hood", "helmet", "mask" -> CosmeticItemKind.HEAD;
            default -> path.startsWith("chapeus_") ? CosmeticItemKind.HEAD : CosmeticItemKind.GENERIC;
        };
    }
}
