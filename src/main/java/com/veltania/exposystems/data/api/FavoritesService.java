/*
 * Retrofit interface for a user's favorite reports: two blocking POSTs that mark or unmark the
 * report whose id fills the {id} path segment, and a GET that lists favorites. Every call carries
 * the authentication token as the authentication_token query parameter.
 */
package com.veltania.exposystems.data.api;

import com.veltania.exposystems.data.api.model.AuthenticationToken;
import com.veltania.exposystems.data.api.model.FavoritesChangeResponse;
import com.veltania.exposystems.data.api.model.FavoritesListResponse;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FavoritesService {

    @POST("/reports/{id}/favorite")
    FavoritesChangeResponse addToFavorites(
            @Query("authentication_token") AuthenticationToken authenticationToken,
            @Path("id") long id);

    @POST("/reports/{id}/unfavorite")
    FavoritesChangeResponse removeFromFavorites(
            @Query("authentication_token") AuthenticationToken authenticationToken,
            @Path("id") long id);

    @GET("/favorites")
    FavoritesListResponse favorites(
            @Query("authentication_token") AuthenticationToken authenticationToken
    );

}
