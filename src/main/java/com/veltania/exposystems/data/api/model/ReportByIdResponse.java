/*
 * Response that carries a status and the single report returned for a requested id.
 */
package com.veltania.exposystems.data.api.model;

public class ReportByIdResponse extends Response {

    public final RestReport report;

    public ReportByIdResponse(Status status, RestReport report) {
        super(status);
        this.report = report;
    }
}
