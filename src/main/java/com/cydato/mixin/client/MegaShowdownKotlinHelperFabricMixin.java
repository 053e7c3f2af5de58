/*
 * Hooks playParticleEffect in the helper named in @Mixin. That method gets a particle id and a
 * locator directly instead of a packet, so evaluateDirectParticle decides from those two strings
 * alone. The runtime argument is typed Object and not passed to the gate. Decisions share the
 * packet-decision logging used by the network hooks.
 */
package com.cydato.mixin.client;

import com.cydato.integration.megashowdown.MegaShowdownClientEffectGate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.github.yajatkaul.mega_showdown.fabric.utils.KotlinHelperFabric", remap = false)
public abstract class MegaShowdownKotlinHelperFabricMixin {
    @Inject(
        method = "playParticleEffect(Ljava/lang/String;Ljava/lang/String;Lcom/bedrockk/molang/runtime/MoLangRuntime;)V",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void cydato$cancelMegaShowdownDirectParticle(
        String particleId,
        String locator,
        @Coerce Object runtime,
        CallbackInfo callbackInfo
    ) {
        MegaShowdownClientEffectGate.PacketDecision decision = MegaShowdownClientEffectGate.evaluateDirectParticle(particleId, locator);
        MegaShowdownClientEffectGate.logPacketDecision(decision);
        // Cancelling at HEAD means the particle effect is never played.
        if (decision.cancel()) {
            callbackInfo.cancel();
        }
    }
}
