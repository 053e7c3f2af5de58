/*
 * Intercepts the handler named in @Mixin for plain snowstorm particle packets and runs them
 * through evaluateSnowstormPacket, the same check used for the entity-attached variant. The label
 * "SpawnSnowstormParticlePacket" marks these decisions in logs. The packet stays typed Object so
 * the gate can inspect it, and @Pseudo lets the mixin be skipped when the class is absent.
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
@Mixin(targets = "com.cobblemon.mod.common.client.net.effect.SpawnSnowstormParticleHandler", remap = false)
public abstract class CobblemonSpawnSnowstormParticleHandlerMixin {
    @Inject(
        method = "handle(Lcom/cobblemon/mod/common/net/messages/client/effect/SpawnSnowstormParticlePacket;Lnet/minecraft/class_310;)V",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void cydato$cancelSnowstormPacket(
        @Coerce Object packet,
        class_310 client,
        CallbackInfo callbackInfo
    ) {
        MegaShowdownClientEffectGate.PacketDecision decision = MegaShowdownClientEffectGate.evaluateSnowstormPacket("SpawnSnowstormParticlePacket", packet);
        MegaShowdownClientEffectGate.logPacketDecision(decision);
        // A cancelled decision stops the handler before it reads the packet.
        if (decision.cancel()) {
            callbackInfo.cancel();
        }
    }
}
