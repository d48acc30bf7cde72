/*
 * Null-to-default helpers for strings; valueOrEmpty is valueOrDefault with an empty default.
 */
package com.veltania.exposystems.misc;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class Strings {

    /**
     * Only static members; no instances.
     */
    private Strings() {

    }

    /**
     * @return the value, or "" when it is null.
     */
    @Nonnull
    public static String valueOrEmpty(@Nullable String value) {
        return valueOrDefault(value, "");
    }

    /**
     * @return the value, or defaultValue when it is null.
     */
    public static String valueOrDefault(@Nullable String value, String defaultValue) {
        // Only null is replaced; any other value, blank ones included, comes back unchanged, and
        // defaultValue itself may be null.
        return value != null ? value : defaultValue;
    }
}
