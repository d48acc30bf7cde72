/*
 * Holds the device identifier sent at login. It is read once from Settings.Secure.ANDROID_ID and
 * kept in a static field, so every later caller gets the same instance.
 */
package com.veltania.exposystems.data.api;

import android.content.Context;
import android.provider.Settings;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DeviceToken {
    @Nullable
    private static DeviceToken deviceToken;

    private final String token;

    private DeviceToken(@Nonnull String token) {
        this.token = token;
    }

    @Nonnull
    public static DeviceToken generate(@Nonnull Context context) {
        // Only the first call reads the system setting; later calls return the cached instance and
        // ignore their context.
        if (deviceToken == null) {
            deviceToken = new DeviceToken(
                    Settings.Secure.getString(context.getContentResolver(),
                                              Settings.Secure.ANDROID_ID));
        }
        return deviceToken;
    }

    @Nullable
    public static DeviceToken fromCache() {
        // Null until generate has been called in this process.
        return deviceToken;
    }

    @Override
    public String toString() {
        return token;
    }
}
