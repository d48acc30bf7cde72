/*
 * Response that carries a status and the single section returned for a requested id.
 */
package com.veltania.exposystems.data.api.model;

public class SectionByIdResponse extends Response {

    public final RestSection section;

    public SectionByIdResponse(Status status, RestSection section) {
        super(status);
        this.section = section;
    }

}
