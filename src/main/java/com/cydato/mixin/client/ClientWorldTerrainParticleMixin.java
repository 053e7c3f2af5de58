/*
 * Runs before both particle-spawning methods of class_638 and asks MegaShowdownClientEffectGate
 * whether to drop the particle. The gate gets a label naming the entry point, the particle
 * parameters and the position. The velocity arguments are received but never passed on, so a
 * decision can depend only on the particle and where it is. Each decision is logged before any
 * cancel, and cancelling at HEAD means the particle is never added.
 */
package com.cydato.mixin.client;

import com.cydato.integration.megashowdown.MegaShowdownClientEffectGate;

import net.minecraft.class_2394;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public abstract class ClientWorldTerrainParticleMixin {
    /**
     * The handler's parameters must mirror the target's six doubles for the injection to bind,
     * even though the velocities go unused.
     */
    @Inject(
        method = "addParticle(Lnet/minecraft/particle/ParticleEffect;DDDDDD)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void cydato$cancelTerrainParticle(
        class_2394 parameters,
        double x,
        double y,
        double z,
        double velocityX,
        double velocityY,
        double velocityZ,
        CallbackInfo callbackInfo
    ) {
        // The label string is what tells the two entry points apart in logged decisions.
        MegaShowdownClientEffectGate.ParticleDecision decision = MegaShowdownClientEffectGate.evaluateVanillaParticle(
            "ClientWorld.addParticle",
            parameters,
            x,
            y,
            z
        );
        MegaShowdownClientEffectGate.logParticleDecision(decision);
        if (decision.cancel()) {
            callbackInfo.cancel();
        }
    }

    /**
     * Identical to the hook above except for the label, so a change to one should be made to both.
     */
    @Inject(
        method = "addImportantParticle(Lnet/minecraft/particle/ParticleEffect;DDDDDD)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void cydato$cancelImportantTerrainParticle(
        class_2394 parameters,
        double x,
        double y,
        double z,
        double velocityX,
        double velocityY,
        double velocityZ,
        CallbackInfo callbackInfo
    ) {
        MegaShowdownClientEffectGate.ParticleDecision decision = MegaShowdownClientEffectGate.evaluateVanillaParticle(
            "ClientWorld.addImportantParticle",
            parameters,
            x,
            y,
            z
        );
        MegaShowdownClientEffectGate.logParticleDecision(decision);
        if (decision.cancel()) {
            callbackInfo.cancel();
        }
    }
}
