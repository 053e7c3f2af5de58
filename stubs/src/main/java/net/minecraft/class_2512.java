/*
 * Stand-in for Minecraft's net.minecraft.nbt.NbtHelper: pattern matching of tags. Every key of a
 * pattern compound must match; with ignoreListOrder each pattern list element must match some
 * element, and an empty pattern list matches only an empty list.
 */
package net.minecraft;

public final class class_2512 {
    private class_2512() {
    }

    public static boolean method_10687(class_2520 pattern, class_2520 subject, boolean ignoreListOrder) {
        if (pattern == null || pattern == subject) {
            return true;
        }
        if (subject == null || pattern.getClass() != subject.getClass()) {
            return false;
        }
        if (pattern instanceof class_2487 compound) {
            for (String key : compound.getKeys()) {
                if (!method_10687(compound.get(key), ((class_2487) subject).get(key), ignoreListOrder)) {
                    return false;
                }
            }
            return true;
        }
        if (pattern instanceof class_2499 list && ignoreListOrder) {
            class_2499 subjectList = (class_2499) subject;
            if (list.elements().isEmpty()) {
                return subjectList.elements().isEmpty();
            }
            return list.elements().stream().allMatch(element -> subjectList.elements().stream()
                    .anyMatch(candidate -> method_10687(element, candidate, true)));
        }
        return pattern.equals(subject);
    }
}
