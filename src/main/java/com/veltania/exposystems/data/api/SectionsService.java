/*
 * Retrofit interface for sections and their reports: blocking GETs for all sections, one section
 * by id, the reports of a section, and one report by id. Only the two report calls carry the
 * authentication token as a query parameter; the id always fills the {id} path segment.
 */
package com.veltania.exposystems.data.api;

import com.veltania.exposystems.data.api.model.AuthenticationToken;
import com.veltania.exposystems.data.api.model.ReportByIdResponse;
import com.veltania.exposystems.data.api.model.ReportsBySectionResponse;
import com.veltania.exposystems.data.api.model.SectionByIdResponse;
import com.veltania.exposystems.data.api.model.SectionsResponse;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SectionsService {

    @GET("/sections")
    SectionsResponse sections();

    @GET("/sections/{id}/reports")
    ReportsBySectionResponse reportsBySection(
            @Path("id") long id,
            @Query("authentication_token") AuthenticationToken authenticationToken);

    @GET("/sections/{id}")
    SectionByIdResponse sectionById(@Path("id") long id);

    @GET("/reports/{id}")
    ReportByIdResponse reportById(
            @Path("id") long id,
            @Query("authentication_token") AuthenticationToken authenticationToken);
}
