/*
 * Calls each client mixin handler by reflection, the way woven code would, with a cancellable
 * CallbackInfo, and checks whether it cancels under the switches set through
 * BattleExtrasClientEffectsConfig.update. Packets are small records whose accessors carry the
 * getter names the gates are handed (getEffectId, getExpressions, getMessages). The config and the
 * gate's memory of the latest battle key and terrain persist between calls. So every test first
 * sets the switches it needs, and step order inside a test matters: a battle packet observed
 * earlier changes how later particles are judged.
 */
package com.cydato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydato.config.BattleExtrasClientEffectsConfig;
import com.cydato.integration.cobblemonbattleextras.BattleExtrasEffectPacketGate;
import com.cydato.integration.cobblemonbattleextras.BattleExtrasMessageGate;
import com.cydato.mixin.client.BattleExtrasBattleMessageSubscriberMixin;
import com.cydato.mixin.client.ClientWorldTerrainParticleMixin;
import com.cydato.mixin.client.CobblemonBattleMessageHandlerMixin;
import com.cydato.mixin.client.CobblemonRunPosableMoLangHandlerMixin;
import com.cydato.mixin.client.CobblemonSpawnSnowstormEntityParticleHandlerMixin;
import com.cydato.mixin.client.CobblemonSpawnSnowstormParticleHandlerMixin;
import com.cydato.mixin.client.MegaShowdownKotlinHelperFabricMixin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2390;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The client hooks, called as woven code calls them, and the gates behind them.
 */
public class BattleGatesTest {
    /**
     * getEffectId() returns whatever was passed, a String id or null; with null the gate can only
     * go by the recent battle key.
     */
    public record SnowstormPacket(Object getEffectId) {
    }

    public record MolangPacket(Set<String> getExpressions) {
    }

    public record BattleMessagePacket(List<class_2561> getMessages) {
    }

    @BeforeAll
    static void start() {
        TestHost.start();
    }

    /**
     * The three flags enable move, terrain and weather effects, so false means that category is
     * cancelled; exactKeys are matched whole and cancelled with reason exact_key_disabled. The
     * fourth argument is always true here, and Set.of throws IllegalArgumentException if a key is
     * passed twice.
     */
    private static void effects(boolean move, boolean terrain, boolean weather, String... exactKeys) {
        BattleExtrasClientEffectsConfig.update(move, terrain, weather, true, Set.of(exactKeys));
    }

    /**
     * Calls the named handler of a mixin with a real CallbackInfo and tells whether it cancelled.
     */
    private static boolean cancels(Object mixin, String handler, Object... args) {
        // A Class means a static handler, called with no receiver; any other object is an
        // anonymous subclass such as new X() {}, whose own getDeclaredMethods holds nothing, so
        // the handler is found on its superclass, the mixin itself.
        Class<?> mixinClass = mixin instanceof Class<?> type ? type : mixin.getClass().getSuperclass();
        // Takes the first method with that name whatever its parameters, and throws
        // NoSuchElementException if there is none.
        Method method = Arrays.stream(mixinClass.getDeclaredMethods()).filter(candidate -> candidate.getName().equals(handler)).findFirst().orElseThrow();
        method.setAccessible(true);
        // The second argument makes the callback cancellable; without it a cancel() inside the
        // handler would throw instead of being recorded.
        CallbackInfo callbackInfo = new CallbackInfo("handle", true);
        List<Object> arguments = new ArrayList<>(Arrays.asList(args));
        // The CallbackInfo goes last, as in the woven handler signature, after the target method's
        // own arguments.
        arguments.add(callbackInfo);
        try {
            method.invoke(mixin instanceof Class<?> ? null : mixin, arguments.toArray());
        } catch (ReflectiveOperationException exception) {
            // A handler exception arrives wrapped in InvocationTargetException and fails the test
            // here.
            throw new AssertionError(exception);
        }
        return callbackInfo.isCancelled();
    }

    private static boolean battleMessage(String key) {
        // The subscriber hook is static, so its Class is passed, with a class_2588 built from the
        // key alone.
        return cancels(BattleExtrasBattleMessageSubscriberMixin.class, "cydato$cancelBattleExtrasEffects", new class_2588(key));
    }

    private static void battlePacket(String key) {
        // Observing must never cancel; this is called for its effect on the gate's recent key and
        // terrain.
        assertFalse(cancels(new CobblemonBattleMessageHandlerMixin() {
        }, "cydato$observeBattleMessagePacket", new BattleMessagePacket(List.of(class_2561.method_43471(key))), new class_310()));
    }

    private static boolean snowstorm(Object effectId) {
        return cancels(new CobblemonSpawnSnowstormParticleHandlerMixin() {
        }, "cydato$cancelSnowstormPacket", new SnowstormPacket(effectId), new class_310());
    }

    /**
     * The dust is a class_2390 in white at the given scale; the tests show scales 1.5 and 1.45
     * cancelled and 1.0 kept.
     */
    private static boolean dust(String handler, float scale) {
        return cancels(new ClientWorldTerrainParticleMixin() {
        }, handler, new class_2390(0xFFFFFF, scale), 0.0, 64.0, 0.0, 0.0, 0.0, 0.0);
    }

    @Test
    void battleMessagesAreCancelledByExactKeyOrSwitchedOffCategoryAndObservedEitherWay() {
        // Only moves are off, plus the exact key crit: crit is cancelled and logged, used_move
        // falls under moves, and turn matches neither.
        effects(false, true, true, "cobblemon.battle.crit");
        String log = TestHost.captureLog(() -> assertTrue(battleMessage("cobblemon.battle.crit")));
        assertTrue(log.contains("[CydaTo][BattleExtrasDebug] Cancelado evento client 'cobblemon.battle.crit'. Motivo=exact_key_disabled"), log);
        assertTrue(battleMessage("cobblemon.battle.used_move.pikachu.thunderbolt"));
        assertFalse(battleMessage("cobblemon.battle.turn"));

        // Weather is still on, so this passes, yet the key is remembered: once weather is off, a
        // snowstorm packet with no effect id is cancelled by that key, as the reason shows.
        assertFalse(battleMessage("cobblemon.battle.weather.rain.start"));
        effects(true, true, false);
        assertEquals("weather_effects_disabled:recent_battle_key:cobblemon.battle.weather.rain.start",
                BattleExtrasEffectPacketGate.evaluateSnowstormPacket("SpawnSnowstormParticlePacket", new SnowstormPacket(null)).reason());
        for (String effectId : List.of("cobblemon:grassy_terrain", "cobblemon:moves/drainpunch")) {
            assertEquals("not_targeted", BattleExtrasEffectPacketGate.evaluateSnowstormPacket("SpawnSnowstormParticlePacket", new SnowstormPacket(effectId)).reason());
        }
    }

    @Test
    void battleKeysAreClassifiedByTheirSegments() {
        // cobblemon.crit has two segments and is rejected as key_too_short although it is an exact
        // key, so the length check wins.
        effects(true, false, false, "cobblemon.crit");
        assertEquals("key_too_short", BattleExtrasMessageGate.evaluate(new class_2588("cobblemon.crit")).reason());
        // Matching is by whole segment: sandstorm is weather damage, sandstorm_x is not targeted.
        assertEquals("weather_effects_disabled:damage", BattleExtrasMessageGate.evaluate(new class_2588("cobblemon.battle.damage.sandstorm")).reason());
        assertEquals("not_targeted", BattleExtrasMessageGate.evaluate(new class_2588("cobblemon.battle.damage.sandstorm_x")).reason());
        assertEquals("terrain_effects_disabled:fieldstart", BattleExtrasMessageGate.evaluate(new class_2588("cobblemon.battle.fieldstart.grassyterrain")).reason());
    }

    @Test
    void effectPacketsAreCancelledByTheirIdsOrARecentBattleKey() throws Exception {
        // A terrain id and a rain splash id are cancelled by id, while the thunder MoLang particle
        // passes because moves are on.
        effects(true, false, false);
        assertTrue(snowstorm("cobblemon:electric_terrain"));
        assertTrue(cancels(new CobblemonSpawnSnowstormEntityParticleHandlerMixin() {
        }, "cydato$cancelSnowstormEntityPacket", new SnowstormPacket("cobblemon:rain_splash"), new class_310()));
        assertFalse(cancels(new CobblemonRunPosableMoLangHandlerMixin() {
        }, "cydato$cancelPosableMoLangPacket", new MolangPacket(Set.of("q.particle('cobblemon:thunder_move')")), new class_310()));
        effects(true, true, false);
        assertFalse(snowstorm("cobblemon:electric_terrain"));
        assertFalse(snowstorm("cobblemon:moves/drainpunch"));

        // With moves off, spark alone is not cancelled until a used_move packet makes it recent;
        // after 3.1 seconds that key has expired and spark passes again.
        effects(false, true, true);
        assertTrue(cancels(new CobblemonRunPosableMoLangHandlerMixin() {
        }, "cydato$cancelPosableMoLangPacket", new MolangPacket(Set.of("q.particle('cobblemon:thunder_move')")), new class_310()));
        assertFalse(snowstorm("cobblemon:spark"));
        battlePacket("cobblemon.battle.used_move.pikachu.thunderbolt");
        assertTrue(snowstorm("cobblemon:spark"));
        Thread.sleep(3100);
        assertFalse(snowstorm("cobblemon:spark"));
    }

    @Test
    void megaShowdownParticlesAreJudgedByIdAndLocator() {
        MegaShowdownKotlinHelperFabricMixin helper = new MegaShowdownKotlinHelperFabricMixin() {
        };
        effects(false, true, true);
        // With moves off a mega evolution particle is cancelled but a weather one is not; with
        // weather off the weather particle is cancelled even with a null locator.
        assertTrue(cancels(helper, "cydato$cancelMegaShowdownDirectParticle", "mega_showdown:mega_evo", "root", null));
        assertFalse(cancels(helper, "cydato$cancelMegaShowdownDirectParticle", "mega_showdown:weather_rain", "root", null));
        effects(true, true, false);
        assertTrue(cancels(helper, "cydato$cancelMegaShowdownDirectParticle", "mega_showdown:weather_rain", null, null));
    }

    @Test
    void terrainDustIsCancelledOnlyWhileATerrainKeyIsActive() {
        // Terrain off alone is not enough: dust is cancelled only after a fieldstart terrain key
        // is observed, and only at the larger scales, through both handlers.
        effects(true, false, true);
        assertFalse(dust("cydato$cancelTerrainParticle", 1.5F));

        battlePacket("cobblemon.battle.fieldstart.electricterrain");
        assertTrue(dust("cydato$cancelTerrainParticle", 1.5F));
        assertTrue(dust("cydato$cancelImportantTerrainParticle", 1.45F));
        assertFalse(dust("cydato$cancelTerrainParticle", 1.0F));

        // A battle win message ends the active terrain, so dust passes again.
        battlePacket("cobblemon.battle.win");
        assertFalse(dust("cydato$cancelTerrainParticle", 1.5F));
    }
}
