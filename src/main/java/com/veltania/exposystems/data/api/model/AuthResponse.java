/*
 * Response that carries a status and the authentication token string the server returned.
 */
package com.veltania.exposystems.data.api.model;

public class AuthResponse extends Response {

    public final String authentication_token;

    public AuthResponse(Status status, String authentication_token) {
        super(status);
        this.authentication_token = authentication_token;
    }
}
