/*
 * Response that carries a status and the reports of one section.
 */
package com.veltania.exposystems.data.api.model;

import java.util.List;

public class ReportsBySectionResponse extends Response {

    public final List<RestReport> reports;

    public ReportsBySectionResponse(Status status, List<RestReport> restReports) {
        super(status);
        // The constructor's restReports argument becomes the public reports field.
        reports = restReports;
    }

}
