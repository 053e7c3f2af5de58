/*
 * Decides whether a translatable battle message, identified by its class_2588 key, is cancelled on
 * the client according to BattleExtrasClientEffectsConfig. An exact-key list is checked first,
 * then the move, terrain and weather patterns, each only when its effect toggle is off. Every
 * outcome comes back as a Decision whose reason names the rule that fired, and logDecision writes
 * it when debug is on. isBattleExtrasLoaded lets callers check through FabricLoader whether
 * cobblemon-battle-extras is present.
 */
package com.cydato.integration.cobblemonbattleextras;

import com.cydato.CydaToMod;
import com.cydato.config.BattleExtrasClientEffectsConfig;

import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2588;

public final class BattleExtrasMessageGate {
	private static final String BATTLE_EXTRAS_MOD_ID = "cobblemon-battle-extras";

	private BattleExtrasMessageGate() {
	}

	public static boolean isBattleExtrasLoaded() {
		return FabricLoader.getInstance().isModLoaded(BATTLE_EXTRAS_MOD_ID);
	}

	public static boolean shouldCancel(class_2588 content) {
		return evaluate(content).cancel();
	}

	/**
	 * Null content, blank keys and keys with fewer than three dot-separated segments are never
	 * cancelled, even if they are listed as exact keys, because those checks return before the
	 * config is read.
	 */
	public static Decision evaluate(class_2588 content) {
		if (content == null) {
			return new Decision(null, false, "content_null");
		}

		String key = content.method_11022();
		if (key == null || key.isBlank()) {
			return new Decision(key, false, "key_blank");
		}

		String[] parts = key.split("\\.");
		if (parts.length < 3) {
			return new Decision(key, false, "key_too_short");
		}

		String category = parts[2].toLowerCase(Locale.ROOT);
		String lowerKey = key.toLowerCase(Locale.ROOT);
		BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
		// An exact-key entry cancels even when all category toggles are on. Example: with move
		// effects off, cobblemon.battle.used_move.x is cancelled with reason
		// move_effects_disabled:used_move.
		if (config.cancelsExactKey(key)) {
			return new Decision(key, true, "exact_key_disabled");
		}

		if (!config.enableMoveEffects() && isMoveEffectKey(category, lowerKey)) {
			return new Decision(key, true, "move_effects_disabled:" + category);
		}

		if (!config.enableTerrainEffects() && isTerrainEffectKey(parts, category, lowerKey)) {
			return new Decision(key, true, "terrain_effects_disabled:" + category);
		}

		if (!config.enableWeatherEffects() && isWeatherEffectKey(parts, category, lowerKey)) {
			return new Decision(key, true, "weather_effects_disabled:" + category);
		}

		return new Decision(key, false, "not_targeted");
	}

	private static boolean isMoveEffectKey(String category, String lowerKey) {
		if ("used_move".equals(category) || "used_move_on".equals(category)) {
			return true;
		}

		if (lowerKey.startsWith("cobblemon.battle.prepare.")) {
			return true;
		}

		if (lowerKey.startsWith("cobblemon.battle.move.")) {
			return true;
		}

		if (lowerKey.startsWith("cobblemon.battle.singleturn.")) {
			return true;
		}

		return "activate".equals(category);
	}

	private static boolean isTerrainEffectKey(String[] parts, String category, String lowerKey) {
		if (lowerKey.contains(".terrain.")) {
			return true;
		}

		return parts.length >= 4
			&& ("fieldstart".equals(category) || "fieldend".equals(category) || "fieldactivate".equals(category))
			&& parts[3].toLowerCase(Locale.ROOT).contains("terrain");
	}

	private static boolean isWeatherEffectKey(String[] parts, String category, String lowerKey) {
		if ("weather".equals(category) || lowerKey.contains(".weather.")) {
			return true;
		}

		// The fourth segment must equal a weather token exactly, so
		// cobblemon.battle.damage.sandstorm matches but cobblemon.battle.damage.sandstorm_x does
		// not.
		return parts.length >= 4 && "damage".equals(category) && isWeatherToken(parts[3].toLowerCase(Locale.ROOT));
	}

	private static boolean isWeatherToken(String token) {
		return "sandstorm".equals(token)
			|| "raindance".equals(token)
			|| "rain".equals(token)
			|| "sunnyday".equals(token)
			|| "sun".equals(token)
			|| "harshsunlight".equals(token)
			|| "primordialsea".equals(token)
			|| "desolateland".equals(token)
			|| "deltastream".equals(token)
			|| "hail".equals(token)
			|| "snow".equals(token);
	}

	public static void logDecision(Decision decision) {
		BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
		if (!config.debugEnabled() || decision == null) {
			return;
		}

		if (decision.cancel()) {
			CydaToMod.LOGGER.info(
				"[CydaTo][BattleExtrasDebug] Cancelado evento client '{}'. Motivo={} | config(move={}, terrain={}, weather={}, exact={})",
				decision.key(),
				decision.reason(),
				config.enableMoveEffects(),
				config.enableTerrainEffects(),
				config.enableWeatherEffects(),
				config.canceledExactKeys()
			);
			return;
		}

		CydaToMod.LOGGER.info(
			"[CydaTo][BattleExtrasDebug] Evento client observado '{}'. Sem cancelamento. Motivo={} | config(move={}, terrain={}, weather={}, exact={})",
			decision.key(),
			decision.reason(),
			config.enableMoveEffects(),
			config.enableTerrainEffects(),
			config.enableWeatherEffects(),
			config.canceledExactKeys()
		);
	}

	public record Decision(String key, boolean cancel, String reason) {
	}
}
