/*
 * Stand-in for Minecraft's net.minecraft.text.Text: a content, a style and sibling texts.
 */
package net.minecraft;

import java.util.List;

public interface class_2561 {
    class_7417 method_10851();

    class_2583 getStyle();

    List<class_2561> getSiblings();

    default String getString() {
        StringBuilder builder = new StringBuilder(method_10851().asString());
        for (class_2561 sibling : getSiblings()) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    static class_5250 method_43470(String text) {
        return new class_5250(new class_7417.Literal(text));
    }

    static class_5250 method_43471(String key) {
        return new class_5250(new class_2588(key));
    }

    static class_5250 method_43473() {
        return method_43470("");
    }
}
