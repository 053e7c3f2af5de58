/*
 * Stand-in for Minecraft's net.minecraft.server.network.ServerPlayerEntity: a player on the
 * server with a permission level; its command source sends feedback to its chat.
 */
package net.minecraft;

public class class_3222 extends class_1657 {
    private int permissionLevel;

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public class_2168 getCommandSource() {
        return new class_2168(text -> method_7353(text, false), method_19538(), (class_3218) method_37908(), permissionLevel, this, false);
    }
}
