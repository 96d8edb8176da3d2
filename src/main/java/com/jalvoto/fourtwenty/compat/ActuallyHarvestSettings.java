/*
 * Reads Actually Harvest's replant-crops setting through reflection; the nested holder resolves
 * the static method lazily, on the first call to replants.
 */
package com.jalvoto.fourtwenty.compat;

import java.lang.reflect.Method;

public final class ActuallyHarvestSettings {
    public static boolean replants() {
        try {
            // The receiver is null because the method is static; if the lookup failed, the
            // holder's ExceptionInInitializerError escapes here instead of the
            // IllegalStateException.
            return (boolean) Access.REPLANTS.invoke(null);
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Actually Harvest replant configuration API changed", error);
        }
    }

    private static final class Access {
        static final Method REPLANTS;

        static {
            try {
                REPLANTS = Class.forName("actuallyharvest.config.ConfigHandler$Common")
                        .getMethod("replantCrops");
            } catch (ReflectiveOperationException error) {
                throw new ExceptionInInitializerError(error);
            }
        }
    }

    private ActuallyHarvestSettings() {}
}
