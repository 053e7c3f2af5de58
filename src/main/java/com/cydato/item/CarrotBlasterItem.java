/*
 * Fires a carrot projectile on use, drawing ammunition from a carrot juice tank held in the off
 * hand. Non-creative players must hold a tank with shots left, which CarrotJuiceTankItem tracks
 * and decrements; creative players skip both the check and the consumption. The projectile is
 * spawned and the shot consumed only on the logical server, while the sound, cooldown and use
 * statistic run on both sides. Any exception aborts the use with a failed result and an action-bar
 * notice instead of propagating.
 */
package com.cydato.item;

import com.cydato.CydaToMod;
import com.cydato.config.CarrotBlasterConfig;
import com.cydato.entity.CarrotProjectileEntity;
import com.cydato.registry.EasterSpecialItems;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;

public class CarrotBlasterItem extends LocalizedLoreItem {
    private static final float PROJECTILE_SPEED = 1.5f;
    /**
     * Divergence adds random spread to the launch direction.
     */
    private static final float PROJECTILE_DIVERGENCE = 1.0f;

    public CarrotBlasterItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        try {
            // Read before the creative check because the same stack is later handed to
            // consumeShot.
            class_1799 tank = user.method_6079();
            if (!user.method_7337()) {
                if (!tank.method_31574(EasterSpecialItems.CARROT_JUICE_TANK)) {
                    sendActionBar(user, "Equipe um tanque de suco de cenoura na mao secundaria.");
                    // A fail result leaves the stack unchanged and applies no cooldown.
                    return class_1271.method_22431(stack);
                }

                if (!CarrotJuiceTankItem.hasRemainingShots(tank)) {
                    sendActionBar(user, "Seu tanque de suco de cenoura esta vazio.");
                    return class_1271.method_22431(stack);
                }
            }

            world.method_43128(
                    null,
                    user.method_23317(),
                    user.method_23318(),
                    user.method_23321(),
                    class_3417.field_14873,
                    class_3419.field_15248,
                    0.5f,
                    0.4f / (world.method_8409().method_43057() * 0.4f + 0.8f)
            );

            // Spawning and tank bookkeeping stay on the server so the client neither creates its
            // own projectile nor changes ammunition.
            if (!world.method_8608()) {
                CarrotProjectileEntity projectile = new CarrotProjectileEntity(world, user);
                projectile.method_16940(new class_1799(EasterSpecialItems.CARROT_PROJECTILE_ITEM));
                projectile.method_24919(
                        user,
                        user.method_36455(),
                        user.method_36454(),
                        0.0f,
                        PROJECTILE_SPEED,
                        PROJECTILE_DIVERGENCE
                );
                world.method_8649(projectile);

                if (!user.method_7337()) {
                    // True when this was the tank's last shot and the tank stack was decremented.
                    boolean broke = CarrotJuiceTankItem.consumeShot(tank);
                    if (broke) {
                        sendActionBar(user, "O tanque de suco de cenoura foi consumido.");
                    }
                }
            }

            // Cooldown length is read from config on every use.
            user.method_7357().method_7906(this, CarrotBlasterConfig.get().cooldownTicks());
            user.method_7259(class_3468.field_15372.method_14956(this));
            // Passing the client flag gives a hand-swing success on the client and a consume
            // result on the server.
            return class_1271.method_29237(stack, world.method_8608());
        } catch (Throwable throwable) {
            CydaToMod.LOGGER.error(
                    "Erro ao usar easter_carrot_blaster. A acao foi cancelada para evitar crash.",
                    throwable
            );
            sendActionBar(user, "O carrot blaster falhou. Verifique o console.");
            return class_1271.method_22431(stack);
        }
    }

    private static void sendActionBar(class_1657 user, String message) {
        if (!user.method_37908().method_8608()) {
            // Sent only from the server; the true flag shows the text above the hotbar rather than
            // in chat.
            user.method_7353(class_2561.method_43470(message), true);
        }
    }
}
