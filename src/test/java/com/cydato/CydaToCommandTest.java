/*
 * Drives /cydato through one test host shared by the whole class, so the loaded config and the
 * debug flag carry over from test to test. Reload reads a JSON file written into the host's temp
 * config folder. An incomplete reload, or a caller below level two, gets the unknown-command error
 * and changes nothing. Debug is walked through its set forms and a plain query.
 */
package com.cydato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.cydato.config.CarrotBlasterConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * /cydato reload and debug, and who may run them.
 */
class CydaToCommandTest {
    private static TestHost test;

    @BeforeAll
    static void start() {
        test = TestHost.start();
    }

    @Test
    void reloadRereadsTheFileKeepingThePreviousValueForInvalidOnes() {
        test.writeConfig("cydato-carrot-blaster.json", """
                {"shotsPerTank": 20, "cooldownTicks": -1, "worldWhitelist": ["minecraft:overworld", "Bad World"],
                 "entityRules": [{"nbt": "{Tags:[\\"alvo\\"]}", "commands": ["say a", " ", "say b"]}], "debugEnabled": true}
                """);

        // Traced from the JSON: cooldown -1 is refused so the earlier 6 stays, "Bad World" is
        // dropped leaving one world, and the blank command is dropped leaving two.
        assertEquals("  chat: \"Carrot blaster recarregado: shots=20, cooldown=6, mundos=1, regras=1, comandos=2, debug=ativo\"",
                test.run("/cydato reload carrot_blaster"));
    }

    @Test
    void bareReloadAndPlayersBelowLevelTwoAreRefused() {
        test.writeConfig("cydato-carrot-blaster.json", "{\"shotsPerTank\": 7}");

        assertEquals("  chat: \"\"{color=#FF5555} + \"Unknown or incomplete command: cydato reload\"", test.run("/cydato reload"));
        // The trailing "level 4" puts the player back at the host's starting level, so later tests
        // still meet the command's requirement.
        assertEquals("  chat: \"\"{color=#FF5555} + \"Unknown or incomplete command: cydato reload carrot_blaster\"",
                test.run("level 1", "/cydato reload carrot_blaster", "level 4"));
        assertFalse(CarrotBlasterConfig.get().shotsPerTank() == 7);
    }

    @Test
    void debugShowsSetsAndTogglesInMemory() {
        assertEquals(String.join("\n",
                "  chat: \"Carrot blaster debug: ativo\"",
                "  chat: \"Carrot blaster debug: desativado\"",
                "  chat: \"Carrot blaster debug: ativo\"",
                "  chat: \"Carrot blaster debug: ativo\""),
                test.run("/cydato debug carrot_blaster on", "/cydato debug carrot_blaster off", "/cydato debug carrot_blaster toggle",
                        "/cydato debug carrot_blaster"));
    }
}
