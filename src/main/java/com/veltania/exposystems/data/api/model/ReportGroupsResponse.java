/*
 * Response that carries a status and a list of report groups.
 */
package com.veltania.exposystems.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportGroupsResponse extends Response {

    /**
     * Filled from the JSON key report_groups instead of the field name.
     */
    @SerializedName("report_groups")
    public final List<RestReportGroup> groups;

    public ReportGroupsResponse(Status status, List<RestReportGroup> groups) {
        super(status);
        this.groups = groups;
    }

}
