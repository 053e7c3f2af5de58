/*
 * Stand-in for Minecraft's net.minecraft.text.Style: colour and the bold, italic, underline and
 * strikethrough flags; every with* call gives a new style.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null);

    private final class_5251 color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;

    private class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    public class_2583 method_30938(Boolean underlined) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    public class_2583 method_36140(Boolean strikethrough) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    /**
     * Only the colour changes here. The game's withFormatting sets the bold, italic, underline or
     * strikethrough flag for those formattings instead, and gives the empty style for reset.
     */
    public class_2583 withFormatting(class_124 formatting) {
        return method_27703(class_5251.method_27717(formatting.getColorValue()));
    }

    public boolean isBold() {
        return Boolean.TRUE.equals(bold);
    }

    public boolean isItalic() {
        return Boolean.TRUE.equals(italic);
    }

    public boolean isUnderlined() {
        return Boolean.TRUE.equals(underlined);
    }

    public boolean isStrikethrough() {
        return Boolean.TRUE.equals(strikethrough);
    }

    public boolean isEmpty() {
        return equals(field_24360);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2583 style && Objects.equals(style.color, color) && Objects.equals(style.bold, bold)
                && Objects.equals(style.italic, italic) && Objects.equals(style.underlined, underlined)
                && Objects.equals(style.strikethrough, strikethrough);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough);
    }

    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        if (color != null) {
            parts.add("color=" + color);
        }
        if (isBold()) {
            parts.add("bold");
        }
        if (isItalic()) {
            parts.add("italic");
        }
        if (isUnderlined()) {
            parts.add("underlined");
        }
        if (isStrikethrough()) {
            parts.add("strikethrough");
        }
        return "{" + String.join(", ", parts) + "}";
    }
}
