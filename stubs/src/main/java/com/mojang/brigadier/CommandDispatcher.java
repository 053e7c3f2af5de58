/*
 * Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: command trees walked word by
 * word from their root literals, skipping nodes whose requirement the source fails. A line that
 * reaches no executable node fails with "Unknown or incomplete command".
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /**
     * A repeated literal replaces the earlier tree here; Brigadier merges its children instead.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
        return command;
    }

    public boolean hasRoot(String literal) {
        return roots.containsKey(literal);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> candidates = new ArrayList<>(roots.values());
        ArgumentBuilder<S, ?> node = null;
        int cursor = 0;
        while (cursor < input.length()) {
            ArgumentBuilder<S, ?> next = null;
            // The first matching candidate wins without backtracking; Brigadier weighs every
            // matching child and keeps the best parse.
            for (ArgumentBuilder<S, ?> candidate : candidates) {
                int end = candidate.getRequirement().test(source) ? candidate.parse(input, cursor, arguments) : -1;
                if (end >= 0) {
                    next = candidate;
                    cursor = end;
                    break;
                }
            }
            if (next == null || cursor < input.length() && input.charAt(cursor++) != ' ') {
                throw unknownCommand(input);
            }
            node = next;
            candidates = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw unknownCommand(input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException unknownCommand(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
