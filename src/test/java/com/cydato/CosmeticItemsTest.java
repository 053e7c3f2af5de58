/*
 * Checks what the player sees of the cobblemonbrasil items: the creative tabs with their order and
 * icons, the styled names and lore, and the per-kind settings of items in
 * CobblemonBrasilCosmeticItems.REGISTERED. Tab and tooltip contents come from TestHost command
 * transcripts, while item settings are read straight from each item's components.
 */
package com.cydato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydato.registry.CobblemonBrasilCosmeticItems;
import com.cydato.registry.EasterSpecialItems;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_9285;
import net.minecraft.class_9300;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The creative tabs, the styled names and lore, and the cosmetic item kinds.
 */
class CosmeticItemsTest {
    private static TestHost test;

    @BeforeAll
    static void start() {
        test = TestHost.start();
    }

    /**
     * Looks the item up by path; an unknown path gives null.
     */
    private static class_1792 item(String path) {
        return CobblemonBrasilCosmeticItems.REGISTERED.get(class_2960.method_60655("cobblemonbrasil", path));
    }

    @Test
    void tabsHoldTheirItemsInListOrderAndIngredientsTheRest() {
        // A tab lists its items in list order, and its icon is the first of them.
        String ferias = test.run("tab cobblemonbrasil:ferias");
        assertEquals("  title: Cobblemon Brasil - Férias, icon: cobblemonbrasil:ferias_capsula_freeza\n  items (3): cobblemonbrasil:ferias_capsula_freeza, "
                + "cobblemonbrasil:ferias_capsula_janemba, cobblemonbrasil:ferias_capsula_shenlong", ferias);
        // The blaster and tank from EasterSpecialItems keep their places in the easter list.
        assertTrue(test.run("tab cobblemonbrasil:easter").contains("easter_bunny_set_wing, cobblemonbrasil:easter_carrot_blaster, "
                + "cobblemonbrasil:easter_carrot_juice_tank, cobblemonbrasil:easter_coins"));
        // Ingredients holds the remaining 129 items, starting with a mega_showdown one.
        assertTrue(test.run("tab minecraft:ingredients").contains("items (129): mega_showdown:adrenalineorb,"));
        assertTrue(test.run("tab cobblemonbrasil:chapeus").startsWith("  title: Cobblemon Brasil - Chapéus, icon: cobblemonbrasil:chapeus_poke_bidoof_hat"));
        // These are the same instances as in EasterSpecialItems, because registerAll reuses an
        // item already under the id.
        assertSame(EasterSpecialItems.CARROT_BLASTER, item("easter_carrot_blaster"));
        assertSame(EasterSpecialItems.CARROT_JUICE_TANK, item("easter_carrot_juice_tank"));
    }

    @Test
    void namesAndLoreBecomeStyledTextAndMissingKeysFallBack() {
        // Colors, bold and underline become style markers, and one lore line can be split into
        // separately styled parts.
        assertEquals(String.join("\n",
                "  name: \"Carrot Blaster\"{color=#FFAA00, bold}",
                "  lore: \"Dispara cenouras com suco do tanque.\"{color=#AAAAAA}",
                "  lore: \"Segure o tanque na \"{color=#FFFF55} + \"mão secundária\"{color=#FFFF55, underlined} + \".\"{color=#FFFF55}"),
                test.run("hold main cobblemonbrasil:easter_carrot_blaster", "tooltip main"));
        assertEquals("  name: \"Chapéu de Bidoof\"{color=#FFFF55}\n  lore: \"Chapéu \"{color=#AAAAAA} + \"cosmético\"{color=#AAAAAA, bold} + \" \" + "
                + "\"do Bidoof.\"{color=#AAAAAA}", test.run("hold main cobblemonbrasil:chapeus_poke_bidoof_hat", "tooltip main"));
        // Items with no name entry fall back to the raw translation key, in both namespaces.
        assertEquals("  name: \"item.cobblemonbrasil.easter_set_axe\"",
                test.run("hold main cobblemonbrasil:easter_set_axe", "tooltip main"));
        assertEquals("  name: \"item.mega_showdown.megaring\"",
                test.run("hold main mega_showdown:megaring", "tooltip main"));
    }

    @Test
    void eachKindGetsItsBaseClassAndSettings() {
        // SWORD gives a fire-resistant class_1829 with attack modifiers 7.0 and -2.4, and one
        // enchantment at level 6 hidden from the tooltip.
        class_1792 sword = item("easter_set_sword");
        assertTrue(sword instanceof class_1829 && sword.isFireproof());
        assertEquals(new class_9285(7.0, -2.4F), sword.getComponents().get(class_9334.ATTRIBUTE_MODIFIERS));
        assertEquals(new class_9300(false), sword.getComponents().get(class_9334.field_49630));
        assertEquals(false, sword.getComponents().get(class_9334.field_49641));
        assertEquals(Map.of(class_1893.field_9118, 6), levels((class_9304) sword.getComponents().get(class_9334.field_49633)));
        assertFalse(((class_9304) sword.getComponents().get(class_9334.field_49633)).showInTooltip());

        // BOW gives 384 durability, a stack of one and one enchantment at level 1.
        class_1792 bow = item("easter_set_bow");
        assertTrue(bow instanceof class_1753);
        assertEquals(List.of(384, 1), List.of(bow.getMaxDamage(), bow.getMaxCount()));
        assertEquals(Map.of(class_1893.field_9125, 1), levels((class_9304) bow.getComponents().get(class_9334.field_49633)));

        // AXE carries two enchantments, both at level 6.
        assertEquals(Map.of(class_1893.field_9118, 6, class_1893.field_9131, 6),
                levels((class_9304) item("easter_set_axe").getComponents().get(class_9334.field_49633)));
        // Both head items stack to one, the cap through its chapeus_ prefix and the visor through
        // its last word helmet; greatsword is not sword, so that item is GENERIC and stacks to 64.
        assertEquals(List.of(1, 1, 64), List.of(item("chapeus_poke_eevee_cap").getMaxCount(), item("cyber_visor_helmet").getMaxCount(),
                item("easter_bunny_set_greatsword").getMaxCount()));
        assertFalse(item("cyber_visor_helmet").getComponents().containsKey(class_9334.field_49633));
    }

    /**
     * Maps each entry to its registry key so the result compares with Map.of built from class_1893
     * keys; the cast expects every key to be a class_6880.class_6883, and toMap throws on a
     * duplicate key.
     */
    private static Map<Object, Integer> levels(class_9304 enchantments) {
        return Map.copyOf(enchantments.getEnchantments().entrySet().stream().collect(java.util.stream.Collectors.toMap(
                entry -> ((class_6880.class_6883<class_1887>) entry.getKey()).registryKey(), Map.Entry::getValue)));
    }
}
