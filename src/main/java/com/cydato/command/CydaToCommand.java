/*
 * Builds the /cydato server command tree, open only to sources that pass
 * source.method_9259(2). It has two branches: reload carrot_blaster rereads CarrotBlasterConfig
 * and reports a summary, and debug carrot_blaster shows, sets or toggles the debug flag. Every
 * executable node ends in one of two feedback helpers that send a text message and return
 * SINGLE_SUCCESS. The tree is added through the command registration callback rather than at once.
 */
package com.cydato.command;

import com.cydato.config.CarrotBlasterConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class CydaToCommand {

    private CydaToCommand() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("cydato")
            .requires(source -> source.method_9259(2))
            .then(buildReloadCommand())
            .then(buildDebugCommand())));
    }

    /**
     * Only the carrot_blaster node has executes, so a bare /cydato reload is incomplete and
     * does nothing.
     */
    private static LiteralArgumentBuilder<class_2168> buildReloadCommand() {
        return class_2170.method_9247("reload")
            .then(class_2170.method_9247("carrot_blaster")
                .executes(context -> sendReloadFeedback(context.getSource())));
    }

    /**
     * The carrot_blaster node alone just reports the current flag via get(), while on, off and
     * toggle change it and report the Values that call returns.
     */
    private static LiteralArgumentBuilder<class_2168> buildDebugCommand() {
        return class_2170.method_9247("debug")
            .then(class_2170.method_9247("carrot_blaster")
                .executes(context -> sendDebugFeedback(context.getSource(), CarrotBlasterConfig.get()))
                .then(class_2170.method_9247("on")
                    .executes(context -> sendDebugFeedback(context.getSource(), CarrotBlasterConfig.setDebugEnabled(true))))
                .then(class_2170.method_9247("off")
                    .executes(context -> sendDebugFeedback(context.getSource(), CarrotBlasterConfig.setDebugEnabled(false))))
                .then(class_2170.method_9247("toggle")
                    .executes(context -> sendDebugFeedback(context.getSource(), CarrotBlasterConfig.toggleDebugEnabled()))));
    }

    private static int sendReloadFeedback(class_2168 source) {
        CarrotBlasterConfig.Values values = CarrotBlasterConfig.reload();
        // The reload runs before the message is built, so the summary shows the freshly read
        // values; worlds and rules are shown as collection sizes, not contents.
        source.method_9226(() -> class_2561.method_43470(String.format(
            "Carrot blaster recarregado: shots=%d, cooldown=%d, mundos=%d, regras=%d, comandos=%d, debug=%s",
            values.shotsPerTank(),
            values.cooldownTicks(),
            values.worldWhitelist().size(),
            values.entityRules().size(),
            values.configuredCommandCount(),
            values.debugEnabled() ? "ativo" : "desativado"
        )), true);
        return Command.SINGLE_SUCCESS;
    }

    private static int sendDebugFeedback(class_2168 source, CarrotBlasterConfig.Values values) {
        source.method_9226(() -> class_2561.method_43470("Carrot blaster debug: " + (values.debugEnabled() ? "ativo" : "desativado")), true);
        return Command.SINGLE_SUCCESS;
    }
}
