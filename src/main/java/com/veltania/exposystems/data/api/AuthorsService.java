/*
 * Retrofit interface for authors: one blocking GET for the full list and one for a single author,
 * whose id fills the {id} path segment.
 */
package com.veltania.exposystems.data.api;

import com.veltania.exposystems.data.api.model.AuthorByIdResponse;
import com.veltania.exposystems.data.api.model.AuthorsResponse;

import retrofit.http.GET;
import retrofit.http.Path;

public interface AuthorsService {

    @GET("/authors")
    AuthorsResponse authors();

    @GET("/authors/{id}")
    AuthorByIdResponse authorById(@Path("id") long id);

}
