/*
 * Stand-in for Minecraft's net.minecraft.server.world.ServerWorld: the server's world, whose tick
 * runs every entity and drops the removed ones.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) {
        super(registryKey, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Returns the entities removed during this tick.
     */
    public List<class_1297> tick() {
        for (class_1297 entity : new ArrayList<>(getEntities())) {
            if (!entity.method_31481()) {
                entity.tick();
            }
        }
        List<class_1297> removed = getEntities().stream().filter(class_1297::method_31481).toList();
        getEntities().removeAll(removed);
        return removed;
    }
}
