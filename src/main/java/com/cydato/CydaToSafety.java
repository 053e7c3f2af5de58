/*
 * Wraps actions so that any Throwable, Errors included, is logged with a context label and
 * swallowed. run discards the outcome, while call returns the supplier's result, or the given
 * fallback when it throws.
 */
package com.cydato;

import java.util.function.Supplier;

public final class CydaToSafety {

    private CydaToSafety() {
    }

    public static void run(String context, Runnable action) {
        try {
            action.run();
        } catch (Throwable throwable) {
            CydaToMod.LOGGER.error("CydaTo capturou um erro em {}.", context, throwable);
        }
    }

    public static <T> T call(String context, Supplier<T> action, T fallback) {
        try {
            return action.get();
        } catch (Throwable throwable) {
            CydaToMod.LOGGER.error("CydaTo capturou um erro em {}.", context, throwable);
            return fallback;
        }
    }
}
