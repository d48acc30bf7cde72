/*
 * Request payload pairing an authentication token with a boxed section id.
 */
package com.veltania.exposystems.data.api.model;

public class ReportsBySectionRequest {

    public final AuthenticationToken token;
    public final Long sectionId;

    public ReportsBySectionRequest(AuthenticationToken token, Long sectionId) {
        this.token = token;
        this.sectionId = sectionId;
    }

}
