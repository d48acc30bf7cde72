/*
 * Flat Cupboard row for a link; from stores the type as the enum name, which Link's row
 * constructor reads back with LinkType.valueOf, and copies the other fields unchanged.
 */
package com.veltania.exposystems.data.db.model;

public final class LinkScheme {
    public Long _id;
    public String type;
    public String url;
    public String social_id;
    public String social_name;

    public Long author_id;

    static LinkScheme from(Link link) {
        LinkScheme scheme = new LinkScheme();
        scheme._id = link._id;
        scheme.type = link.type.name();
        scheme.url = link.url;
        scheme.author_id = link.author_id;
        scheme.social_id = link.social_id;
        scheme.social_name = link.social_name;
        return scheme;
    }
}
