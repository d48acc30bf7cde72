/*
 * Holds a raw token string; toString returns it unchanged, for use where text is expected.
 */
package com.veltania.exposystems.data.api.model;

public class AuthenticationToken {

    public final String value;

    public AuthenticationToken(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
