/*
 * Retrofit interface for report groups: one blocking GET for all groups and one for a single
 * group, whose id goes in the path.
 */
package com.veltania.exposystems.data.api;

import com.veltania.exposystems.data.api.model.ReportGroupByIdResponse;
import com.veltania.exposystems.data.api.model.ReportGroupsResponse;

import retrofit.http.GET;
import retrofit.http.Path;

public interface ReportGroupsService {
    @GET("/report_groups")
    ReportGroupsResponse reportGroups();

    @GET("/report_groups/{id}")
    ReportGroupByIdResponse reportGroupById(@Path("id") long id);
}
