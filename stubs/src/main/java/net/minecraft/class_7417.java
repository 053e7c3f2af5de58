/*
 * Stand-in for Minecraft's net.minecraft.text.TextContent; Literal stands in for the game's
 * plain text content.
 */
package net.minecraft;

public interface class_7417 {
    String asString();

    record Literal(String text) implements class_7417 {
        @Override
        public String asString() {
            return text;
        }
    }
}
