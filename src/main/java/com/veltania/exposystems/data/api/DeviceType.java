/*
 * Device platforms accepted at login; toString returns the lowercase value, which Retrofit puts
 * into the query parameter.
 */
package com.veltania.exposystems.data.api;

public enum DeviceType {
    IOS("ios"),
    ANDROID("android");

    public final String value;

    DeviceType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
