/*
 * Stand-in for Minecraft's net.minecraft.item.ItemGroup, with its Builder, EntryCollector, Entries
 * and DisplayContext. Building a tab's entries runs its collector, then the Fabric modify-entries
 * listeners for its key, as Fabric API does in the game.
 */
package net.minecraft;

import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;

    private class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    public class_2561 getDisplayName() {
        return displayName;
    }

    /**
     * Calls the supplier on every request, whereas Minecraft's tab builds its icon once and keeps
     * it.
     */
    public class_1799 getIcon() {
        return iconSupplier.get();
    }

    /**
     * Hands the stacks back to the caller, whereas Minecraft's tab stores them on itself for later
     * reads.
     */
    public List<class_1799> updateEntries(class_8128 displayContext) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        entryCollector.accept(displayContext, entries);
        class_5321<class_1761> key = class_5321.of(class_7924.ITEM_GROUP, class_7923.field_44687.method_10221(this));
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        return entries.getDisplayStacks();
    }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> iconSupplier = () -> class_1799.EMPTY;
        private class_7914 entryCollector = (displayContext, entries) -> {
        };

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(displayName, iconSupplier, entryCollector);
        }
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    /**
     * Holds only the permission flag; Minecraft's context also carries the enabled features and a
     * registry lookup.
     */
    public record class_8128(boolean hasPermissions) {
    }
}
