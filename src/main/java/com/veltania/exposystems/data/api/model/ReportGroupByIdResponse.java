/*
 * Response that carries a status and one report group.
 */
package com.veltania.exposystems.data.api.model;

import com.google.gson.annotations.SerializedName;

public class ReportGroupByIdResponse extends Response {
    /**
     * Filled from the JSON key report_group instead of the field name.
     */
    @SerializedName("report_group")
    public final RestReportGroup group;

    public ReportGroupByIdResponse(Status status, RestReportGroup group) {
        super(status);
        this.group = group;
    }
}
