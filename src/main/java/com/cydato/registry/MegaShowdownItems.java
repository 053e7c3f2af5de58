/*
 * Creates one LangLoreItem for each listed path under the mega_showdown namespace and adds them
 * all to the class_7706.field_41062 creative tab. registerAll() fills REGISTERED, reusing any item
 * already stored under the same id. registerToCreativeTabs() installs a listener that reads
 * REGISTERED each time the tab's entries are built. Because of that, registerAll() only has to
 * finish before the tab is filled, not before the listener is installed.
 */
package com.cydato.registry;

import com.cydato.item.LangLoreItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class MegaShowdownItems {
    private MegaShowdownItems() {}

    private static final String NAMESPACE = "mega_showdown";

    /**
     * Holds bare paths; each one is joined with NAMESPACE into an id. The order here is the order
     * in which items are registered and shown in the tab.
     */
    private static final List<String> IDS = List.of(
            "adrenalineorb",
            "aloraichium-z",
            "battle_bond_sprite",
            "blank-z",
            "blankplate",
            "blueorb",
            "buginium-z",
            "bugmemory",
            "burndrive",
            "chilldrive",
            "chiseled_mega_evo_block",
            "chiseled_mega_evo_brick",
            "clear_amulet",
            "dandy_trim",
            "darkinium-z",
            "darkmemory",
            "debutante_trim",
            "decidium-z",
            "diamond_trim",
            "dousedrive",
            "dracoplate",
            "dragonium-z",
            "dragonmemory",
            "dreadplate",
            "dynamax_sprite",
            "earthplate",
            "eevium-z",
            "electricmemory",
            "electrium-z",
            "fairium-z",
            "fairymemory",
            "fightingmemory",
            "fightinium-z",
            "firememory",
            "firium-z",
            "fistplate",
            "flameplate",
            "flyingmemory",
            "flyinium-z",
            "furfrou_upgrade",
            "ghostium-z",
            "ghostmemory",
            "gladion_z-power_ring",
            "grassium-z",
            "grassmemory",
            "gripclaw",
            "groundium-z",
            "groundmemory",
            "hapu_z-power_ring",
            "hapus_z-ring",
            "heart_trim",
            "icememory",
            "icicleplate",
            "icium-z",
            "incinium-z",
            "insectplate",
            "ironplate",
            "kabuki_trim",
            "kommonium-z",
            "la_reine_trim",
            "lagging_tail",
            "luminous_moss",
            "lunalium-z",
            "lycanium-z",
            "marshadium-z",
            "matron_trim",
            "meadowplate",
            "mega_evo_block",
            "mega_evo_brick",
            "mega_meteorid_block_item",
            "mega_mode_sprite",
            "megabracelet",
            "megabracelet_black",
            "megabracelet_blue",
            "megabracelet_green",
            "megabracelet_pink",
            "megabracelet_red",
            "megabracelet_yellow",
            "megaring",
            "meltan",
            "mewnium-z",
            "mimikium-z",
            "mindplate",
            "nanu_z-power_ring",
            "normalium-z",
            "olivia_z-power_ring",
            "olivias_z-ring",
            "pharaoh_trim",
            "pikanium-z",
            "pikashunium-z",
            "pixieplate",
            "poisonium-z",
            "poisonmemory",
            "polished_mega_evo_block",
            "primarium-z",
            "psychicmemory",
            "psychium-z",
            "redorb",
            "rocket_z-power_ring",
            "rockium-z",
            "rockmemory",
            "root_sprite",
            "scroll_of_darkness",
            "scroll_of_waters",
            "shockdrive",
            "skyplate",
            "snorlium-z",
            "solganium-z",
            "souldew",
            "splashplate",
            "spookyplate",
            "star_trim",
            "steelium-z",
            "steelmemory",
            "stoneplate",
            "tapunium-z",
            "toxicplate",
            "ultranecrozium-z",
            "waterium-z",
            "watermemory",
            "z-power_ring",
            "z-ring",
            "z-ring_black",
            "z-ring_blue",
            "z-ring_green",
            "z-ring_pink",
            "z-ring_red",
            "z-ring_yellow",
            "zapplate"
    );

    // Mapa de id -> item registrado
    public static final Map<class_2960, class_1792> REGISTERED = new LinkedHashMap<>();

    /**
     * Repeat calls leave the map unchanged. The lookup finds the item from the first call, and put
     * replaces each entry with the same value, so REGISTERED keeps exactly one entry per path.
     */
    public static void registerAll() {
        for (String path : IDS) {
            class_2960 id = class_2960.method_60655(NAMESPACE, path);
            // If this id is already registered, the existing item is kept and stored as it is. A
            // value in REGISTERED therefore need not be a LangLoreItem.
            class_1792 item = class_7923.field_41178.method_17966(id).orElseGet(() ->
                    class_2378.method_10230(class_7923.field_41178, id, new LangLoreItem(new class_1792.class_1793().method_7889(1)))
            );
            // A LinkedHashMap keeps insertion order, so iterating it later follows the order of
            // IDS.
            REGISTERED.put(id, item);
        }
    }

    /**
     * Each call adds one more listener, so two calls would add every item to the tab twice. This
     * is the same tab that receives the ungrouped cobblemonbrasil items.
     */
    public static void registerToCreativeTabs() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
            // An empty map, for example when registerAll() never ran, adds nothing.
            for (class_1792 item : REGISTERED.values()) {
                entries.method_45421(item);
            }
        });
    }
}
