/*
 * Registers a client-side /particulas command that flips the move, terrain and weather effect
 * flags in one step through BattleExtrasClientEffectsConfig.toggleEffects and reports the
 * resulting states to the player. Registration goes through the Fabric client command callback,
 * and a static flag turns repeated initialize calls into no-ops.
 */
package com.cydato.client.command;

import com.cydato.CydaToMod;
import com.cydato.config.BattleExtrasClientEffectsConfig;
import com.mojang.brigadier.Command;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;

public final class BattleEffectsClientCommand {

    private static final String TOGGLE_COMMAND = "particulas";

    private static boolean initialized;

    private BattleEffectsClientCommand() {
    }

    public static void initialize() {
        // Without this guard each call would add another callback, so the same literal would be
        // registered more than once.
        if (initialized) {
            return;
        }

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
            ClientCommandManager.literal(TOGGLE_COMMAND)
                .executes(context -> {
                    // The feedback is built from the snapshot toggleEffects returns, so it shows
                    // the state after the change, not a separate get().
                    BattleExtrasClientEffectsConfig.Values values = BattleExtrasClientEffectsConfig.toggleEffects();
                    context.getSource().sendFeedback(class_2561.method_43470(String.format(
                        "Particulas: moves=%s, terrain=%s, weather=%s",
                        status(values.enableMoveEffects()),
                        status(values.enableTerrainEffects()),
                        status(values.enableWeatherEffects())
                    )));
                    return Command.SINGLE_SUCCESS;
                })
        ));

        CydaToMod.LOGGER.info("CydaToClient: comando client /{} registrado para alternar particulas.", TOGGLE_COMMAND);
        initialized = true;
    }

    private static String status(boolean enabled) {
        return enabled ? "ligado" : "desligado";
    }
}
