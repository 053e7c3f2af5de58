/*
 * Intercepts the handle method of the class named in @Mixin before it runs, and
 * MegaShowdownClientEffectGate decides whether the RunPosableMoLangPacket is processed. The packet
 * is taken as Object, so no compile-time reference to its class is needed; the gate inspects it.
 * @Pseudo and remap = false let the mixin bind by name and be skipped when the target is absent.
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
@Mixin(targets = "com.cobblemon.mod.common.client.net.effect.RunPosableMoLangHandler", remap = false)
public abstract class CobblemonRunPosableMoLangHandlerMixin {
    @Inject(
        method = "handle(Lcom/cobblemon/mod/common/net/messages/client/effect/RunPosableMoLangPacket;Lnet/minecraft/class_310;)V",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void cydato$cancelPosableMoLangPacket(
        @Coerce Object packet,
        class_310 client,
        CallbackInfo callbackInfo
    ) {
        MegaShowdownClientEffectGate.PacketDecision decision = MegaShowdownClientEffectGate.evaluateMolangPacket("RunPosableMoLangPacket", packet);
        MegaShowdownClientEffectGate.logPacketDecision(decision);
        // Cancelling skips the whole handler, so no part of the packet is acted on.
        if (decision.cancel()) {
            callbackInfo.cancel();
        }
    }
}
