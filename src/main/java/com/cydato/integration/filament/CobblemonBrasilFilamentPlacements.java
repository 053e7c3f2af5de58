/*
 * Maps the cobblemonbrasil decoration items to the Filament decorations they place: an item whose
 * path starts with decoracoes_ places the decoration named by the rest of that path, in the same
 * namespace.
 */
package com.cydato.integration.filament;

import java.util.Optional;

import net.minecraft.class_2960;

public final class CobblemonBrasilFilamentPlacements {
    private static final String NAMESPACE = "cobblemonbrasil";
    private static final String DECORATION_PREFIX = "decoracoes_";

    private CobblemonBrasilFilamentPlacements() {
    }

    public static boolean isEligible(class_2960 itemId) {
        return NAMESPACE.equals(itemId.method_12836()) && itemId.method_12832().startsWith(DECORATION_PREFIX);
    }

    /**
     * decoracoes_cafe_furniture_awning gives cobblemonbrasil:cafe_furniture_awning; a blank rest
     * gives no decoration.
     */
    public static Optional<class_2960> getDecorationId(class_2960 itemId) {
        if (!isEligible(itemId)) {
            return Optional.empty();
        }

        String decorationPath = itemId.method_12832().substring(DECORATION_PREFIX.length());
        return decorationPath.isBlank() ? Optional.empty() : Optional.of(class_2960.method_60655(NAMESPACE, decorationPath));
    }
}
