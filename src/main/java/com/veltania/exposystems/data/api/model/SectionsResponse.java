/*
 * Response that carries a status and the list of all sections returned.
 */
package com.veltania.exposystems.data.api.model;

import java.util.List;

public class SectionsResponse extends Response {

    public final List<RestSection> sections;

    public SectionsResponse(Status status, List<RestSection> restSections) {
        super(status);
        sections = restSections;
    }
}
