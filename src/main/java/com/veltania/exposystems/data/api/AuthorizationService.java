/*
 * Retrofit interface for login: a blocking GET /auth whose two arguments become the device_token
 * and device_type query parameters.
 */
package com.veltania.exposystems.data.api;

import com.veltania.exposystems.data.api.model.AuthResponse;

import retrofit.http.GET;
import retrofit.http.Query;

public interface AuthorizationService {

    @GET("/auth")
    AuthResponse authorize(
            @Query("device_token") DeviceToken device_token,
            @Query("device_type") DeviceType deviceType);

}
