/*
 * Hands every battle message packet that the handler named in @Mixin receives to
 * MegaShowdownClientEffectGate before the handler runs, so the gate learns the recent battle key
 * and the terrain in effect. It only observes and never cancels. The packet is typed Object and
 * read by the gate; @Pseudo lets the mixin be skipped when the class is absent.
 */
package com.cydato.mixin.client;

import com.cydato.integration.megashowdown.MegaShowdownClientEffectGate;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.net.battle.BattleMessageHandler", remap = false)
public abstract class CobblemonBattleMessageHandlerMixin {
    @Inject(
        method = "handle(Lcom/cobblemon/mod/common/net/messages/client/battle/BattleMessagePacket;Lnet/minecraft/class_310;)V",
        at = @At("HEAD"),
        remap = false
    )
    private void cydato$observeBattleMessagePacket(
        @Coerce Object packet,
        class_310 client,
        CallbackInfo callbackInfo
    ) {
        MegaShowdownClientEffectGate.observeBattlePacket(packet);
    }
}
