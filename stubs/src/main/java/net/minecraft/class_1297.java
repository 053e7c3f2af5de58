/*
 * Stand-in for Minecraft's net.minecraft.entity.Entity: type, world, position, velocity, facing,
 * name, command tags and the extra NBT the host gives it.
 */
package net.minecraft;

import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_2487 customData = new class_2487();
    private class_2561 customName;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = class_243.ZERO;
    private float yaw;
    private float pitch;
    private boolean removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /**
     * Empty here, while Minecraft's Entity.tick runs the base entity update.
     */
    public void tick() {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.getServer();
    }

    public String method_5845() {
        return uuid.toString();
    }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43471(type.getTranslationKey());
    }

    public boolean method_7325() {
        return false;
    }

    protected double method_7490() {
        return 0.0;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double getEyeY() {
        return y + type.getHeight() * 0.85F;
    }

    public class_243 getVelocity() {
        return velocity;
    }

    public void setVelocity(class_243 velocity) {
        this.velocity = velocity;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * Only sets the removed flag; in Minecraft, discarding also takes the entity out of its world.
     */
    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    /**
     * Takes CustomName (a JSON text string, as the game stores it) and Tags out of the given NBT and
     * keeps the rest as the entity's own data.
     */
    public void readNbt(class_2487 nbt) {
        // Unlike Minecraft, Pos is not read back and earlier command tags are not cleared first; a
        // CustomName stored as a text object rather than a JSON string makes Gson throw.
        customData = nbt.method_10553();
        if (customData.get("CustomName") instanceof class_2519 name) {
            customName = class_2561.method_43470(new Gson().fromJson(name.value(), String.class));
            customData.getKeys().remove("CustomName");
        }
        if (customData.get("Tags") instanceof class_2499 tags) {
            tags.elements().forEach(tag -> commandTags.add(((class_2519) tag).value()));
            customData.getKeys().remove("Tags");
        }
    }

    public class_2487 writeNbt(class_2487 nbt) {
        customData.getKeys().forEach(key -> nbt.put(key, customData.get(key).copy()));
        class_2499 pos = new class_2499();
        pos.add(new class_2489(x));
        pos.add(new class_2489(y));
        pos.add(new class_2489(z));
        nbt.put("Pos", pos);
        if (customName != null) {
            nbt.put("CustomName", new class_2519(new Gson().toJson(customName.getString())));
        }
        if (!commandTags.isEmpty()) {
            class_2499 tags = new class_2499();
            commandTags.forEach(tag -> tags.add(new class_2519(tag)));
            nbt.put("Tags", tags);
        }
        return nbt;
    }
}
