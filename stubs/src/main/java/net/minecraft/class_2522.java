/*
 * Stand-in for Minecraft's net.minecraft.nbt.StringNbtReader: parses SNBT text (compounds, lists,
 * quoted and bare strings, typed numbers and true/false) into tags.
 */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.regex.Pattern;

public final class class_2522 {
    private static final Pattern DOUBLE_IMPLICIT = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final String text;
    private int cursor;

    private class_2522(String text) {
        this.text = text;
    }

    public static class_2487 method_10718(String snbt) throws CommandSyntaxException {
        class_2522 reader = new class_2522(snbt);
        class_2487 compound = reader.readCompound();
        reader.skipWhitespace();
        if (reader.cursor < snbt.length()) {
            throw reader.error("Unexpected trailing data");
        }
        return compound;
    }

    private class_2487 readCompound() throws CommandSyntaxException {
        expect('{');
        class_2487 compound = new class_2487();
        skipWhitespace();
        while (peek() != '}') {
            String key = peek() == '"' || peek() == '\'' ? readQuoted() : readBare();
            if (key.isEmpty()) {
                throw error("Expected key");
            }
            expect(':');
            compound.put(key, readValue());
            if (!readSeparator()) {
                break;
            }
        }
        expect('}');
        return compound;
    }

    private class_2499 readList() throws CommandSyntaxException {
        expect('[');
        class_2499 list = new class_2499();
        skipWhitespace();
        while (peek() != ']') {
            class_2520 element = readValue();
            if (!list.elements().isEmpty() && list.elements().get(0).getClass() != element.getClass()) {
                throw error("Can't insert a different type into a list");
            }
            list.add(element);
            if (!readSeparator()) {
                break;
            }
        }
        expect(']');
        return list;
    }

    private class_2520 readValue() throws CommandSyntaxException {
        skipWhitespace();
        char next = peek();
        if (next == '{') {
            return readCompound();
        }
        if (next == '[') {
            return readList();
        }
        if (next == '"' || next == '\'') {
            return new class_2519(readQuoted());
        }
        String bare = readBare();
        if (bare.isEmpty()) {
            throw error("Expected value");
        }
        return typed(bare);
    }

    private static class_2520 typed(String bare) {
        try {
            String number = bare.substring(0, bare.length() - 1);
            if (FLOAT.matcher(bare).matches()) {
                return new class_2494(Float.parseFloat(number));
            }
            if (BYTE.matcher(bare).matches()) {
                return new class_2481(Byte.parseByte(number));
            }
            if (LONG.matcher(bare).matches()) {
                return new class_2503(Long.parseLong(number));
            }
            if (SHORT.matcher(bare).matches()) {
                return new class_2516(Short.parseShort(number));
            }
            if (INT.matcher(bare).matches()) {
                return new class_2497(Integer.parseInt(bare));
            }
            if (DOUBLE.matcher(bare).matches()) {
                return new class_2489(Double.parseDouble(number));
            }
            if (DOUBLE_IMPLICIT.matcher(bare).matches()) {
                return new class_2489(Double.parseDouble(bare));
            }
        } catch (NumberFormatException outOfRange) {
            // a number too large for its type is read as a string
        }
        if ("true".equalsIgnoreCase(bare) || "false".equalsIgnoreCase(bare)) {
            return new class_2481((byte) ("true".equalsIgnoreCase(bare) ? 1 : 0));
        }
        return new class_2519(bare);
    }

    private boolean readSeparator() {
        skipWhitespace();
        if (peek() == ',') {
            cursor++;
            return true;
        }
        return false;
    }

    /**
     * A backslash here escapes any character, which is kept as written, while the game's reader
     * accepts only a backslash or the quote after one and fails on any other.
     */
    private String readQuoted() throws CommandSyntaxException {
        char quote = text.charAt(cursor++);
        StringBuilder builder = new StringBuilder();
        while (cursor < text.length()) {
            char c = text.charAt(cursor++);
            if (c == '\\' && cursor < text.length()) {
                builder.append(text.charAt(cursor++));
            } else if (c == quote) {
                return builder.toString();
            } else {
                builder.append(c);
            }
        }
        throw error("Unclosed quoted string");
    }

    private String readBare() {
        skipWhitespace();
        int start = cursor;
        while (cursor < text.length() && String.valueOf(text.charAt(cursor)).matches("[A-Za-z0-9._+-]")) {
            cursor++;
        }
        return text.substring(start, cursor);
    }

    private void expect(char expected) throws CommandSyntaxException {
        skipWhitespace();
        if (peek() != expected) {
            throw error("Expected '" + expected + "'");
        }
        cursor++;
    }

    private char peek() {
        skipWhitespace();
        return cursor < text.length() ? text.charAt(cursor) : '\0';
    }

    private void skipWhitespace() {
        while (cursor < text.length() && Character.isWhitespace(text.charAt(cursor))) {
            cursor++;
        }
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + cursor + ": " + text);
    }
}
