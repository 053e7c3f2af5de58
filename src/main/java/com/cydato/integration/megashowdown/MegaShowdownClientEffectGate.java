/*
 * Decides on the client whether effect packets and particles from the mega_showdown mod are
 * cancelled, using the per-category switches in BattleExtrasClientEffectsConfig. Battle chat
 * messages come in through observeBattlePacket or observeBattleMessage. Their translation keys set
 * a short-lived recent category and a terrain context, which later evaluations fall back on.
 * Packets and particle options are read by reflection through public no-argument getters, so only
 * the getter names tie this class to them. Each evaluation returns a PacketDecision or
 * ParticleDecision record, which the log methods print while debug is on. Shared state lives in
 * volatile statics that are swapped as whole values, with no locking across fields.
 */
package com.cydato.integration.megashowdown;

import com.cydato.CydaToMod;
import com.cydato.config.BattleExtrasClientEffectsConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2561;
import net.minecraft.class_2588;

public final class MegaShowdownClientEffectGate {
    /**
     * How long an unclassified packet inherits the last classified key's category; a move key seen
     * at t=10000 ms covers packets up to t=13000.
     */
    private static final long RECENT_CONTEXT_WINDOW_MS = 3000L;
    /**
     * A terrain context stays active while its own key, or the latest cobblemon.battle.* key, is
     * at most 15 s old.
     */
    private static final long ACTIVE_BATTLE_WINDOW_MS = 15000L;
    /**
     * Minimum gap between particle debug lines; logParticleDecision drops any call within 1.5 s of
     * the last line it printed.
     */
    private static final long TERRAIN_LOG_WINDOW_MS = 1500L;
    /**
     * Exact weather effect ids, compared after lowercasing and checked together with the token
     * scan before any terrain or move test.
     */
    private static final Set<String> WEATHER_IDENTIFIERS = Set.of("mega_showdown:weather_rain", "mega_showdown:sundrop", "mega_showdown:weather_sand", "mega_showdown:weather_snow", "mega_showdown:weather_desolateland", "mega_showdown:weather_primordialsea");
    /**
     * Replaced by whole immutable records, so a reader copies the reference once and sees a
     * matching category, key and time.
     */
    private static volatile RecentContext recentContext = RecentContext.empty();
    private static volatile TerrainContext terrainContext = TerrainContext.inactive();
    /**
     * Stays 0 until a cobblemon.battle.* key arrives, which keeps the second clause of
     * hasActiveTerrainContext false until then.
     */
    private static volatile long lastBattleActivityAtMs = 0L;
    private static volatile long lastTerrainLogAtMs = 0L;

    private MegaShowdownClientEffectGate() {
    }

    public static boolean isMegaShowdownLoaded() {
        return FabricLoader.getInstance().isModLoaded("mega_showdown");
    }

    /**
     * Reads getMessages by reflection; entries that are not class_2561 are skipped, and a missing
     * getter gives an empty list, so nothing is observed.
     */
    public static void observeBattlePacket(Object packet) {
        for (class_2561 message : readTextList(packet, "getMessages")) {
            observeBattleMessage(message);
        }
    }

    public static void observeBattleMessage(class_2561 message) {
        if (message == null) {
            return;
        }

        // Only class_2588 contents carry a key; any other message content is ignored.
        if (message.method_10851() instanceof class_2588 content) {
            observeBattleKey(content.method_11022());
        }
    }

    public static PacketDecision evaluateSnowstormPacket(String packetType, Object packet) {
        String effectId = readStringValue(packet, "getEffectId");
        return evaluateIdentifier(packetType, effectId);
    }

    public static PacketDecision evaluateMolangPacket(String packetType, Object packet) {
        Set<String> expressions = readStringSet(packet, "getExpressions");
        // All expressions are joined with ", " in iteration order, so one matching token
        // classifies the whole packet; an empty set gives null, which classifies as UNKNOWN.
        String identifier = expressions.isEmpty() ? null : String.join(", ", expressions);
        return evaluateIdentifier(packetType, identifier);
    }

    public static PacketDecision evaluateDirectParticle(String particleId, String locator) {
        // For particleId "x:y" and locator "root" the identifier becomes "x:y @ root"; a null or
        // blank locator leaves the id alone.
        String identifier = locator == null || locator.isBlank() ? particleId : particleId + " @ " + locator;
        return evaluateIdentifier("MegaShowdownDirectParticle", identifier);
    }

    /**
     * Snowstorm particles follow the packet identifier rules; only class_2390 dust takes the
     * terrain path, and every other effect is never cancelled.
     */
    public static ParticleDecision evaluateVanillaParticle(String source, class_2394 effect, double x, double y, double z) {
        String snowstormIdentifier = readSnowstormIdentifier(effect);
        if (snowstormIdentifier != null) {
            PacketDecision decision = evaluateIdentifier(source, snowstormIdentifier);
            return new ParticleDecision(source, effect, decision.cancel(), decision.reason(), decision.category(), snowstormIdentifier);
        }

        BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
        if (effect instanceof class_2390 dustEffect) {
            // Dust is a candidate only while a terrain context is active, so the same dust outside
            // terrain passes.
            if (!hasActiveTerrainContext()) {
                return new ParticleDecision(source, effect, false, "no_active_terrain_context", Category.TERRAIN, null);
            }

            float scale = dustEffect.method_59846();
            // Only dust of scale 1.5 within 0.051 counts as terrain dust: 1.45 passes with a
            // difference of 0.05, while 1.4 fails.
            if (Math.abs(scale - 1.5F) > 0.051F) {
                return new ParticleDecision(source, effect, false, "dust_scale_mismatch:" + scale, Category.TERRAIN, null);
            }

            if (!config.enableTerrainEffects()) {
                return new ParticleDecision(source, effect, true, "terrain_effects_disabled:mega_showdown_dust", Category.TERRAIN, null);
            }

            return new ParticleDecision(source, effect, false, "terrain_effects_enabled:mega_showdown_dust", Category.TERRAIN, null);
        }

        return new ParticleDecision(source, effect, false, "not_targeted", Category.UNKNOWN, null);
    }

    /**
     * Prints nothing unless debug is on; the recent key is shown only while the context is still
     * usable, otherwise "none".
     */
    public static void logPacketDecision(PacketDecision decision) {
        BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
        if (!config.debugEnabled() || decision == null) {
            return;
        }

        RecentContext context = recentContext;
        String recentKey = context.isUsable() ? context.key() : "none";

        if (decision.cancel()) {
            CydaToMod.LOGGER.info(
                "[CydaTo][MegaShowdownDebug] Cancelado pacote client '{}' id='{}' categoria={} motivo={} | recent={} | config(move={}, terrain={}, weather={})",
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
            "[CydaTo][MegaShowdownDebug] Pacote client observado '{}' id='{}' categoria={} sem cancelamento. Motivo={} | recent={} | config(move={}, terrain={}, weather={})",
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

    public static void logParticleDecision(ParticleDecision decision) {
        BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
        if (!config.debugEnabled() || decision == null) {
            return;
        }

        // The throttle runs before the cancel check, so cancelled and passed particles share one
        // 1.5 s budget.
        long now = System.currentTimeMillis();
        if (now - lastTerrainLogAtMs < TERRAIN_LOG_WINDOW_MS) {
            return;
        }
        lastTerrainLogAtMs = now;

        String terrainKey = hasActiveTerrainContext() ? terrainContext.key() : "none";
        if (decision.cancel()) {
            CydaToMod.LOGGER.info(
                "[CydaTo][MegaShowdownDebug] Cancelada particula vanilla '{}' efeito='{}' motivo={} | terrain={} | config(move={}, terrain={}, weather={})",
                decision.source(),
                decision.effectDescription(),
                decision.reason(),
                terrainKey,
                config.enableMoveEffects(),
                config.enableTerrainEffects(),
                config.enableWeatherEffects()
            );
            return;
        }

        CydaToMod.LOGGER.info(
            "[CydaTo][MegaShowdownDebug] Particula vanilla observada '{}' efeito='{}' sem cancelamento. Motivo={} | terrain={} | config(move={}, terrain={}, weather={})",
            decision.source(),
            decision.effectDescription(),
            decision.reason(),
            terrainKey,
            config.enableMoveEffects(),
            config.enableTerrainEffects(),
            config.enableWeatherEffects()
        );
    }

    /**
     * The key keeps its case in recentContext and the log; the lowercased form is used for all
     * matching.
     */
    private static void observeBattleKey(String key) {
        if (key == null || key.isBlank()) {
            return;
        }

        long now = System.currentTimeMillis();
        String lowerKey = key.toLowerCase(Locale.ROOT);
        // Any cobblemon.battle.* key refreshes the activity time, even an unclassified one, which
        // keeps an active terrain alive.
        if (lowerKey.startsWith("cobblemon.battle.")) {
            lastBattleActivityAtMs = now;
        }

        Category category = classifyBattleKey(lowerKey);
        // UNKNOWN keys do not overwrite recentContext, so an earlier category survives until its 3
        // s window lapses.
        if (category != Category.UNKNOWN) {
            recentContext = new RecentContext(category, key, now);
        }

        updateTerrainContext(lowerKey, category, now);
        logBattleEvent(key, category);
    }

    /**
     * Order matters: an end-of-battle key clears terrain whatever its category; after that,
     * non-terrain keys leave it unchanged; terrain end markers clear it; any other terrain key
     * sets or refreshes it with the current time.
     */
    private static void updateTerrainContext(String lowerKey, Category category, long now) {
        if (!lowerKey.startsWith("cobblemon.battle.")) {
            return;
        }

        if (isBattleEndKey(lowerKey)) {
            terrainContext = TerrainContext.inactive();
            return;
        }

        if (category != Category.TERRAIN) {
            return;
        }

        if (lowerKey.contains(".fieldend.") || lowerKey.contains(".terrain.end")) {
            terrainContext = TerrainContext.inactive();
            return;
        }

        terrainContext = new TerrainContext(lowerKey, now);
    }

    /**
     * A self-classified identifier wins; otherwise a usable recent context lends its category and
     * the reason names its key. An identifier "foo:bar" seen 1 s after a used_move key, with move
     * effects off, gives cancel true and reason "move_effects_disabled:recent_battle_key:" plus
     * that key. An enabled category or UNKNOWN returns cancel false with reason not_targeted.
     */
    private static PacketDecision evaluateIdentifier(String packetType, String identifier) {
        BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
        Category category = classifyIdentifier(identifier);
        String reason = "identifier_match";

        RecentContext context = recentContext;
        if (category == Category.UNKNOWN && context.isUsable()) {
            category = context.category();
            reason = "recent_battle_key:" + context.key();
        }

        if (category == Category.MOVE && !config.enableMoveEffects()) {
            return new PacketDecision(packetType, identifier, category, true, "move_effects_disabled:" + reason);
        }

        if (category == Category.TERRAIN && !config.enableTerrainEffects()) {
            return new PacketDecision(packetType, identifier, category, true, "terrain_effects_disabled:" + reason);
        }

        if (category == Category.WEATHER && !config.enableWeatherEffects()) {
            return new PacketDecision(packetType, identifier, category, true, "weather_effects_disabled:" + reason);
        }

        return new PacketDecision(packetType, identifier, category, false, "not_targeted");
    }

    /**
     * Logs each observed key with its category and the current terrain key, only while debug is
     * on.
     */
    private static void logBattleEvent(String key, Category category) {
        BattleExtrasClientEffectsConfig.Values config = BattleExtrasClientEffectsConfig.get();
        if (!config.debugEnabled()) {
            return;
        }

        CydaToMod.LOGGER.info(
            "[CydaTo][MegaShowdownDebug] Evento batalha observado '{}' categoria={} | terrain={} | config(move={}, terrain={}, weather={})",
            key,
            category.name().toLowerCase(Locale.ROOT),
            hasActiveTerrainContext() ? terrainContext.key() : "none",
            config.enableMoveEffects(),
            config.enableTerrainEffects(),
            config.enableWeatherEffects()
        );
    }

    private static boolean hasActiveTerrainContext() {
        TerrainContext currentTerrain = terrainContext;
        if (!currentTerrain.isActive()) {
            return false;
        }

        long now = System.currentTimeMillis();
        // Active while either timestamp is within 15 s: terrain set at t=0 with another battle key
        // at t=20000 stays active until t=35000.
        return now - currentTerrain.observedAtMs() <= ACTIVE_BATTLE_WINDOW_MS || now - lastBattleActivityAtMs <= ACTIVE_BATTLE_WINDOW_MS;
    }

    /**
     * Suffix tests on the lowercased key; any match ends the terrain context in
     * updateTerrainContext.
     */
    private static boolean isBattleEndKey(String lowerKey) {
        return lowerKey.endsWith(".lose")
            || lowerKey.endsWith(".win")
            || lowerKey.endsWith(".won")
            || lowerKey.endsWith(".forfeit")
            || lowerKey.endsWith(".flee")
            || lowerKey.endsWith(".tie")
            || lowerKey.endsWith(".draw");
    }

    /**
     * Splits on dots and takes the third segment as the key's kind, so
     * "cobblemon.battle.used_move.x" gives used_move and MOVE. Keys with fewer than three segments
     * are UNKNOWN. MOVE is tested before TERRAIN and TERRAIN before WEATHER, so a key matching
     * several takes the first.
     */
    private static Category classifyBattleKey(String lowerKey) {
        String[] parts = lowerKey.split("\\.");
        if (parts.length < 3) {
            return Category.UNKNOWN;
        }

        String category = parts[2];
        if ("used_move".equals(category) || "used_move_on".equals(category)) {
            return Category.MOVE;
        }

        if (lowerKey.startsWith("cobblemon.battle.prepare.") || lowerKey.startsWith("cobblemon.battle.move.") || lowerKey.startsWith("cobblemon.battle.singleturn.") || "activate".equals(category)) {
            return Category.MOVE;
        }

        if (lowerKey.contains(".terrain.")) {
            return Category.TERRAIN;
        }

        // Field keys count as terrain only when the fourth segment names terrain, as in
        // "cobblemon.battle.fieldstart.electricterrain".
        if (parts.length >= 4 && ("fieldstart".equals(category) || "fieldend".equals(category) || "fieldactivate".equals(category))) {
            if (parts[3].contains("terrain")) {
                return Category.TERRAIN;
            }
        }

        if ("weather".equals(category) || lowerKey.contains(".weather.")) {
            return Category.WEATHER;
        }

        // Damage keys count as weather when the fourth segment holds a weather token, as in
        // "cobblemon.battle.damage.sandstorm".
        if (parts.length >= 4 && "damage".equals(category) && containsWeatherToken(parts[3])) {
            return Category.WEATHER;
        }

        return Category.UNKNOWN;
    }

    /**
     * Weather is tested first, so "mega_showdown:weather_rain" is WEATHER despite its namespace;
     * any other mega_showdown: id without a weather or terrain match is MOVE.
     */
    private static Category classifyIdentifier(String identifier) {
        if (identifier == null || identifier.isBlank()) {
            return Category.UNKNOWN;
        }

        String lowerIdentifier = identifier.toLowerCase(Locale.ROOT);
        if (WEATHER_IDENTIFIERS.contains(lowerIdentifier) || containsWeatherToken(lowerIdentifier)) {
            return Category.WEATHER;
        }

        if (lowerIdentifier.contains("terrain")) {
            return Category.TERRAIN;
        }

        if (lowerIdentifier.startsWith("mega_showdown:")) {
            return Category.MOVE;
        }

        // Ids from other namespaces are MOVE when they contain any of these substrings; otherwise
        // they stay UNKNOWN and may inherit the recent category.
        if (lowerIdentifier.contains("hazard_") || lowerIdentifier.contains("tera") || lowerIdentifier.contains("crystal") || lowerIdentifier.contains("move") || lowerIdentifier.contains("/moves/") || lowerIdentifier.contains("action_effects/moves") || lowerIdentifier.contains("pendant") || lowerIdentifier.contains("fusion") || lowerIdentifier.contains("transform") || lowerIdentifier.contains("damage") || lowerIdentifier.contains("protect")) {
            return Category.MOVE;
        }

        return Category.UNKNOWN;
    }

    /**
     * Plain substring tests on an already lowercased value, except that rain must start a word so
     * terrain and drain do not count; any single hit returns true.
     */
    private static boolean containsWeatherToken(String value) {
        return value.contains("sandstorm")
            || value.contains("weather_sand")
            || value.contains("raindance")
            || value.contains("weather_rain")
            || value.matches("(?s).*(?<![a-z])rain.*")
            || value.contains("sunnyday")
            || value.contains("sundrop")
            || value.contains("desolateland")
            || value.contains("primordialsea")
            || value.contains("hail")
            || value.contains("weather_snow")
            || value.contains("snow");
    }

    /**
     * Gives the getter result's toString, or null when the value or the getter is missing.
     */
    private static String readStringValue(Object packet, String methodName) {
        Object value = invokeGetter(packet, methodName);
        return value == null ? null : value.toString();
    }

    /**
     * Snowstorm options are recognised by class-name suffix, so no compile-time type is needed.
     * The id comes from getEffect().getId(), and getEffectId is used when getEffect is missing or
     * returns null.
     */
    private static String readSnowstormIdentifier(class_2394 effect) {
        if (effect == null || !effect.getClass().getName().endsWith("SnowstormParticleOptions")) {
            return null;
        }

        Object bedrockOptions = invokeGetter(effect, "getEffect");
        if (bedrockOptions == null) {
            return readStringValue(effect, "getEffectId");
        }

        Object id = invokeGetter(bedrockOptions, "getId");
        return id == null ? null : id.toString();
    }

    /**
     * Non-null elements as strings, de-duplicated in iteration order; a missing or non-Iterable
     * value gives an empty set.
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

    private static List<class_2561> readTextList(Object packet, String methodName) {
        Object value = invokeGetter(packet, methodName);
        if (value instanceof Iterable<?> iterable) {
            List<class_2561> texts = new ArrayList<>();
            for (Object entry : iterable) {
                if (entry instanceof class_2561 text) {
                    texts.add(text);
                }
            }
            // Returns an unmodifiable copy, so callers cannot change the gathered list.
            return List.copyOf(texts);
        }

        return List.of();
    }

    /**
     * getMethod finds only public methods, inherited ones included. Any reflective failure,
     * including an exception thrown inside the getter and wrapped in InvocationTargetException,
     * yields null and is logged only in debug.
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
                CydaToMod.LOGGER.info("[CydaTo][MegaShowdownDebug] Falha ao ler '{}' em {}: {}", methodName, packet.getClass().getName(), exception.getClass().getSimpleName());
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

    public record ParticleDecision(String source, class_2394 effect, boolean cancel, String reason, Category category, String identifier) {
        /**
         * Builds "SimpleName[id=...]:" followed by the effect's toString; the id part appears only
         * for a non-blank identifier, and a null effect gives "null".
         */
        public String effectDescription() {
            if (effect == null) {
                return "null";
            }

            StringBuilder builder = new StringBuilder(effect.getClass().getSimpleName());
            if (identifier != null && !identifier.isBlank()) {
                builder.append("[id=").append(identifier).append("]");
            }
            builder.append(":").append(effect);
            return builder.toString();
        }
    }

    /**
     * A null key marks the context inactive; observedAtMs is renewed on every terrain key.
     */
    private record TerrainContext(String key, long observedAtMs) {
        private static TerrainContext inactive() {
            return new TerrainContext(null, 0L);
        }

        private boolean isActive() {
            return key != null;
        }
    }

    private record RecentContext(Category category, String key, long observedAtMs) {
        private static RecentContext empty() {
            return new RecentContext(Category.UNKNOWN, null, 0L);
        }

        private boolean isUsable() {
            // Usable only with a key, a known category and an age of at most 3000 ms; the age is
            // measured at each call.
            return key != null && category != Category.UNKNOWN && System.currentTimeMillis() - observedAtMs <= RECENT_CONTEXT_WINDOW_MS;
        }
    }
}
