/*
 * Stand-in for Minecraft's net.minecraft.text.MutableText. Its toString shows each part with its
 * style, e.g. "Carga: "{color=#AAAAAA}.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(class_7417 content) {
        this.content = content;
    }

    @Override
    public class_7417 method_10851() {
        return content;
    }

    @Override
    public class_2583 getStyle() {
        return style;
    }

    @Override
    public List<class_2561> getSiblings() {
        return siblings;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.style = style.withFormatting(formatting);
        return this;
    }

    /**
     * Shows resolved text joined with +, where the game's toString prints the content object, such
     * as a translation key, with style and siblings in brackets.
     */
    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        String text = content.asString();
        if (!text.isEmpty() || siblings.isEmpty() || !style.isEmpty()) {
            parts.add("\"" + text + "\"" + (style.isEmpty() ? "" : style.toString()));
        }
        for (class_2561 sibling : siblings) {
            parts.add(sibling.toString());
        }
        return String.join(" + ", parts);
    }
}
