/*
 * Writes cydato-carrot-blaster.json through TestHost and checks the Values that
 * CarrotBlasterConfig.reload returns. Before each test a known file is loaded (50 shots, cooldown
 * 4, the overworld, one tagged rule). A missing, out-of-range or unreadable field can then be seen
 * to keep that earlier value instead of the defaults, which only a deleted file brings back (100
 * shots).
 */
package com.cydato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydato.config.CarrotBlasterConfig;
import com.cydato.config.CarrotBlasterConfig.Values;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2522;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The sanitize rules reload applies to each field of cydato-carrot-blaster.json.
 */
class CarrotBlasterConfigTest {
    private static TestHost test;

    @BeforeAll
    static void start() {
        test = TestHost.start();
    }

    @BeforeEach
    void previousValues() {
        // The doubled backslash leaves an escaped quote in the JSON, so the NBT string holds a
        // quoted tag.
        reload("""
                {"shotsPerTank": 50, "cooldownTicks": 4, "worldWhitelist": ["minecraft:overworld"],
                 "entityRules": [{"nbt": "{Tags:[\\"alvo\\"]}", "commands": ["say x"]}], "debugEnabled": false}
                """);
    }

    private static Values reload(String json) {
        test.writeConfig("cydato-carrot-blaster.json", json);
        return CarrotBlasterConfig.reload();
    }

    @Test
    void numbersRevertWhenMissingOrBelowRangeAndClampAboveIt() {
        // An empty object keeps every baseline field, including its one rule.
        Values missing = reload("{}");
        assertEquals(List.of(50, 4, List.of("minecraft:overworld"), 1), List.of(missing.shotsPerTank(), missing.cooldownTicks(), missing.worldWhitelist(), missing.entityRules().size()));

        // Negative values are below range and fall back to the baseline 50 and 4, not to the
        // defaults.
        Values invalid = reload("{\"shotsPerTank\": -3, \"cooldownTicks\": -1}");
        assertEquals(List.of(50, 4), List.of(invalid.shotsPerTank(), invalid.cooldownTicks()));

        // Too many shots are clamped to MAX_SUPPORTED_SHOTS_PER_TANK, while a cooldown of 0 is in
        // range and kept.
        Values clamped = reload("{\"shotsPerTank\": 50000, \"cooldownTicks\": 0}");
        assertEquals(List.of(CarrotBlasterConfig.MAX_SUPPORTED_SHOTS_PER_TANK, 0), List.of(clamped.shotsPerTank(), clamped.cooldownTicks()));
    }

    @Test
    void emptyOrBrokenFilesKeepThePreviousValuesAndAMissingFileResetsToDefaults() throws IOException {
        // An empty file and truncated JSON both leave the baseline 50 in place.
        assertEquals(50, reload("").shotsPerTank());
        assertEquals(50, reload("{\"shotsPerTank\": ").shotsPerTank());

        // Deleting the file resets to the default of 100 shots and writes a new file.
        Files.delete(test.configDir.resolve("cydato-carrot-blaster.json"));
        assertEquals(100, CarrotBlasterConfig.reload().shotsPerTank());
        assertTrue(Files.exists(test.configDir.resolve("cydato-carrot-blaster.json")));
    }

    @Test
    void worldWhitelistIsReplacedClearedOrKept() {
        // Entries are trimmed and given the minecraft namespace, Bad is dropped and the duplicate
        // collapses to one. A list of only invalid names keeps the previous list, while one of
        // only blank or null entries empties it.
        assertEquals(List.of("minecraft:the_nether"), reload("{\"worldWhitelist\": [\" the_nether \", \"Bad\", \"minecraft:the_nether\"]}").worldWhitelist());
        assertEquals(List.of("minecraft:the_nether"), reload("{\"worldWhitelist\": [\"Bad World\"]}").worldWhitelist());
        assertEquals(List.of(), reload("{\"worldWhitelist\": [\" \", null]}").worldWhitelist());
    }

    @Test
    void structuredEntityRulesDropBlankNbtAndKeepThePreviousRulesWhenNoneParse() {
        // The rule with blank NBT is dropped, leaving one pattern and one command.
        Values parsed = reload("{\"entityRules\": [{\"nbt\": \"{}\", \"commands\": [\"say a\"]}, {\"nbt\": \" \", \"commands\": [\"say b\"]}]}");
        assertEquals(List.of("{}"), parsed.entityNbtWhitelist());
        assertEquals(1, parsed.configuredCommandCount());

        // Unparsable NBT leaves no rule, so the rules from the line above stay; an empty NBT
        // string instead yields no rules at all.
        assertEquals(List.of("{}"), reload("{\"entityRules\": [{\"nbt\": \"{Tags:[\"}]}").entityNbtWhitelist());
        assertEquals(List.of(), reload("{\"entityRules\": [{\"nbt\": \"\", \"commands\": [\"say c\"]}]}").entityRules());
    }

    @Test
    void legacyWhitelistSharesOneCommandAndACommandAloneMatchesEveryEntity() {
        // Each legacy pattern becomes a rule with the shared, trimmed command, so two commands are
        // counted.
        Values legacy = reload("{\"entityNbtWhitelist\": [\"{Tags:[\\\"a\\\"]}\", \"{Tags:[\\\"b\\\"]}\"], \"onEliminateCommand\": \" say x \"}");
        assertEquals(List.of("{Tags:[\"a\"]}", "{Tags:[\"b\"]}"), legacy.entityNbtWhitelist());
        assertEquals(2, legacy.configuredCommandCount());

        // A command with no legacy list becomes one rule with {}, matching any entity; an explicit
        // empty list gives no rules.
        Values commandOnly = reload("{\"onEliminateCommand\": \"say y\"}");
        assertEquals(List.of("{}"), commandOnly.entityNbtWhitelist());

        assertEquals(List.of(), reload("{\"entityNbtWhitelist\": [], \"onEliminateCommand\": \"say z\"}").entityRules());
    }

    @Test
    void everyMatchingRuleAddsItsCommandsInRuleOrder() throws Exception {
        Values values = reload("""
                {"entityRules": [{"nbt": "{Tags:[\\"a\\"]}", "commands": ["say 1"]}, {"nbt": "{Tags:[\\"b\\"]}", "commands": ["say 2", "say 3"]},
                 {"nbt": "{Tags:[\\"c\\"]}", "commands": ["say 4"]}]}
                """);

        // Tags b, x and a match rules a and b, whose commands come in rule order, not tag order;
        // an entity with no tags matches nothing.
        CarrotBlasterConfig.NbtMatchResult result = values.matchEntityNbt(class_2522.method_10718("{Tags:[\"b\",\"x\",\"a\"]}"));
        assertEquals(List.of("say 1", "say 2", "say 3"), result.commands());
        assertFalse(values.matchEntityNbt(class_2522.method_10718("{Tags:[]}")).matched());
    }
}
