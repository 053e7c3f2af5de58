/*
 * Hooks a use-block listener that, when the held item maps to a decoration through
 * CobblemonBrasilFilamentPlacements, places that decoration item in place of the held one.
 * onUseBlock filters the player, the stack and the mapping. It builds a fresh stack of the
 * decoration item and lets DecorationItem run its own placement. It then applies a one-item copy
 * of the held stack to the block entity that placement produced, through
 * DecorationItem.updateComponents. findPlacedDecoration finds that block entity by probing ever
 * wider positions, and register must run once to install the listener.
 */
package com.cydato.integration.filament;

import de.tomalbrc.filament.decoration.DecorationItem;
import de.tomalbrc.filament.decoration.block.entity.DecorationBlockEntity;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

public final class FilamentDecorationPlacementBridge {
    /**
     * Set after the first registration so repeated register calls add no second listener; it is a
     * plain static field with no synchronization.
     */
    private static boolean registered;

    private FilamentDecorationPlacementBridge() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        UseBlockCallback.EVENT.register(FilamentDecorationPlacementBridge::onUseBlock);
        registered = true;
    }

    /**
     * Every rejection returns class_1269.field_5811 unchanged, and the checks run from cheapest to
     * dearest: player, empty stack, mapping, then registry lookup.
     */
    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (player == null || player.method_7325()) {
            return class_1269.field_5811;
        }

        class_1799 heldStack = player.method_5998(hand);
        if (heldStack.method_7960()) {
            return class_1269.field_5811;
        }

        // The item's registry id is the key into CobblemonBrasilFilamentPlacements; a null id is
        // treated like an ineligible one.
        class_2960 itemId = class_7923.field_41178.method_10221(heldStack.method_7909());
        if (itemId == null || !CobblemonBrasilFilamentPlacements.isEligible(itemId)) {
            return class_1269.field_5811;
        }

        // An eligible id may still have no decoration id, so the Optional is checked on its own.
        class_2960 decorationId = CobblemonBrasilFilamentPlacements.getDecorationId(itemId).orElse(null);
        if (decorationId == null) {
            return class_1269.field_5811;
        }

        // The decoration id must resolve to a registered item that is a DecorationItem; an unknown
        // id or any other item type leaves the event alone.
        class_1792 decorationItemCandidate = class_7923.field_41178.method_17966(decorationId).orElse(null);
        if (!(decorationItemCandidate instanceof DecorationItem decorationItem)) {
            return class_1269.field_5811;
        }

        // When world.field_9236 is set, the method answers field_5812 after all checks but places
        // nothing, so the held stack is not touched on that side.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // A new single decoration stack is handed to placement, so the held stack is never passed
        // to DecorationItem; the held count is reduced by hand further down.
        class_1799 placementStack = new class_1799(decorationItem);
        // Taken before the held stack is decremented, so it reflects the item as held; it updates
        // the placed block entity and names the item for the statistic.
        class_1799 droppedStack = heldStack.method_46651(1);
        class_1750 context = new class_1750(player, hand, placementStack, hitResult);
        class_1269 result = decorationItem.method_7884(context);
        // A result for which method_23665 is false is returned as is: nothing is decremented,
        // copied onto a block or counted.
        if (!result.method_23665()) {
            return result;
        }

        // If no decoration block entity is found, the component step is skipped but the item is
        // still consumed and the statistic still awarded.
        DecorationBlockEntity placedDecoration = findPlacedDecoration(world, context.method_8037(), hitResult);
        if (placedDecoration != null) {
            DecorationItem.updateComponents(placedDecoration, droppedStack);
        }

        // When method_7337 is true the decrement is skipped, so that player keeps the item.
        if (!player.method_7337()) {
            heldStack.method_7934(1);
        }

        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_7259(class_3468.field_15372.method_14956(droppedStack.method_7909()));
        }

        return result;
    }

    /**
     * Returns the first DecorationBlockEntity found: context position, hit block, the neighbour
     * across the hit face, then the cube scan; the cube can match any decoration within one block
     * of the context position.
     */
    private static DecorationBlockEntity findPlacedDecoration(class_1937 world, class_2338 contextPos, class_3965 hitResult) {
        DecorationBlockEntity byContext = getDecorationBlockEntity(world, contextPos);
        if (byContext != null) {
            return byContext;
        }

        class_2338 hitPos = hitResult.method_17777();
        DecorationBlockEntity byHit = getDecorationBlockEntity(world, hitPos);
        if (byHit != null) {
            return byHit;
        }

        DecorationBlockEntity byOffset = getDecorationBlockEntity(world, hitPos.method_10093(hitResult.method_17780()));
        if (byOffset != null) {
            return byOffset;
        }

        return findNearbyDecoration(world, contextPos);
    }

    /**
     * Checks 27 positions with x outermost, then y, then z, each from -1 to 1, and returns the
     * first hit; for origin (10,64,10) the first position is (9,63,9). Returns null when none
     * match.
     */
    private static DecorationBlockEntity findNearbyDecoration(class_1937 world, class_2338 origin) {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    DecorationBlockEntity blockEntity = getDecorationBlockEntity(world, origin.method_10069(x, y, z));
                    if (blockEntity != null) {
                        return blockEntity;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Gives null both when there is no block entity and when it is of another type.
     */
    private static DecorationBlockEntity getDecorationBlockEntity(class_1937 world, class_2338 pos) {
        return world.method_8321(pos) instanceof DecorationBlockEntity decorationBlockEntity ? decorationBlockEntity : null;
    }
}
