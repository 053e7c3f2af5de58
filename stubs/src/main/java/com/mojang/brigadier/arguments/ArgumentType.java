/*
 * Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType; the only type here reads
 * the rest of the line.
 */
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String rest);
}
