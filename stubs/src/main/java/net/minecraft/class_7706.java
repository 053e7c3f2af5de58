/*
 * Stand-in for Minecraft's net.minecraft.item.ItemGroups: the vanilla Ingredients tab, which holds
 * no vanilla items here.
 */
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41062 = class_5321.of(class_7924.ITEM_GROUP, class_2960.method_60655("minecraft", "ingredients"));

    static {
        class_2378.method_10230(class_7923.field_44687, field_41062.method_29177(),
                new class_1761.class_7913().method_47321(class_2561.method_43471("itemGroup.ingredients")).method_47324());
    }

    private class_7706() {
    }

    static void bootstrap() {
    }
}
