/*
 * Keeps the client's battle effect settings in a JSON file in the Fabric config directory and
 * publishes them as an immutable Values snapshot held in a volatile field. load creates the file
 * with defaults when it is absent, otherwise parses it into RawValues, whose boxed fields let
 * sanitize tell a missing key from a false one. Every setter builds a complete new snapshot from
 * the current one, saves it and then swaps it in, so readers always see one whole set of flags.
 */
package com.cydato.config;

import com.cydato.CydaToMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class BattleExtrasClientEffectsConfig {

    public static final String KEY_SWITCH_SELF = "cobblemon.battle.switch.self";
    public static final String KEY_ABILITY_GENERIC = "cobblemon.battle.ability.generic";
    public static final String KEY_WEATHER_SANDSTORM_START = "cobblemon.battle.weather.sandstorm.start";
    public static final String KEY_WEATHER_SANDSTORM_UPKEEP = "cobblemon.battle.weather.sandstorm.upkeep";
    public static final String KEY_TURN = "cobblemon.battle.turn";
    public static final String KEY_USED_MOVE = "cobblemon.battle.used_move";
    public static final String KEY_USED_MOVE_ON = "cobblemon.battle.used_move_on";
    public static final String KEY_FAIL = "cobblemon.battle.fail";
    public static final String KEY_RESISTED = "cobblemon.battle.resisted";
    public static final String KEY_CRIT = "cobblemon.battle.crit";
    public static final String KEY_BOOST_SLIGHT = "cobblemon.battle.boost.slight";
    public static final String KEY_FORFEIT = "cobblemon.battle.forfeit";
    public static final String KEY_LOSE = "cobblemon.battle.lose";
    public static final String KEY_DAMAGE_SANDSTORM = "cobblemon.battle.damage.sandstorm";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Move, terrain and weather effects on, debug off, no canceled keys; also used whenever the
     * file is missing, empty or unreadable.
     */
    private static final Values DEFAULTS = new Values(true, true, true, false, Set.of());
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
        .getConfigDir()
        .resolve("cydato-client-effects.json");

    /**
     * Volatile so a snapshot published by load or update is visible to other threads; Values is
     * immutable, so readers take no lock.
     */
    private static volatile Values current = DEFAULTS;

    private BattleExtrasClientEffectsConfig() {
    }

    public static Values load() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            // A first run writes the defaults out so there is a file to edit; current is set even
            // if that write fails, since save only logs.
            if (Files.notExists(CONFIG_PATH)) {
                save(DEFAULTS);
                current = DEFAULTS;
                return current;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // fromJson returns null for an empty file, which sanitize turns into DEFAULTS.
                RawValues rawValues = GSON.fromJson(reader, RawValues.class);
                current = sanitize(rawValues);
                return current;
            }
        } catch (IOException | JsonParseException exception) {
            CydaToMod.LOGGER.error("Falha ao carregar config client de efeitos do battle extras em {}.", CONFIG_PATH, exception);
            current = DEFAULTS;
            return current;
        }
    }

    public static Values get() {
        return current;
    }

    public static Values setMoveEffectsEnabled(boolean enabled) {
        // current is read once so every copied field comes from the same snapshot.
        Values existing = current;
        return update(enabled, existing.enableTerrainEffects(), existing.enableWeatherEffects(), existing.debugEnabled(), existing.canceledExactKeys());
    }

    public static Values setTerrainEffectsEnabled(boolean enabled) {
        Values existing = current;
        return update(existing.enableMoveEffects(), enabled, existing.enableWeatherEffects(), existing.debugEnabled(), existing.canceledExactKeys());
    }

    public static Values setWeatherEffectsEnabled(boolean enabled) {
        Values existing = current;
        return update(existing.enableMoveEffects(), existing.enableTerrainEffects(), enabled, existing.debugEnabled(), existing.canceledExactKeys());
    }

    /**
     * Each flag is inverted separately rather than all set to one value: with moves on and weather
     * off, the result is moves off and weather on.
     */
    public static Values toggleEffects() {
        Values existing = current;
        return update(
            !existing.enableMoveEffects(),
            !existing.enableTerrainEffects(),
            !existing.enableWeatherEffects(),
            existing.debugEnabled(),
            existing.canceledExactKeys()
        );
    }

    /**
     * The file is written before the in-memory snapshot changes; a failed write is only logged, so
     * memory and disk can differ until the next successful save.
     */
    public static Values update(boolean enableMoveEffects, boolean enableTerrainEffects, boolean enableWeatherEffects, boolean debugEnabled, Set<String> canceledExactKeys) {
        Values updated = new Values(enableMoveEffects, enableTerrainEffects, enableWeatherEffects, debugEnabled, canceledExactKeys);
        save(updated);
        current = updated;
        return updated;
    }

    /**
     * Writes through RawValues so the JSON field names match what load reads back;
     * newBufferedWriter truncates any existing file first.
     */
    public static void save(Values values) {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(new RawValues(
                    values.enableMoveEffects(),
                    values.enableTerrainEffects(),
                    values.enableWeatherEffects(),
                    values.debugEnabled(),
                    values.canceledExactKeys()
                ), writer);
            }
        } catch (IOException exception) {
            CydaToMod.LOGGER.error("Falha ao salvar config client de efeitos do battle extras em {}.", CONFIG_PATH, exception);
        }
    }

    /**
     * A field missing from the JSON arrives as null and takes its default instead of false; keys
     * are trimmed, and null or blank entries are dropped, e.g. [" a ", "", null, "a"] becomes
     * ["a"].
     */
    private static Values sanitize(RawValues rawValues) {
        if (rawValues == null) {
            return DEFAULTS;
        }

        boolean enableMoveEffects = rawValues.enableMoveEffects != null ? rawValues.enableMoveEffects : DEFAULTS.enableMoveEffects();
        boolean enableTerrainEffects = rawValues.enableTerrainEffects != null ? rawValues.enableTerrainEffects : DEFAULTS.enableTerrainEffects();
        boolean enableWeatherEffects = rawValues.enableWeatherEffects != null ? rawValues.enableWeatherEffects : DEFAULTS.enableWeatherEffects();
        boolean debugEnabled = rawValues.debugEnabled != null ? rawValues.debugEnabled : DEFAULTS.debugEnabled();
        Set<String> canceledExactKeys = new LinkedHashSet<>();
        if (rawValues.canceledExactKeys != null) {
            for (String key : rawValues.canceledExactKeys) {
                if (key != null && !key.isBlank()) {
                    canceledExactKeys.add(key.trim());
                }
            }
        }
        return new Values(enableMoveEffects, enableTerrainEffects, enableWeatherEffects, debugEnabled, canceledExactKeys);
    }

    public record Values(boolean enableMoveEffects, boolean enableTerrainEffects, boolean enableWeatherEffects, boolean debugEnabled, Set<String> canceledExactKeys) {

        public Values {
            // Set.copyOf makes the set immutable and throws NullPointerException for a null set or
            // null element, so update must be given a non-null set with no nulls.
            canceledExactKeys = Set.copyOf(canceledExactKeys);
        }

        /**
         * Null is checked first because sets built by Set.copyOf throw on contains(null).
         */
        public boolean cancelsExactKey(String key) {
            return key != null && canceledExactKeys.contains(key);
        }
    }

    /**
     * All-nullable mirror of Values used only for Gson, so keys absent from the file stay null for
     * sanitize to default.
     */
    private static final class RawValues {
        private Boolean enableMoveEffects;
        private Boolean enableTerrainEffects;
        private Boolean enableWeatherEffects;
        private Boolean debugEnabled;
        private Set<String> canceledExactKeys;

        private RawValues(Boolean enableMoveEffects, Boolean enableTerrainEffects, Boolean enableWeatherEffects, Boolean debugEnabled, Set<String> canceledExactKeys) {
            this.enableMoveEffects = enableMoveEffects;
            this.enableTerrainEffects = enableTerrainEffects;
            this.enableWeatherEffects = enableWeatherEffects;
            this.debugEnabled = debugEnabled;
            this.canceledExactKeys = canceledExactKeys;
        }
    }
}
