/*
 * Runs client setup inside CydaToSafety.run, so a failure is logged instead of aborting
 * client startup: it loads the client effects config, registers the client toggle command, and
 * binds class_953 as the renderer for the carrot projectile entity type.
 */
package com.cydato;

import com.cydato.client.command.BattleEffectsClientCommand;
import com.cydato.config.BattleExtrasClientEffectsConfig;
import com.cydato.registry.EasterSpecialItems;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_953;

public class CydaToClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        CydaToSafety.run("inicializacao client do mod", () -> {
            BattleExtrasClientEffectsConfig.load();
            BattleEffectsClientCommand.initialize();

            EntityRendererRegistry.register(
                    EasterSpecialItems.CARROT_PROJECTILE_ENTITY_TYPE,
                    class_953::new
            );
        });
    }
}
