/*
 * Intercepts the handler named in @Mixin for entity-attached snowstorm particle packets and lets
 * evaluateSnowstormPacket decide whether the effect is spawned. It shares that gate with the
 * position-based snowstorm handler, and only the label string separates the two in logs. The
 * packet is typed Object and inspected by the gate. @Pseudo lets the mixin be skipped when the
 * class is absent.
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
@Mixin(targets = "com.cobblemon.mod.common.client.net.effect.SpawnSnowstormEntityParticleHandler", remap = false)
public abstract class CobblemonSpawnSnowstormEntityParticleHandlerMixin {
    @Inject(
        method = "handle(Lcom/cobblemon/mod/common/net/messages/client/effect/SpawnSnowstormEntityParticlePacket;Lnet/minecraft/class_310;)V",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void cydato$cancelSnowstormEntityPacket(
        @Coerce Object packet,
        class_310 client,
        CallbackInfo callbackInfo
    ) {
        MegaShowdownClientEffectGate.PacketDecision decision = MegaShowdownClientEffectGate.evaluateSnowstormPacket("SpawnSnowstormEntityParticlePacket", packet);
        MegaShowdownClientEffectGate.logPacketDecision(decision);
        // Cancelling at HEAD means the handler never runs and nothing from the packet is spawned.
        if (decision.cancel()) {
            callbackInfo.cancel();
        }
    }
}
