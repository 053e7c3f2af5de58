/*
 * Decides whether client effect packets are cancelled according to the move, terrain and weather
 * toggles in BattleExtrasClientEffectsConfig. Snowstorm packets are judged by their effect id and
 * molang packets by their joined expressions, both read by reflection through public getters. When
 * an identifier cannot be classified, the category of the last key given to observeBattleMessage
 * is used if that key was seen within three seconds. observeBattleMessage therefore has to run
 * before the related packet for that fallback to apply. That context lives in one volatile field
 * shared by all callers.
 */
package com.cydato.integration.cobblemonbattleextras;

import com.cydato.CydaToMod;
import com.cydato.config.BattleExtrasClientEffectsConfig;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class BattleExtrasEffectPacketGate {
	private static final long CONTEXT_WINDOW_MS = 3000L;
	/**
	 * The record is replaced whole and never mutated. Readers copy it into a local first, so
	 * isUsable and the key they read come from the same record.
	 */
	private static volatile RecentContext recentContext = RecentContext.empty();

	private BattleExtrasEffectPacketGate() {
	}

	public static void observeBattleMessage(String key) {
		Category category = classifyBattleKey(key);
		// Unknown keys leave the stored context alone, so the last classified key stays in effect
		// until its window runs out.
		if (category == Category.UNKNOWN) {
			return;
		}

		recentContext = new RecentContext(category, key, System.currentTimeMillis());
	}

	public static PacketDecision evaluateSnowstormPacket(String packetType, Object packet) {
		String effectId = readStringValue(packet, "getEffectId");
		return evaluateIdentifier(packetType, effectId);
	}

	public static PacketDecision evaluateMolangPacket(String packetType, Object packet) {
		Set<String> expressions = readStringSet(packet, "getExpressions");
		// Joining the expressions lets one classification see all of them. An empty set gives
		// null, which classifies as UNKNOWN.
		String identifier = expressions.isEmpty() ? null : String.join(", ", expressions);
		return evaluateIdentifier(packetType, identifier);
	}

	private static PacketDecision evaluateIdentifier(String packetType, String identifier) {
		BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
		Category category = classifyIdentifier(identifier);
		String contextReason = "identifier_match";
		RecentContext context = recentContext;

		// Unclassified packets fall back to the category of a recently seen battle message
		if (category == Category.UNKNOWN && context.isUsable()) {
			category = context.category();
			contextReason = "recent_battle_key:" + context.key();
		}

		// Example: with a null identifier and cobblemon.battle.used_move.x observed one second
		// earlier, the category becomes MOVE. With move effects off, the packet is cancelled with
		// reason move_effects_disabled:recent_battle_key:cobblemon.battle.used_move.x. An
		// identifier match always wins over the context.
		if (category == Category.MOVE && !config.enableMoveEffects()) {
			return new PacketDecision(packetType, identifier, category, true, "move_effects_disabled:" + contextReason);
		}

		if (category == Category.TERRAIN && !config.enableTerrainEffects()) {
			return new PacketDecision(packetType, identifier, category, true, "terrain_effects_disabled:" + contextReason);
		}

		if (category == Category.WEATHER && !config.enableWeatherEffects()) {
			return new PacketDecision(packetType, identifier, category, true, "weather_effects_disabled:" + contextReason);
		}

		// A known category whose toggle is on also ends here, not cancelled and with reason
		// not_targeted.
		return new PacketDecision(packetType, identifier, category, false, "not_targeted");
	}

	public static void logDecision(PacketDecision decision) {
		BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
		if (!config.debugEnabled() || decision == null) {
			return;
		}

		RecentContext context = recentContext;
		String recentKey = context.isUsable() ? context.key() : "none";

		if (decision.cancel()) {
			CydaToMod.LOGGER.info(
				"[CydaTo][BattleExtrasDebug] Cancelado pacote client '{}' id='{}' categoria={} motivo={} | recent={} | config(move={}, terrain={}, weather={})",
				decision.packetType(),
				decision.identifier(),
				decision.category().name().toLowerCase(Locale.ROOT),
				decision.reason(),
				recentKey,
				config.enableMoveEffects(),
				config.enableTerrainEffects(),
				config.enableWeatherEffects()
			);
			return;
		}

		CydaToMod.LOGGER.info(
			"[CydaTo][BattleExtrasDebug] Pacote client observado '{}' id='{}' categoria={} sem cancelamento. Motivo={} | recent={} | config(move={}, terrain={}, weather={})",
			decision.packetType(),
			decision.identifier(),
			decision.category().name().toLowerCase(Locale.ROOT),
			decision.reason(),
			recentKey,
			config.enableMoveEffects(),
			config.enableTerrainEffects(),
			config.enableWeatherEffects()
		);
	}

	/**
	 * The third dot-separated segment is the category. Move rules are checked first, then terrain,
	 * then weather. Example: cobblemon.battle.fieldstart.electricterrain has category fieldstart
	 * and a fourth segment containing terrain, so it is TERRAIN.
	 */
	private static Category classifyBattleKey(String key) {
		if (key == null || key.isBlank()) {
			return Category.UNKNOWN;
		}

		String[] parts = key.split("\\.");
		if (parts.length < 3) {
			return Category.UNKNOWN;
		}

		String category = parts[2].toLowerCase(Locale.ROOT);
		String lowerKey = key.toLowerCase(Locale.ROOT);

		if ("used_move".equals(category) || "used_move_on".equals(category)) {
			return Category.MOVE;
		}

		if (lowerKey.startsWith("cobblemon.battle.prepare.")
			|| lowerKey.startsWith("cobblemon.battle.move.")
			|| lowerKey.startsWith("cobblemon.battle.singleturn.")
			|| "activate".equals(category)) {
			return Category.MOVE;
		}

		if (lowerKey.contains(".terrain.")) {
			return Category.TERRAIN;
		}

		if (parts.length >= 4 && ("fieldstart".equals(category) || "fieldend".equals(category) || "fieldactivate".equals(category))
			&& parts[3].toLowerCase(Locale.ROOT).contains("terrain")) {
			return Category.TERRAIN;
		}

		if ("weather".equals(category) || lowerKey.contains(".weather.")) {
			return Category.WEATHER;
		}

		// The fourth segment only has to contain a weather token, so both
		// cobblemon.battle.damage.sandstorm and cobblemon.battle.damage.sandstormx count.
		if (parts.length >= 4 && "damage".equals(category) && isWeatherToken(parts[3].toLowerCase(Locale.ROOT))) {
			return Category.WEATHER;
		}

		return Category.UNKNOWN;
	}

	private static Category classifyIdentifier(String identifier) {
		if (identifier == null || identifier.isBlank()) {
			return Category.UNKNOWN;
		}

		String lowerIdentifier = identifier.toLowerCase(Locale.ROOT);

		// Weather is tested first, so any identifier holding a weather token is WEATHER even if it
		// also names a terrain or a move. Every test here is a substring match, except that rain
		// must start a word, so terrain and drain hold no weather token.
		if (containsWeatherToken(lowerIdentifier)) {
			return Category.WEATHER;
		}

		if (lowerIdentifier.contains("terrain")
			|| lowerIdentifier.contains("electric")
			|| lowerIdentifier.contains("grassy")
			|| lowerIdentifier.contains("misty")
			|| lowerIdentifier.contains("psychic")) {
			return Category.TERRAIN;
		}

		if (lowerIdentifier.contains("move")
			|| lowerIdentifier.contains("/moves/")
			|| lowerIdentifier.contains("action_effects/moves")
			|| lowerIdentifier.contains("activate")
			|| lowerIdentifier.contains("damage")
			|| lowerIdentifier.contains("protect")) {
			return Category.MOVE;
		}

		return Category.UNKNOWN;
	}

	private static boolean containsWeatherToken(String identifier) {
		return isWeatherTokenFragment(identifier, "sandstorm")
			|| isWeatherTokenFragment(identifier, "raindance")
			|| identifier.matches("(?s).*(?<![a-z])rain.*")
			|| isWeatherTokenFragment(identifier, "sunnyday")
			|| isWeatherTokenFragment(identifier, "sun")
			|| isWeatherTokenFragment(identifier, "harshsunlight")
			|| isWeatherTokenFragment(identifier, "primordialsea")
			|| isWeatherTokenFragment(identifier, "desolateland")
			|| isWeatherTokenFragment(identifier, "deltastream")
			|| isWeatherTokenFragment(identifier, "hail")
			|| isWeatherTokenFragment(identifier, "snow");
	}

	private static boolean isWeatherToken(String token) {
		return containsWeatherToken(token);
	}

	// Also matches the underscored form, e.g. "sunny_day" for "sunnyday"
	private static boolean isWeatherTokenFragment(String value, String token) {
		return value.contains(token) || value.contains(token.replace("day", "_day"));
	}

	private static String readStringValue(Object packet, String methodName) {
		Object value = invokeGetter(packet, methodName);
		return value == null ? null : value.toString();
	}

	/**
	 * LinkedHashSet keeps iteration order and drops duplicates, and nulls are skipped. A value
	 * that is not Iterable, including a failed read, gives an empty set.
	 */
	private static Set<String> readStringSet(Object packet, String methodName) {
		Object value = invokeGetter(packet, methodName);
		if (value instanceof Iterable<?> iterable) {
			Set<String> strings = new LinkedHashSet<>();
			for (Object entry : iterable) {
				if (entry != null) {
					strings.add(entry.toString());
				}
			}
			return strings;
		}

		return Set.of();
	}

	/**
	 * getMethod finds only public no-argument methods. Any reflective failure returns null and is
	 * logged only with debug on, so a packet class without the getter simply stays unclassified.
	 */
	private static Object invokeGetter(Object packet, String methodName) {
		if (packet == null) {
			return null;
		}

		try {
			Method method = packet.getClass().getMethod(methodName);
			return method.invoke(packet);
		} catch (ReflectiveOperationException exception) {
			BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
			if (config.debugEnabled()) {
				CydaToMod.LOGGER.info(
					"[CydaTo][BattleExtrasDebug] Falha ao ler '{}' em pacote {}: {}",
					methodName,
					packet.getClass().getName(),
					exception.getClass().getSimpleName()
				);
			}
			return null;
		}
	}

	public enum Category {
		MOVE,
		TERRAIN,
		WEATHER,
		UNKNOWN
	}

	public record PacketDecision(String packetType, String identifier, Category category, boolean cancel, String reason) {
	}

	private record RecentContext(Category category, String key, long observedAtMs) {
		/**
		 * The null key makes isUsable false, so the empty context never supplies a fallback.
		 */
		private static RecentContext empty() {
			return new RecentContext(Category.UNKNOWN, null, 0L);
		}

		/**
		 * The window is inclusive, so a key observed exactly 3000 ms earlier is still usable.
		 */
		private boolean isUsable() {
			return this.key != null
				&& this.category != Category.UNKNOWN
				&& System.currentTimeMillis() - observedAtMs <= CONTEXT_WINDOW_MS;
		}
	}
}
