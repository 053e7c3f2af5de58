/*
 * Creates six custom creative item groups for the cobblemonbrasil namespace and sends every other
 * item in CobblemonBrasilCosmeticItems.REGISTERED to the class_7706.field_41062 tab. One fixed
 * list of GroupDefinition records drives both steps. register() turns each record into a group
 * registered in class_7923.field_44687, with a translated title, an icon and an entry list.
 * belongsToCustomGroup reads the same lists to decide which items the default-tab listener skips.
 * Item lookups run later, inside the icon supplier and the entry callbacks, so
 * CobblemonBrasilCosmeticItems.REGISTERED must be filled before those run, though not before
 * register() is called.
 */
package com.cydato.registry;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class CobblemonBrasilItemGroups {
    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private CobblemonBrasilItemGroups() {
    }

    /**
     * Every id built here uses this namespace, both the group ids and the item ids looked up in
     * CobblemonBrasilCosmeticItems.REGISTERED; it is also the middle part of each translation key.
     */
    private static final String NAMESPACE = "cobblemonbrasil";
    /**
     * The first register() call sets this flag, and it stays true for the life of the class, so
     * later calls return at once.
     */
    private static boolean registered;

    /**
     * Holds one record per custom group, in registration order. Each record has the id path and
     * translation suffix (category), the path of the icon item, and the item paths shown in the
     * tab, in display order. A path listed here keeps that item out of the default tab even if it
     * is never found in CobblemonBrasilCosmeticItems.REGISTERED. A path listed in two groups would
     * appear in both. Each icon path is also the first entry of its own list, but no code depends
     * on that.
     */
    private static final List<GroupDefinition> GROUP_DEFINITIONS = List.of(
            new GroupDefinition(
                    "chapeus",
                    "chapeus_poke_bidoof_hat",
                    List.of(
                            "chapeus_poke_bidoof_hat",
                            "chapeus_poke_detective_pikachu",
                            "chapeus_poke_drifloon_cap",
                            "chapeus_poke_eevee_cap",
                            "chapeus_poke_farfetch_cap",
                            "chapeus_poke_gengar_knit_cap",
                            "chapeus_poke_gyarados_hat",
                            "chapeus_poke_litwick_cap",
                            "chapeus_poke_magikarp_hat",
                            "chapeus_poke_mega_lopunny_ears",
                            "chapeus_poke_mimikyu_hat",
                            "chapeus_poke_mismagius_hat",
                            "chapeus_poke_pikachu_fan_headband",
                            "chapeus_poke_rayquaza_hat",
                            "chapeus_poke_shaymin_hat",
                            "chapeus_poke_slowpoke_hat",
                            "chapeus_poke_sylveon_hat",
                            "chapeus_poke_whimsicott_earmuffs",
                            "chapeus_poke_yamask_top_hat",
                            "chapeus_poke_zubat_hat"
                    )
            ),
            new GroupDefinition(
                    "cosmeticos",
                    "cyber_cyber_blades",
                    List.of(
                            "cyber_cyber_blades",
                            "cyber_cyber_energy_tank",
                            "cyber_cyber_hood",
                            "cyber_energy_mask",
                            "cyber_energy_sword",
                            "cyber_hover_board",
                            "cyber_jet_pack",
                            "cyber_ufo_balloon_full",
                            "cyber_visor_helmet",
                            "pokestarter_poke_backpack",
                            "pokestarter_poke_ball",
                            "pokestarter_poke_ball_balloon",
                            "pokestarter_poke_dex",
                            "pokestarter_poke_hat",
                            "unicorn_unicorn_backpack",
                            "unicorn_unicorn_balloon",
                            "unicorn_unicorn_hat",
                            "unicorn_unicorn_staff"
                    )
            ),
            new GroupDefinition(
                    "decoracoes",
                    "decoracoes_cafe_furniture_awning",
                    List.of(
                            "decoracoes_cafe_furniture_awning",
                            "decoracoes_cafe_furniture_cafecounter1",
                            "decoracoes_cafe_furniture_cafecounter2",
                            "decoracoes_cafe_furniture_cafelamps",
                            "decoracoes_cafe_furniture_cakeshelf",
                            "decoracoes_cafe_furniture_cashregister",
                            "decoracoes_cafe_furniture_chair1",
                            "decoracoes_cafe_furniture_chair2",
                            "decoracoes_cafe_furniture_coffeecup",
                            "decoracoes_cafe_furniture_coffeemachinebeige",
                            "decoracoes_cafe_furniture_coffeemachineblack",
                            "decoracoes_cafe_furniture_coffeemachinegray",
                            "decoracoes_cafe_furniture_coffeemachinered",
                            "decoracoes_cafe_furniture_coffeemachinewhite",
                            "decoracoes_cafe_furniture_coffeetable",
                            "decoracoes_cafe_furniture_cupshelf",
                            "decoracoes_cafe_furniture_menuboard",
                            "decoracoes_cafe_furniture_stool",
                            "decoracoes_cafe_furniture_streetlamp",
                            "decoracoes_easter_furniture_balloon",
                            "decoracoes_easter_furniture_chair_1",
                            "decoracoes_easter_furniture_chair_2",
                            "decoracoes_easter_furniture_egg_1",
                            "decoracoes_easter_furniture_egg_2",
                            "decoracoes_easter_furniture_egg_3",
                            "decoracoes_easter_furniture_egg_4",
                            "decoracoes_easter_furniture_flag",
                            "decoracoes_easter_furniture_mat_1",
                            "decoracoes_easter_furniture_mat_2",
                            "decoracoes_easter_furniture_plantpot_1",
                            "decoracoes_easter_furniture_plantpot_2",
                            "decoracoes_easter_furniture_plantpot_3",
                            "decoracoes_easter_furniture_plantpot_4",
                            "decoracoes_easter_furniture_plantpot_5",
                            "decoracoes_easter_furniture_plantpot_6",
                            "decoracoes_easter_furniture_sign_1",
                            "decoracoes_easter_furniture_sign_2",
                            "decoracoes_easter_furniture_sleepingmat",
                            "decoracoes_easter_furniture_standingblackboard",
                            "decoracoes_easter_furniture_table_1",
                            "decoracoes_easter_furniture_table_2",
                            "decoracoes_market_furniture_big_fish_1",
                            "decoracoes_market_furniture_big_fish_2",
                            "decoracoes_market_furniture_box_1",
                            "decoracoes_market_furniture_box_2",
                            "decoracoes_market_furniture_box_3",
                            "decoracoes_market_furniture_box_4",
                            "decoracoes_market_furniture_cloth_1",
                            "decoracoes_market_furniture_cloth_2",
                            "decoracoes_market_furniture_cloth_3",
                            "decoracoes_market_furniture_cloth_4",
                            "decoracoes_market_furniture_cloth_5",
                            "decoracoes_market_furniture_cloth_6",
                            "decoracoes_market_furniture_cloth_7",
                            "decoracoes_market_furniture_cloth_8",
                            "decoracoes_market_furniture_cloth_9",
                            "decoracoes_market_furniture_poor_tent_1",
                            "decoracoes_market_furniture_poor_tent_2",
                            "decoracoes_market_furniture_poor_tent_3",
                            "decoracoes_market_furniture_product_1",
                            "decoracoes_market_furniture_product_10",
                            "decoracoes_market_furniture_product_11",
                            "decoracoes_market_furniture_product_2",
                            "decoracoes_market_furniture_product_3",
                            "decoracoes_market_furniture_product_4",
                            "decoracoes_market_furniture_product_5",
                            "decoracoes_market_furniture_product_6",
                            "decoracoes_market_furniture_product_7",
                            "decoracoes_market_furniture_product_8",
                            "decoracoes_market_furniture_product_9",
                            "decoracoes_market_furniture_sacks_of_flour_1",
                            "decoracoes_market_furniture_sacks_of_flour_2"
                    )
            ),
            new GroupDefinition(
                    "easter",
                    "easter_bunny_set_axe",
                    List.of(
                            "easter_bunny_set_axe",
                            "easter_bunny_set_bow",
                            "easter_bunny_set_chest",
                            "easter_bunny_set_club",
                            "easter_bunny_set_crossbow",
                            "easter_bunny_set_dagger",
                            "easter_bunny_set_greatsword",
                            "easter_bunny_set_hammer",
                            "easter_bunny_set_hat",
                            "easter_bunny_set_hoe",
                            "easter_bunny_set_key",
                            "easter_bunny_set_mace",
                            "easter_bunny_set_pickaxe",
                            "easter_bunny_set_scythe",
                            "easter_bunny_set_shield",
                            "easter_bunny_set_shovel",
                            "easter_bunny_set_spear",
                            "easter_bunny_set_staff",
                            "easter_bunny_set_sword",
                            "easter_bunny_set_wing",
                            "easter_carrot_blaster",
                            "easter_carrot_juice_tank",
                            "easter_coins_nm_adorable_boiled_egg",
                            "easter_coins_nm_adorable_easter_egg_basket",
                            "easter_coins_nm_adorable_easter_egg_blue",
                            "easter_coins_nm_adorable_easter_egg_pink",
                            "easter_coins_nm_adorable_easter_egg_yellow",
                            "easter_coins_nm_adorable_easter_flowers",
                            "easter_coins_nm_adorable_hot_cross_bun",
                            "easter_coins_nm_adorable_the_egg",
                            "easter_luckyblock_egg",
                            "easter_plushies_nm_plushie_bunny_blue",
                            "easter_plushies_nm_plushie_bunny_brown",
                            "easter_plushies_nm_plushie_bunny_hopz",
                            "easter_plushies_nm_plushie_bunny_pink",
                            "easter_plushies_nm_plushie_bunny_white",
                            "easter_plushies_nm_plushie_bunny_yellow",
                            "easter_plushies_nm_plushie_chick_blue",
                            "easter_plushies_nm_plushie_chick_pink",
                            "easter_plushies_nm_plushie_chick_yellow",
                            "easter_plushies_nm_plushie_easter_bunny",
                            "easter_plushies_nm_plushie_mother_goose",
                            "easter_set_axe",
                            "easter_set_backpack",
                            "easter_set_bow",
                            "easter_set_bunny_glove",
                            "easter_set_bunny_hood",
                            "easter_set_chest",
                            "easter_set_chest_opening",
                            "easter_set_crossbow",
                            "easter_set_flag",
                            "easter_set_hammer",
                            "easter_set_hoe",
                            "easter_set_key",
                            "easter_set_little_bunny",
                            "easter_set_pickaxe",
                            "easter_set_shield",
                            "easter_set_shovel",
                            "easter_set_spear",
                            "easter_set_staff",
                            "easter_set_sword"
                    )
            ),
            new GroupDefinition(
                    "ferias",
                    "ferias_capsula_freeza",
                    List.of(
                            "ferias_capsula_freeza",
                            "ferias_capsula_janemba",
                            "ferias_capsula_shenlong"
                    )
            ),
            new GroupDefinition(
                    "premiacoes",
                    "premiacoes_nm_adorable_trophy_bronze",
                    List.of(
                            "premiacoes_nm_adorable_trophy_bronze",
                            "premiacoes_nm_adorable_trophy_gold",
                            "premiacoes_nm_adorable_trophy_silver",
                            "premiacoes_nm_medal_bronze",
                            "premiacoes_nm_medal_gold",
                            "premiacoes_nm_medal_silver",
                            "premiacoes_nm_rosette_bronze",
                            "premiacoes_nm_rosette_gold",
                            "premiacoes_nm_rosette_silver",
                            "premiacoes_nm_trophy_bronze",
                            "premiacoes_nm_trophy_gold",
                            "premiacoes_nm_trophy_silver"
                    )
            )
    );

    /**
     * Registers every custom group and then the default-tab listener, and does this only once.
     */
    public static void register() {
        // Returning early stops a second call from registering the same group ids again. It also
        // stops a second listener from being added, which would put every ungrouped item into the
        // default tab twice.
        if (registered) {
            return;
        }

        // The flag is set before any registration runs. If a later step throws, further calls
        // still return early and do not retry.
        registered = true;

        // For example, the "chapeus" record becomes the group whose id is made of cobblemonbrasil
        // and chapeus, titled by the key itemGroup.cobblemonbrasil.chapeus and shown with the
        // chapeus_poke_bidoof_hat icon.
        for (GroupDefinition definition : GROUP_DEFINITIONS) {
            class_2378.method_10230(
                    class_7923.field_44687,
                    class_2960.method_60655(NAMESPACE, definition.category()),
                    FabricItemGroup.builder()
                            .method_47321(class_2561.method_43471(definition.translationKey()))
                            .method_47320(() -> new class_1799(requireItem(definition.iconItemPath())))
                            .method_47317((displayContext, entries) -> {
                                // This callback runs when the tab's contents are built, not during
                                // register(). It walks itemPaths in list order, so the tab shows
                                // items in that order.
                                for (String itemPath : definition.itemPaths()) {
                                    // Looks up the item with the same namespace-plus-path id that
                                    // CobblemonBrasilCosmeticItems.REGISTERED is keyed by.
                                    class_1792 item = CobblemonBrasilCosmeticItems.REGISTERED.get(
                                            class_2960.method_60655(NAMESPACE, itemPath)
                                    );

                                    // A path with no item is skipped without error, so a group can
                                    // end up partly or fully empty. The icon lookup differs: a
                                    // missing icon item makes requireItem throw.
                                    if (item != null) {
                                        entries.method_45421(item);
                                    }
                                }
                            })
                            .method_47324()
            );
        }

        // Itens sem grupo próprio vão para a aba padrão
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
            // Runs each time the default tab's entries are collected and visits every item in
            // CobblemonBrasilCosmeticItems.REGISTERED, in that map's iteration order.
            for (var entry : CobblemonBrasilCosmeticItems.REGISTERED.entrySet()) {
                // Only the key's method_12832() string is compared with the bare paths in
                // GROUP_DEFINITIONS; the namespace is never checked. For example, easter_set_axe
                // is listed under easter and is skipped here, while a path found in no list is
                // added to this tab.
                if (!belongsToCustomGroup(entry.getKey().method_12832())) {
                    entries.method_45421(entry.getValue());
                }
            }
        });
    }

    /**
     * Returns true when any group lists the path. It runs List.contains over each definition in
     * turn. A path found in no list is compared against all 186 listed paths (20+18+72+61+3+12),
     * and this happens once per item every time the default tab is built.
     */
    private static boolean belongsToCustomGroup(String itemPath) {
        for (GroupDefinition definition : GROUP_DEFINITIONS) {
            if (definition.itemPaths().contains(itemPath)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Every listed path in group and list order, for CobblemonBrasilCosmeticItems to register.
     */
    static List<String> itemPaths() {
        return GROUP_DEFINITIONS.stream().flatMap(definition -> definition.itemPaths().stream()).toList();
    }

    /**
     * Turns an icon path into its item, or throws IllegalStateException naming the path. Only the
     * icon supplier calls it, so a missing icon item fails when that supplier is invoked, not
     * inside register().
     */
    private static class_1792 requireItem(String path) {
        class_1792 item = CobblemonBrasilCosmeticItems.REGISTERED.get(class_2960.method_60655(NAMESPACE, path));
        if (item == null) {
            throw new IllegalStateException("Missing registered cobblemonbrasil item for item group icon: " + path);
        }
        return item;
    }

    /**
     * Holds the fixed data for one group. itemPaths comes from List.of above, so it cannot be
     * changed at run time.
     */
    private record GroupDefinition(
            String category,
            String iconItemPath,
            List<String> itemPaths
    ) {
        /**
         * Built from NAMESPACE and category; for example, category "premiacoes" gives
         * itemGroup.cobblemonbrasil.premiacoes.
         */
        private String translationKey() {
            return "itemGroup." + NAMESPACE + "." + category;
        }
    }
}
