/*
 * Section paired with its fully resolved reports.
 */
package com.veltania.exposystems.data.api.model;

import java.util.Collections;
import java.util.List;

public class RestSectionWithReports {

    public final RestSection restSection;
    public final List<RestReportWithAuthorAndGroup> restReports;

    public RestSectionWithReports(RestSection restSection, List<RestReportWithAuthorAndGroup> restReports) {
        this.restSection = restSection;
        // Wraps the list as a read-only view without copying it, so later changes made through the
        // caller's list still show.
        this.restReports = Collections.unmodifiableList(restReports);
    }

}
