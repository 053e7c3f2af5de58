/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtList.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class class_2499 implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    public void add(class_2520 element) {
        elements.add(element);
    }

    public List<class_2520> elements() {
        return elements;
    }

    @Override
    public String method_10714() {
        return elements.stream().map(class_2520::method_10714).collect(Collectors.joining(",", "[", "]"));
    }

    @Override
    public class_2520 copy() {
        class_2499 copy = new class_2499();
        elements.forEach(element -> copy.add(element.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2499 list && list.elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
