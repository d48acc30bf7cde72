/*
 * Base type of every response here: it stores the status as a string, and getStatus turns that
 * string back into a Status.
 */
package com.veltania.exposystems.data.api.model;

public class Response {

    public final String status;

    public Response(Status status) {
        this.status = status.value;
    }

    public Status getStatus() {
        return Status.valueOf(status);
    }
}
