/*
 * Stand-in for Minecraft's net.minecraft.registry.entry.RegistryEntry: a value held directly or
 * by a Reference that also names its key.
 */
package net.minecraft;

public interface class_6880<T> {
    T value();

    static <T> class_6880<T> of(T value) {
        return () -> value;
    }

    /**
     * Stand-in for RegistryEntry.Reference.
     */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public class_5321<T> registryKey() {
            return key;
        }

        @Override
        public T value() {
            return value;
        }
    }
}
