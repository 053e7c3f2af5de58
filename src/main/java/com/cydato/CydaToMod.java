/*
 * Common entry point that runs all shared setup inside one CydaToSafety.run block, so a
 * thrown error is logged and every later step in that block is skipped. Config is loaded before
 * command and item registration, and each item registry's creative-tab registration follows its
 * own registerAll. The Filament bridge is registered only when that mod is reported as loaded.
 */
package com.cydato;

import com.cydato.command.CydaToCommand;
import com.cydato.config.CarrotBlasterConfig;
import com.cydato.integration.filament.FilamentDecorationPlacementBridge;
import com.cydato.registry.CobblemonBrasilCosmeticItems;
import com.cydato.registry.EasterSpecialItems;
import com.cydato.registry.MegaShowdownItems;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CydaToMod implements ModInitializer {

    public static final String MOD_ID = "cydato";
    /**
     * Shared logger, also used by CydaToSafety and the config classes for their error
     * reports.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        CydaToSafety.run("inicializacao principal do mod", () -> {
            LOGGER.info("CydaToMod: registrando itens mega_showdown...");
            // Loaded before the command is registered, since the /cydato handlers read and
            // reload this config.
            CarrotBlasterConfig.load();
            CydaToCommand.register();

            // Registra os itens
            EasterSpecialItems.registerAll();
            MegaShowdownItems.registerAll();

            // Registra nas abas do inventário criativo
            MegaShowdownItems.registerToCreativeTabs();

            CobblemonBrasilCosmeticItems.registerAll();
            CobblemonBrasilCosmeticItems.registerToCreativeTabs();

            if (FabricLoader.getInstance().isModLoaded("filament")) {
                FilamentDecorationPlacementBridge.register();
            } else {
                LOGGER.info("CydaToMod: Filament ausente, bridge de decoracoes desativada.");
            }
        });
    }
}
