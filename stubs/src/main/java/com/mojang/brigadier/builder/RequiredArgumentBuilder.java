/*
 * Stand-in for Brigadier's com.mojang.brigadier.builder.RequiredArgumentBuilder: a named argument
 * node, read by its argument type.
 */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public int parse(String input, int cursor, Map<String, Object> arguments) {
        if (cursor >= input.length()) {
            return -1;
        }
        // Every argument here swallows the rest of the line; Brigadier lets the type's reader stop
        // earlier.
        arguments.put(name, type.parse(input.substring(cursor)));
        return input.length();
    }
}
