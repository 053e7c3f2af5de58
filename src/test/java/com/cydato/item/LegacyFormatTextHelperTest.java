package com.cydato.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The § parser: colour codes reset the style, the other codes add to it, hex colours keep the
 * flags, and codes that are not codes stay as text.
 */
class LegacyFormatTextHelperTest {
    @Test
    void colourCodesResetTheStyleWhileFormatCodesAdd() {
        assertEquals("\"A\"{bold} + \"B\"{color=#FF5555} + \"C\"{color=#FF5555, italic} + \"D\"",
                LegacyFormatTextHelper.parse("§lA§cB§oC§rD").toString());
    }

    @Test
    void hexColourKeepsTheFlagsAndABrokenOneIsText() {
        assertEquals("\"X\"{color=#FF00AA, bold}", LegacyFormatTextHelper.parse("§l§x§f§f§0§0§a§aX").toString());
        assertEquals("\"§x\" + \"Z\"{color=#FFFFFF}", LegacyFormatTextHelper.parse("§x§f§fZ").toString());
    }

    @Test
    void aTrailingOrUnknownCodeStaysText() {
        assertEquals("\"ab§\"", LegacyFormatTextHelper.parse("ab§").toString());
        assertEquals("\"§kX\"", LegacyFormatTextHelper.parse("§kX").toString());
    }
}
