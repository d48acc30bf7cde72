/*
 * Result of changing a report's favorite state: the status, which report changed, and whether it
 * is now favorited.
 */
package com.veltania.exposystems.data.api.model;

public class FavoritesChangeResponse extends Response {

    public final long report_id;
    public final boolean favorited;

    public FavoritesChangeResponse(Status status, long report_id, boolean favorited) {
        super(status);
        this.report_id = report_id;
        this.favorited = favorited;
    }
}
