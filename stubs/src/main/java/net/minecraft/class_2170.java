/*
 * Stand-in for Minecraft's net.minecraft.server.command.CommandManager: the server's dispatcher;
 * executeWithPrefix runs a line through it and reports a failure to the source.
 */
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException exception) {
            // Sends only the message, whereas Minecraft also shows the failing input with a
            // marker.
            source.sendError(class_2561.method_43470(exception.getMessage()));
        } catch (RuntimeException exception) {
            // Fixed English text, where Minecraft sends a translatable message.
            source.sendError(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    public enum class_5364 {
        ALL,
        DEDICATED,
        INTEGRATED
    }
}
