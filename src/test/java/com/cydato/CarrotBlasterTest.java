/*
 * Drives a player through TestHost text commands such as use, tick N, hold, spawn and tooltip, and
 * compares the transcripts they return with projectile counts, use stats and the tank's stored
 * data. Before each test the config is rewritten and applied, every entity but the player is
 * removed, and the player is put in survival with the blaster in the main hand and a tank in the
 * off hand. The tank keeps carrot_blaster_capacity and carrot_blaster_shots_used in a data
 * component, and the shots used also show as item damage.
 */
package com.cydato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydato.entity.CarrotProjectileEntity;
import com.cydato.item.CarrotJuiceTankItem;
import com.cydato.registry.EasterSpecialItems;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Firing the blaster, the juice tank, and what the projectile does on a hit.
 */
class CarrotBlasterTest {
    private static final String BLASTER = "cobblemonbrasil:easter_carrot_blaster";
    private static final String TANK = "cobblemonbrasil:easter_carrot_juice_tank";
    private static TestHost test;

    @BeforeAll
    static void start() {
        test = TestHost.start();
    }

    @BeforeEach
    void survivalPlayerWithBlaster() {
        // An empty rule list and an empty whitelist let a shot remove any non-player in this
        // world, as the last test shows.
        config("{\"shotsPerTank\": 100, \"entityRules\": [], \"worldWhitelist\": [], \"debugEnabled\": false}");
        test.host.world.getEntities().removeIf(entity -> entity != test.host.player);
        test.run("creative off", "tick 20", "hold main " + BLASTER, "hold off " + TANK);
    }

    private static void config(String json) {
        test.writeConfig("cydato-carrot-blaster.json", json);
        // Writing the file changes nothing until this reload command applies it.
        test.run("/cydato reload carrot_blaster");
    }

    private static long projectiles() {
        return test.host.world.getEntities().stream().filter(CarrotProjectileEntity.class::isInstance).count();
    }

    @Test
    void survivalFireNeedsATankUsesAShotAndCoolsDown() {
        test.host.player.setStackInHand(class_1268.OFF_HAND, class_1799.EMPTY);
        // With no tank in the off hand, use fails and tells the player to equip one.
        assertEquals("  result: FAIL\n  action bar: \"Equipe um tanque de suco de cenoura na mao secundaria.\"", test.run("use"));

        test.run("hold off " + TANK);
        // Read before firing so the check below counts only this test's uses.
        int used = test.host.player.getStat(class_3468.field_15372.method_14956(EasterSpecialItems.CARROT_BLASTER));
        assertEquals("  result: CONSUME", test.run("use"));
        assertEquals(1, projectiles());
        // One shot shows as one point of damage on the tank.
        assertEquals(1, test.host.player.method_6079().method_7919());
        // A second use at once is refused by the cooldown; six ticks later it fires, and the
        // refused use is not counted in the stat.
        assertEquals("  cooling down", test.run("use"));
        assertEquals("  result: CONSUME", test.run("tick 6", "use"));
        assertEquals(used + 2, test.host.player.getStat(class_3468.field_15372.method_14956(EasterSpecialItems.CARROT_BLASTER)));
    }

    @Test
    void lastShotBreaksTheTankAndAnEmptyTankFails() {
        // A tank with capacity 2 and one shot used has exactly one shot left, so this use breaks
        // it and empties the off hand.
        class_1799 tank = test.host.player.method_6079();
        class_2487 data = new class_2487();
        data.method_10569("carrot_blaster_capacity", 2);
        data.method_10569("carrot_blaster_shots_used", 1);
        tank.method_57379(class_9334.field_49628, class_9279.method_57456(data));

        assertEquals("  result: CONSUME\n  action bar: \"O tanque de suco de cenoura foi consumido.\"", test.run("use"));
        assertTrue(test.host.player.method_6079().method_7960());

        // A fresh tank at 2 of 2 fails as empty; tick 6 lets the cooldown pass first, so the
        // failure comes from the tank.
        data.method_10569("carrot_blaster_shots_used", 2);
        class_1799 empty = new class_1799(EasterSpecialItems.CARROT_JUICE_TANK);
        empty.method_57379(class_9334.field_49628, class_9279.method_57456(data));
        test.host.player.setStackInHand(class_1268.OFF_HAND, empty);
        assertEquals("  result: FAIL\n  action bar: \"Seu tanque de suco de cenoura esta vazio.\"", test.run("tick 6", "use"));
    }

    @Test
    void creativeFiresWithoutATankAndUsesNothing() {
        // In creative the blaster fires with no tank and still spawns a projectile.
        test.run("creative on");
        test.host.player.setStackInHand(class_1268.OFF_HAND, class_1799.EMPTY);
        assertEquals("  result: CONSUME", test.run("use"));
        assertEquals(1, projectiles());
    }

    @Test
    void tankHoldsTheConfiguredShotsAndShowsItsCharge() {
        // With 20 shots per tank a fresh tank shows no damage and no bar; after one shot it shows
        // damage 1, a bar and a charge of 19/20 in its lore.
        config("{\"shotsPerTank\": 20}");
        test.run("hold off " + TANK);
        assertEquals("  off: " + TANK + " count=1 damage=0 bar=hidden", test.run("hands").lines().skip(1).findFirst().orElseThrow());

        test.run("use");
        assertEquals("  off: " + TANK + " count=1 damage=1 bar=shown step=12 color=#FF8C1A", test.run("hands").lines().skip(1).findFirst().orElseThrow());
        assertTrue(test.run("tooltip off").endsWith("  lore: \"Carga: 19/20 tiros\"{color=#AAAAAA}"));

        // A tank with no stored data gets shots_used written once it has been held through a tick.
        class_1799 bare = new class_1799(EasterSpecialItems.CARROT_JUICE_TANK);
        test.host.player.setStackInHand(class_1268.OFF_HAND, bare);
        test.run("tick");
        assertTrue(bare.method_57824(class_9334.field_49628).method_57450("carrot_blaster_shots_used"));
    }

    @Test
    void tankShotArithmetic() {
        // Five shots used against the configured 100 leaves 95.
        class_1799 tank = new class_1799(EasterSpecialItems.CARROT_JUICE_TANK);
        class_2487 partial = new class_2487();
        partial.method_10569("carrot_blaster_shots_used", 5);
        tank.method_57379(class_9334.field_49628, class_9279.method_57456(partial));
        tank.method_7974(5);
        assertEquals(95, CarrotJuiceTankItem.getRemainingShots(tank));

        // ensureInitialized brings this tank back to a full 100 shots with no damage.
        CarrotJuiceTankItem.ensureInitialized(tank);
        assertEquals(100, CarrotJuiceTankItem.getRemainingShots(tank));
        assertEquals(0, tank.method_7919());

        // Nine used against a capacity of 3 counts as no shots left, and consumeShot still returns
        // true for it.
        class_2487 over = new class_2487();
        over.method_10569("carrot_blaster_capacity", 3);
        over.method_10569("carrot_blaster_shots_used", 9);
        tank.method_57379(class_9334.field_49628, class_9279.method_57456(over));
        assertFalse(CarrotJuiceTankItem.hasRemainingShots(tank));
        assertTrue(CarrotJuiceTankItem.consumeShot(tank));
    }

    @Test
    void aMatchingTargetRunsTheRuleCommandsWithPlaceholdersAndIsRemoved() {
        // The rule NBT has trailing commas and still parses; the command uses every placeholder
        // once.
        config("""
                {"entityRules": [{"nbt": "{Tags:[\\"alvo\\",],}", "commands": ["say {target_name} {target_type} {target_x} {target_y} {target_z} \
                {target_uuid} {attacker_name} {attacker_type} {attacker_uuid} {world}"]}]}
                """);
        // The custom name holds a quote and backslashes, to show how the name placeholder is
        // written into the command; coordinates come out with three decimals.
        test.run("spawn minecraft:zombie 0.5 64 8 {CustomName:'\"Bo\\\\\"b\\\\\\\\x\\\\n\"',Tags:[\"alvo\"]}", "use");
        String zombie = test.host.world.getEntities().stream().filter(entity -> !(entity instanceof class_3222)).findFirst().orElseThrow().method_5845();

        String ticks = test.run("tick 10");
        assertTrue(ticks.contains("removed minecraft:zombie Bo\"b"), ticks);
        assertTrue(ticks.contains("chat: \"[Server] Bo\\\"b\\\\x minecraft:zombie 0.500 64.000 8.000 " + zombie + " Jogador minecraft:player "
                + test.host.player.method_5845() + " minecraft:overworld\""), ticks);
        assertEquals(0, projectiles());
    }

    @Test
    void playersNonMatchingTargetsAndOtherWorldsAreSpared() throws Exception {
        // A player with the matching tag is not removed, though the projectile is still used up.
        config("{\"entityRules\": [{\"nbt\": \"{Tags:[\\\"alvo\\\"]}\", \"commands\": []}]}");
        class_3222 other = new class_3222(test.host.world, "Outro");
        other.setPosition(0.5, 64, 8);
        other.readNbt(class_2522.method_10718("{Tags:[\"alvo\"]}"));
        test.host.world.method_8649(other);
        test.run("use", "tick 10");
        assertFalse(other.method_31481());
        assertEquals(0, projectiles());

        test.host.world.getEntities().remove(other);
        // A zombie without the rule's tag is spared; with no rules it would be removed, but the
        // nether-only whitelist spares it in the overworld, so one non-player remains.
        test.run("spawn minecraft:zombie 0.5 64 8 {Tags:[\"outro\"]}", "tick 6", "use", "tick 10");
        config("{\"worldWhitelist\": [\"minecraft:the_nether\"], \"entityRules\": []}");
        test.run("tick 6", "use", "tick 10");
        assertEquals(1, test.host.world.getEntities().stream().filter(entity -> !(entity instanceof class_3222)).count());
    }

    @Test
    void aBlockHitOnlyRemovesTheProjectileAndDebugLogsHits() {
        config("{\"debugEnabled\": true}");
        // A pitch of 60 aims down into the ground, so the shot hits stone, only the projectile is
        // removed, and the debug log records the block.
        test.host.player.setRotation(0.0F, 60.0F);
        String log = TestHost.captureLog(() -> test.run("use", "tick 5"));
        test.host.player.setRotation(0.0F, 0.0F);

        assertEquals(0, projectiles());
        assertTrue(log.contains("Carrot blaster debug - block hit"), log);
        assertTrue(log.contains("blockState=Block{minecraft:stone}"), log);

        // With debug on and no rules, a plain zombie is eliminated and only the player remains.
        test.run("spawn minecraft:zombie 0.5 64 8", "tick 6");
        log = TestHost.captureLog(() -> test.run("use", "tick 10"));
        assertTrue(log.contains("shouldEliminate=true"), log);
        assertEquals(1, test.host.world.getEntities().size());
    }
}
