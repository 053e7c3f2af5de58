/*
 * Stand-in for Minecraft's net.minecraft.text.TranslatableTextContent: a key read through the
 * language table; a missing key reads as the key.
 */
package net.minecraft;

public final class class_2588 implements class_7417 {
    private final String key;

    public class_2588(String key) {
        this.key = key;
    }

    public String method_11022() {
        return key;
    }

    @Override
    public String asString() {
        return class_2477.getInstance().get(key);
    }
}
