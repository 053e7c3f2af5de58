/*
 * Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one overworld, the command
 * manager, and a console that receives what the server's own command source is told.
 */
package net.minecraft.server;

import java.util.function.Consumer;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final class_2170 commandManager = new class_2170();
    private final class_3218 overworld = new class_3218(this, class_1937.OVERWORLD);
    private final Consumer<class_2561> console;

    public MinecraftServer(Consumer<class_2561> console) {
        this.console = console;
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_2168 method_3739() {
        return new class_2168(console, new class_243(0.0, class_1937.GROUND_TOP_Y, 0.0), overworld, 4, null, false);
    }
}
