/*
 * Stand-in for Minecraft's net.minecraft.server.command.ServerCommandSource: who runs a command,
 * where, at which permission level, and where its feedback and errors go unless it is silent.
 */
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
    private final Consumer<class_2561> output;
    private final class_243 position;
    private final class_3218 world;
    private final int level;
    private final class_1297 entity;
    private final boolean silent;

    public class_2168(Consumer<class_2561> output, class_243 position, class_3218 world, int level, class_1297 entity, boolean silent) {
        this.output = output;
        this.position = position;
        this.world = world;
        this.level = level;
        this.entity = entity;
        this.silent = silent;
    }

    public class_2168 method_9206(int level) {
        return new class_2168(output, position, world, level, entity, silent);
    }

    public class_2168 method_9208(class_243 position) {
        return new class_2168(output, position, world, level, entity, silent);
    }

    public class_2168 method_9217() {
        return new class_2168(output, position, world, level, entity, true);
    }

    public class_2168 method_9227(class_3218 world) {
        return new class_2168(output, position, world, level, entity, silent);
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * broadcastToOps is ignored here. When it is set, Minecraft also relays the feedback to
     * operators.
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        if (!silent) {
            output.accept(feedbackSupplier.get());
        }
    }

    public void sendError(class_2561 message) {
        if (!silent) {
            output.accept(class_2561.method_43473().method_10852(message).method_27692(class_124.RED));
        }
    }

    public class_1297 getEntity() {
        return entity;
    }
}
