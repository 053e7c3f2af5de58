/*
 * Stand-in for Minecraft's net.minecraft.world.World: a flat world (stone below y 64, air above)
 * with its entities and placed block entities. Sounds are not played.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> OVERWORLD = class_5321.of(class_7924.WORLD, class_2960.method_60655("minecraft", "overworld"));
    public static final int GROUND_TOP_Y = 64;

    public final boolean field_9236;
    private final class_5321<class_1937> registryKey;
    private final class_5819 random = new class_5819(0L);
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    /**
     * Always null here, whereas Minecraft's server-side world returns its server.
     */
    public MinecraftServer getServer() {
        return null;
    }

    public class_5819 method_8409() {
        return random;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /**
     * Accepts every entity, even one already added. Minecraft's server world refuses an entity
     * whose UUID is already present and returns false.
     */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    public class_2680 method_8320(class_2338 pos) {
        return pos.getY() < GROUND_TOP_Y ? class_2680.STONE : class_2680.AIR;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public Collection<class_2586> getBlockEntities() {
        return blockEntities.values();
    }

    public void addBlockEntity(class_2586 blockEntity) {
        blockEntities.put(blockEntity.getPos(), blockEntity);
    }
}
