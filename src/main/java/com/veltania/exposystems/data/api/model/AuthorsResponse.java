/*
 * Response that carries a status and a list of authors, each kept in its server-side shape.
 */
package com.veltania.exposystems.data.api.model;

import java.util.List;

public class AuthorsResponse extends Response {

    public final List<RestAuthor> authors;

    public AuthorsResponse(Status status, List<RestAuthor> authors) {
        super(status);
        this.authors = authors;
    }
}
