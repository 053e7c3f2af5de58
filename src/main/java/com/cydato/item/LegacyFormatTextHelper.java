/*
 * Turns translated strings that carry § formatting codes into styled components for item names and
 * tooltips on the client. translatedOrFallback and appendTranslatedLoreLines look up a key, treat
 * a result that equals the key or is blank as missing, and pass any found text through parse.
 * parse walks the string once and cuts it into literal runs. Each run is appended with the style
 * in force when it ended, while codes in between change that style. Every entry point catches any
 * Throwable, logs it, and falls back to literal text or to adding no lines.
 */
package com.cydato.item;

import com.cydato.CydaToMod;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

final class LegacyFormatTextHelper {
    private LegacyFormatTextHelper() {
    }

    @Environment(EnvType.CLIENT)
    static class_2561 translatedOrFallback(String translationKey) {
        try {
            class_2561 translated = class_2561.method_43471(translationKey);
            String resolved = translated.getString();
            // A result identical to the key means no translation was found, so the unparsed
            // component is returned as it is rather than a parsed copy of the key.
            if (resolved.equals(translationKey) || resolved.isBlank()) {
                return translated;
            }
            return parse(resolved);
        } catch (Throwable throwable) {
            CydaToMod.LOGGER.error("Erro ao resolver nome traduzido para {}. Usando fallback literal.", translationKey, throwable);
            // On failure the raw key is shown as literal text, so a name is always returned.
            return class_2561.method_43470(translationKey);
        }
    }

    @Environment(EnvType.CLIENT)
    static void appendTranslatedLoreLines(String loreKey, List<class_2561> tooltip) {
        try {
            class_2561 lore = class_2561.method_43471(loreKey);
            String resolved = lore.getString();
            // Missing or blank lore adds nothing, so an item without a ".lore" entry keeps its
            // tooltip unchanged.
            if (resolved.equals(loreKey) || resolved.isBlank()) {
                return;
            }

            // The "\r\n" pairs are folded first. Otherwise "a\r\nb" would become "a\n\nb" and
            // split into three lines instead of two.
            String normalized = resolved.replace("\r\n", "\n").replace('\r', '\n');
            // The -1 limit keeps trailing empty strings, so "a\n" yields two entries and the
            // second becomes an empty tooltip line.
            String[] lines = normalized.split("\n", -1);
            for (String line : lines) {
                tooltip.add(line.isEmpty() ? class_2561.method_43473() : parse(line));
            }
        } catch (Throwable throwable) {
            // Lines added before a failure stay in the tooltip; only the remaining lines are lost.
            CydaToMod.LOGGER.error("Erro ao resolver lore traduzida para {}. A lore sera omitida.", loreKey, throwable);
        }
    }

    @Environment(EnvType.CLIENT)
    static class_5250 parse(String value) {
        try {
            class_5250 root = class_2561.method_43473();
            StringBuilder current = new StringBuilder();
            // Carried across runs. Color codes restart from the empty style, while the other codes
            // add to the current one, so "§lA§cB" leaves B with only the 'c' color and drops the
            // 'l' flag.
            class_2583 style = class_2583.field_24360;

            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                // A § that is the last character has no code after it and is kept as plain text.
                if (ch != '\u00A7' || i + 1 >= value.length()) {
                    current.append(ch);
                    continue;
                }

                // Text read so far is flushed with the old style before a code changes it, so each
                // run keeps the style that was active while it was read.
                if (current.length() > 0) {
                    root.method_10852(class_2561.method_43470(current.toString()).method_10862(style));
                    current.setLength(0);
                }

                char code = Character.toLowerCase(value.charAt(i + 1));
                // \u00A7x followed by six \u00A7-prefixed hex digits
                if (code == 'x' && i + 13 < value.length()) {
                    Integer rgb = parseRgb(value, i);
                    if (rgb != null) {
                        // Unlike the single-character color codes, the hex color is added onto the
                        // current style, so flags set earlier survive.
                        style = style.method_27703(class_5251.method_27717(rgb));
                        // Together with the loop's own i++, scanning resumes at i + 14, just past
                        // the last hex digit.
                        i += 13;
                        continue;
                    }
                }

                class_2583 next = applyLegacyCode(style, code);
                if (next != null) {
                    style = next;
                    i++;
                } else {
                    current.append(ch);
                }
            }

            // Flushes the last run. Text with no codes at all becomes one literal child with the
            // empty style.
            if (current.length() > 0) {
                root.method_10852(class_2561.method_43470(current.toString()).method_10862(style));
            }

            return root;
        } catch (Throwable throwable) {
            // The fallback shows the whole input literally, § codes included.
            CydaToMod.LOGGER.error("Erro ao converter texto legacy para componente. Usando texto literal.", throwable);
            return class_2561.method_43470(value);
        }
    }

    /**
     * Reads six "§"+hex-digit pairs starting just after "§x" and returns their value, or null if
     * any pair is missing or not hex; "§x§f§f§0§0§a§a" yields 0xFF00AA.
     */
    private static Integer parseRgb(String value, int start) {
        StringBuilder hex = new StringBuilder(6);
        int cursor = start + 2;
        for (int n = 0; n < 6; n++) {
            if (cursor + 1 >= value.length() || value.charAt(cursor) != '\u00A7') {
                return null;
            }
            char digit = value.charAt(cursor + 1);
            // Character.digit accepts both upper- and lower-case hex letters.
            if (Character.digit(digit, 16) < 0) {
                return null;
            }
            hex.append(digit);
            cursor += 2;
        }
        // Six hex digits reach at most 0xFFFFFF, so the parse cannot overflow an int.
        return Integer.parseInt(hex.toString(), 16);
    }

    /**
     * Returns the style a code produces, or null for any character outside this table. The caller
     * lowercases the code, so "§A" and "§a" match the same case. Digits and a–f replace the whole
     * style with only a color, l, m, n and o set a flag on the current style, and r resets to the
     * empty style.
     */
    private static class_2583 applyLegacyCode(class_2583 style, char code) {
        return switch (code) {
            case '0' -> class_2583.field_24360.method_27703(class_5251.method_27717(0x000000));
            case '1' -> class_2583.field_24360.method_27703(class_5251.method_27717(0x0000AA));
            case '2' -> class_2583.field_24360.method_27703(class_5251.method_27717(0x00AA00));
            case '3' -> class_2583.field_24360.method_27703(class_5251.method_27717(0x00AAAA));
            case '4' -> class_2583.field_24360.method_27703(class_5251.method_27717(0xAA0000));
            case '5' -> class_2583.field_24360.method_27703(class_5251.method_27717(0xAA00AA));
            case '6' -> class_2583.field_24360.method_27703(class_5251.method_27717(0xFFAA00));
            case '7' -> class_2583.field_24360.method_27703(class_5251.method_27717(0xAAAAAA));
            case '8' -> class_2583.field_24360.method_27703(class_5251.method_27717(0x555555));
            case '9' -> class_2583.field_24360.method_27703(class_5251.method_27717(0x5555FF));
            case 'a' -> class_2583.field_24360.method_27703(class_5251.method_27717(0x55FF55));
            case 'b' -> class_2583.field_24360.method_27703(class_5251.method_27717(0x55FFFF));
            case 'c' -> class_2583.field_24360.method_27703(class_5251.method_27717(0xFF5555));
            case 'd' -> class_2583.field_24360.method_27703(class_5251.method_27717(0xFF55FF));
            case 'e' -> class_2583.field_24360.method_27703(class_5251.method_27717(0xFFFF55));
            case 'f' -> class_2583.field_24360.method_27703(class_5251.method_27717(0xFFFFFF));
            case 'l' -> style.method_10982(true);
            case 'm' -> style.method_36140(true);
            case 'n' -> style.method_30938(true);
            case 'o' -> style.method_10978(true);
            case 'r' -> class_2583.field_24360;
            default -> null;
        };
    }
}
