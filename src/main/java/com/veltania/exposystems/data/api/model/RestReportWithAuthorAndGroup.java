/*
 * Report bundled with its resolved author records and its group, so they can be handed on
 * together.
 */
package com.veltania.exposystems.data.api.model;

import java.util.List;

public class RestReportWithAuthorAndGroup {

    public final RestReport report;
    public final List<RestAuthor> authors;
    public final RestReportGroup group;

    public RestReportWithAuthorAndGroup(RestReport report, List<RestAuthor> authors, RestReportGroup group) {
        this.report = report;
        this.authors = authors;
        this.group = group;
    }

}
