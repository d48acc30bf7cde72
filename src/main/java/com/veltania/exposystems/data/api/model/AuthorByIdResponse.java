/*
 * Response that carries a status and the single author returned for a requested id.
 */
package com.veltania.exposystems.data.api.model;

public class AuthorByIdResponse extends Response {

    public final RestAuthor author;

    public AuthorByIdResponse(Status status, RestAuthor author) {
        super(status);
        this.author = author;
    }
}
