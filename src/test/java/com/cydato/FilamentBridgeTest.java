/*
 * Checks the Filament bridge with a host started as if Filament were loaded, after the host
 * registers a Filament decoration item under cobblemonbrasil:cafe_furniture_awning. Using the
 * decoracoes_ awning item on the top face of a block places that decoration one block higher,
 * holding a one-item copy of the stack, and uses up an item outside creative. Items with no
 * registered decoration pass to the game. The id mapping strips the decoracoes_ prefix, and only
 * within the cobblemonbrasil namespace.
 */
package com.cydato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydato.integration.filament.CobblemonBrasilFilamentPlacements;

import java.util.Optional;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3468;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * With Filament loaded, a cosmetic decoration item places its decoration.
 */
class FilamentBridgeTest {
    private static final String AWNING_ITEM = "cobblemonbrasil:decoracoes_cafe_furniture_awning";
    private static TestHost test;

    @BeforeAll
    static void start() {
        test = TestHost.start("filament");
        test.run("decoration cobblemonbrasil:cafe_furniture_awning");
    }

    @Test
    void placesTheMappedDecorationWithTheHeldItemsDataAndUsesOneItem() {
        // Looked up for the awning item so that the count after exactly one placement can be
        // checked below.
        var stat = class_3468.field_15372.method_14956(class_7923.field_41178.method_17966(class_2960.method_12829(AWNING_ITEM)).orElseThrow());
        assertEquals(String.join("\n",
                "  result: SUCCESS",
                "  placed cobblemonbrasil:cafe_furniture_awning at BlockPos{x=3, y=64, z=3} holding 1 " + AWNING_ITEM),
                test.run("hold main " + AWNING_ITEM + " 1", "useon 3 63 3 up"));
        assertTrue(test.host.player.method_6047().method_7960());
        assertEquals(1, test.host.player.getStat(stat));

        // In creative the stack of two keeps both items; "creative off" puts survival back for the
        // other tests.
        test.run("creative on", "hold main " + AWNING_ITEM + " 2", "useon 5 63 5 up", "creative off");
        assertEquals(2, test.host.player.method_6047().method_7947());
    }

    @Test
    void leavesEverythingElseToTheGame() {
        assertEquals("  result: PASS", test.run("hold main cobblemonbrasil:easter_set_sword", "useon 3 63 7 up"));
        // chair1 carries the decoracoes_ prefix but, unlike the awning, has no decoration
        // registered in this host, so the game still gets the click.
        assertEquals("  result: PASS", test.run("hold main cobblemonbrasil:decoracoes_cafe_furniture_chair1", "useon 3 63 7 up"));

        test.run("hold main " + AWNING_ITEM);
        class_3965 hit = new class_3965(class_2350.UP, new class_2338(3, 63, 7));
        // Calling the callback directly with a fresh class_638 instead of the host's world returns
        // field_5812, yet no item is used and nothing is placed above 3 63 7.
        assertEquals(class_1269.field_5812, UseBlockCallback.EVENT.invoker().interact(test.host.player, new class_638(), class_1268.MAIN_HAND, hit));
        assertEquals(1, test.host.player.method_6047().method_7947());
        assertEquals(0, test.host.world.getBlockEntities().stream().filter(entity -> entity.getPos().equals(new class_2338(3, 64, 7))).count());
    }

    @Test
    void decorationIdIsThePathAfterTheDecoracoesPrefix() {
        assertEquals(Optional.of(class_2960.method_12829("cobblemonbrasil:cafe_furniture_awning")),
                CobblemonBrasilFilamentPlacements.getDecorationId(class_2960.method_12829(AWNING_ITEM)));
        assertEquals(Optional.empty(), CobblemonBrasilFilamentPlacements.getDecorationId(class_2960.method_12829("cobblemonbrasil:decoracoes_")));
        assertEquals(Optional.empty(), CobblemonBrasilFilamentPlacements.getDecorationId(class_2960.method_12829("cobblemonbrasil:easter_set_sword")));
        assertEquals(false, CobblemonBrasilFilamentPlacements.isEligible(class_2960.method_12829("other:decoracoes_cafe_furniture_awning")));
    }
}
