/*
 * Runs at the start of onBattleTranslatableMessage in the class named in @Mixin, and
 * BattleExtrasMessageGate decides for each message whether that handler runs. Every message key is
 * reported to BattleExtrasEffectPacketGate and logged before any cancel, so messages that are let
 * through are still observed. @Pseudo lets the mixin be skipped when the target class is absent.
 */
package com.cydato.mixin.client;

import com.cydato.integration.cobblemonbattleextras.BattleExtrasEffectPacketGate;
import com.cydato.integration.cobblemonbattleextras.BattleExtrasMessageGate;

import net.minecraft.class_2588;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "name.modid.client.BattleMessageSubscriber", remap = false)
public abstract class BattleExtrasBattleMessageSubscriberMixin {
    @Inject(method = "onBattleTranslatableMessage", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cydato$cancelBattleExtrasEffects(class_2588 content, CallbackInfo callbackInfo) {
        BattleExtrasMessageGate.Decision decision = BattleExtrasMessageGate.evaluate(content);
        BattleExtrasEffectPacketGate.observeBattleMessage(decision.key());
        BattleExtrasMessageGate.logDecision(decision);
        // Cancelling at HEAD skips the entire handler for this message.
        if (decision.cancel()) {
            callbackInfo.cancel();
        }
    }
}
