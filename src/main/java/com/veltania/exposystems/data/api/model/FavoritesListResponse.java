/*
 * Response that carries a status and the list of reports returned as the user's favorites.
 */
package com.veltania.exposystems.data.api.model;

import java.util.List;

public class FavoritesListResponse extends Response {

    public final List<RestReport> reports;

    public FavoritesListResponse(Status status, List<RestReport> reports) {
        super(status);
        this.reports = reports;
    }
}
