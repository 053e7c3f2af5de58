/*
 * Stand-in for Brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder: a node matched by
 * one exact word.
 */
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    /**
     * Brigadier matches literals on the built command node; its builder has no parse method.
     */
    @Override
    public int parse(String input, int cursor, Map<String, Object> arguments) {
        int end = cursor + literal.length();
        boolean wordEnds = end == input.length() || end < input.length() && input.charAt(end) == ' ';
        return input.startsWith(literal, cursor) && wordEnds ? end : -1;
    }
}
