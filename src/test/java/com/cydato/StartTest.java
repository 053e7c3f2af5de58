/*
 * Checks what the mod sets up at start, using one host started once with no other mod ids, so
 * Filament counts as absent. The common start writes the carrot blaster config with its defaults
 * and registers /cydato, the Easter items, the projectile entity type, six cobblemonbrasil item
 * groups and the cosmetic items. It also logs that the decoration bridge is off. The client start
 * writes its effects config and registers /particulas and the projectile renderer, and /particulas
 * is then checked to invert the effect flags and save them.
 */
package com.cydato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydato.client.command.BattleEffectsClientCommand;
import com.cydato.config.BattleExtrasClientEffectsConfig;
import com.cydato.entity.CarrotProjectileEntity;
import com.cydato.item.CarrotBlasterItem;
import com.cydato.item.CarrotJuiceTankItem;
import com.cydato.registry.CobblemonBrasilCosmeticItems;
import com.cydato.registry.EasterSpecialItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_953;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The common and client starts, and /particulas.
 */
class StartTest {
    private static TestHost test;
    private static String startLog;
    private static JsonObject clientConfigAtStart;

    @BeforeAll
    static void start() throws IOException {
        // Standard error is captured only while the host starts, which is when the Filament log
        // line asserted below is written.
        startLog = TestHost.captureLog(() -> test = TestHost.start());
        // The client config is read right after start because the /particulas test rewrites the
        // same file and JUnit does not promise a test order.
        clientConfigAtStart = JsonParser.parseString(Files.readString(test.configDir.resolve("cydato-client-effects.json"))).getAsJsonObject();
    }

    @Test
    void commonStartWritesConfigAndRegistersCommandItemsAndGroups() throws IOException {
        JsonObject config = JsonParser.parseString(Files.readString(test.configDir.resolve("cydato-carrot-blaster.json"))).getAsJsonObject();
        assertEquals(100, config.get("shotsPerTank").getAsInt());
        assertEquals(6, config.get("cooldownTicks").getAsInt());
        assertTrue(test.host.server.method_3734().getDispatcher().hasRoot("cydato"));

        assertInstanceOf(CarrotBlasterItem.class, item("cobblemonbrasil:easter_carrot_blaster"));
        assertInstanceOf(CarrotJuiceTankItem.class, item("cobblemonbrasil:easter_carrot_juice_tank"));
        assertEquals(EasterSpecialItems.CARROT_PROJECTILE_ITEM, item("cobblemonbrasil:easter_carrot_projectile"));
        assertInstanceOf(CarrotProjectileEntity.class, class_7923.field_41177.method_17966(class_2960.method_12829("cydato:carrot_projectile"))
                .orElseThrow().create(test.host.world));

        // Only the item count and the first entry are pinned, through a substring match on the
        // host's tab listing.
        assertTrue(test.run("tab minecraft:ingredients").contains("items (129): mega_showdown:adrenalineorb,"));
        assertEquals(186, CobblemonBrasilCosmeticItems.REGISTERED.size());
        for (String group : List.of("chapeus", "cosmeticos", "decoracoes", "easter", "ferias", "premiacoes")) {
            assertTrue(class_7923.field_44687.method_17966(class_2960.method_60655("cobblemonbrasil", group)).isPresent(), group);
        }
        assertTrue(startLog.contains("Filament ausente, bridge de decoracoes desativada."));
    }

    @Test
    void clientStartWritesConfigRegistersParticulasOnceAndTheRenderer() {
        assertTrue(clientConfigAtStart.get("enableMoveEffects").getAsBoolean());
        assertEquals(0, clientConfigAtStart.getAsJsonArray("canceledExactKeys").size());
        assertTrue(test.host.clientDispatcher.hasRoot("particulas"));

        // A second initialize, followed by firing the event, must give exactly one register call
        // across all listeners. So repeating initialize adds no listener, and /particulas is the
        // only client command.
        BattleEffectsClientCommand.initialize();
        int[] registrations = {0};
        // Subclass that counts each register call and still registers the command.
        ClientCommandRegistrationCallback.EVENT.invoker().register(new CommandDispatcher<FabricClientCommandSource>() {
            @Override
            public LiteralArgumentBuilder<FabricClientCommandSource> register(LiteralArgumentBuilder<FabricClientCommandSource> command) {
                registrations[0]++;
                return super.register(command);
            }
        }, new class_7157());
        assertEquals(1, registrations[0]);

        class_5617<?> renderer = EntityRendererRegistry.get(EasterSpecialItems.CARROT_PROJECTILE_ENTITY_TYPE);
        assertInstanceOf(class_953.class, renderer.create(new class_5617.class_5618()));
    }

    @Test
    void particulasInvertsTheFlagsAndSavesThem() throws IOException {
        // With weather switched off first, inverting leaves moves and terrain off and turns
        // weather on, which is what the chat line and the saved file show.
        BattleExtrasClientEffectsConfig.setWeatherEffectsEnabled(false);

        assertEquals("  chat: \"Particulas: moves=desligado, terrain=desligado, weather=ligado\"", test.run("/particulas"));
        JsonObject saved = JsonParser.parseString(Files.readString(test.configDir.resolve("cydato-client-effects.json"))).getAsJsonObject();
        assertEquals(false, saved.get("enableMoveEffects").getAsBoolean());
        assertEquals(true, saved.get("enableWeatherEffects").getAsBoolean());
    }

    private static Object item(String id) {
        return class_7923.field_41178.method_17966(class_2960.method_12829(id)).orElseThrow();
    }
}
