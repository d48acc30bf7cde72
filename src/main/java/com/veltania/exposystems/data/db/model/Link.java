/*
 * Immutable social link of an author, converted to and from LinkScheme rows. fromRest yields a
 * link with no _id and no author_id. Author.save attaches the author id with withAuthorId before
 * calling save, which looks for a row with the same type, url and author_id and inserts only when
 * none exists. The readers rebuild links from rows, and allByAuthorId serves the Author loader.
 */
package com.veltania.exposystems.data.db.model;

import com.veltania.exposystems.data.api.model.RestLink;
import com.veltania.exposystems.misc.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import nl.qbusict.cupboard.DatabaseCompartment;

public class Link {
    public final Long _id;
    public final LinkType type;
    public final String url;
    public final String social_id;
    public final String social_name;

    public final Long author_id;

    public Link(Long _id, LinkType type, String url, Long author_id, String social_id, String social_name) {
        this._id = _id;
        this.type = type;
        this.url = url;
        this.author_id = author_id;
        this.social_id = social_id;
        this.social_name = social_name;
    }

    public Link(LinkScheme scheme) {
        this._id = scheme._id;
        // LinkScheme.from stores the type as the enum name, so valueOf reverses it; the short code
        // returned by toString would not parse here.
        this.type = LinkType.valueOf(scheme.type);
        this.url = scheme.url;
        this.author_id = scheme.author_id;
        this.social_id = scheme.social_id;
        this.social_name = scheme.social_name;
    }

    public Link withId(Long _id) {
        return new Link(_id, type, url, author_id, social_id, social_name);
    }

    public Link withAuthorId(Long author_id) {
        return new Link(_id, type, url, author_id, social_id, social_name);
    }

    public static Link fromRest(RestLink link) {
        // Both ids stay null, while the REST id and name become social_id and social_name.
        return new Link(null, link.getType(), Strings.valueOrEmpty(link.url), null, Strings.valueOrEmpty(link.id), Strings.valueOrEmpty(link.name));
    }

    public static Link fromDatabase(DatabaseCompartment request, long id) {
        LinkScheme scheme = request.get(LinkScheme.class, id);
        return from(scheme);
    }

    public static List<Link> all(DatabaseCompartment request) {
        List<LinkScheme> schemes = request.query(LinkScheme.class).list();
        List<Link> links = new ArrayList<>(schemes.size());
        for (LinkScheme scheme : schemes) {
            links.add(from(scheme));
        }
        return links;
    }

    public static List<Link> allByAuthorId(DatabaseCompartment request, Long authorId) {
        List<LinkScheme> schemes = request.query(LinkScheme.class).withSelection("author_id = ?", authorId.toString()).list();
        List<Link> links = new ArrayList<>(schemes.size());
        for (LinkScheme scheme : schemes) {
            links.add(from(scheme));
        }
        return links;
    }

    /**
     * Returns the local row id. A link that has an _id, or has no author_id, throws. When a
     * matching row exists, its id is returned and no columns are written.
     */
    public static long save(Link link, DatabaseCompartment request) {
        if (link._id != null || link.author_id == null) {
            throw new IllegalArgumentException("Link can be saved only with _id = null and author_id != null");
        }

        long saveId;
        LinkScheme existingLink = findExisting(link, request);

        if (existingLink != null) {
            saveId = existingLink._id;
        } else {
            LinkScheme scheme = LinkScheme.from(link);
            saveId = request.put(scheme);
        }

        return saveId;
    }

    @Nullable
    private static LinkScheme findExisting(Link link, DatabaseCompartment request) {
        // Matches on the enum name, the same form that LinkScheme.from stores.
        return request.query(LinkScheme.class)
                .withSelection("type = ? AND url = ? AND author_id = ?", link.type.name(), link.url, String.valueOf(link.author_id)).get();
    }

    public static void delete(DatabaseCompartment request) {
        // Clears every link row whose _id is zero or more.
        request.delete(LinkScheme.class, "_id >= ?", "0");
    }

    private static Link from(LinkScheme linkScheme) {
        return new Link(linkScheme);
    }
}
