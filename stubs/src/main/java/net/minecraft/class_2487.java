/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtCompound: named tags in insertion order.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public void put(String key, class_2520 element) {
        entries.put(key, element);
    }

    public class_2520 get(String key) {
        return entries.get(key);
    }

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    public Set<String> getKeys() {
        return entries.keySet();
    }

    /**
     * Reads only int tags and gives 0 for a byte; Minecraft's compound converts any numeric tag.
     */
    public int method_10550(String key) {
        return entries.get(key) instanceof class_2497 tag ? tag.value() : 0;
    }

    public void method_10569(String key, int value) {
        put(key, new class_2497(value));
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, element) -> copy.put(key, element.copy()));
        return copy;
    }

    @Override
    public class_2520 copy() {
        return method_10553();
    }

    @Override
    public String method_10714() {
        return entries.entrySet().stream()
                .map(entry -> (entry.getKey().matches("[A-Za-z0-9._+-]+") ? entry.getKey() : new class_2519(entry.getKey()).method_10714())
                        + ":" + entry.getValue().method_10714())
                .collect(Collectors.joining(",", "{", "}"));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && compound.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
