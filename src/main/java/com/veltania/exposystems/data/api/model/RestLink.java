/*
 * Link as the server sends it, with the type kept as raw text.
 */
package com.veltania.exposystems.data.api.model;

import com.veltania.exposystems.data.db.model.LinkType;

import javax.annotation.Nullable;

public class RestLink {

    public final String type;
    public final String url;

    @Nullable
    public final String name;

    @Nullable
    public final String id;

    public RestLink(String type, String url, String name, String id) {
        this.type = type;
        this.url = url;
        this.name = name;
        this.id = id;
    }

    /**
     * Parses the stored text on every call rather than caching the result.
     */
    public LinkType getType() {
        return LinkType.from(type);
    }
}
