/*
 * Immutable author record that moves between REST payloads, AuthorScheme table rows and the rest
 * of the app. fromRest builds an unsaved author whose _id is null. save upserts that author by
 * server_id and then stores its links under the resulting row id. The fromDatabase readers rebuild
 * an Author from a row and pull its links through Link.allByAuthorId. Reports reach their authors
 * through SpeakersScheme join rows, which allByReportId follows, and every static method works
 * only through the DatabaseCompartment it is given.
 */
package com.veltania.exposystems.data.db.model;

import android.content.ContentValues;

import com.veltania.exposystems.data.api.model.RestAuthor;
import com.veltania.exposystems.data.api.model.RestLink;
import com.veltania.exposystems.misc.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import nl.qbusict.cupboard.DatabaseCompartment;

public class Author {
    /**
     * Local row id; it is null until the author is saved, and save rejects any author whose _id is
     * already set.
     */
    public final Long _id;
    /**
     * Id given by the server; save and fromDatabaseByServerId use it to find an existing row.
     */
    public final long server_id;
    public final String name;
    public final String position;
    public final String description;
    public final String photo_thumb;
    public final String photo_large;
    public final String sharing_url;

    /**
     * Not a column of the author table: it is read from LinkScheme rows by author id on load and
     * written as separate rows by save.
     */
    public final List<Link> links;

    public final String email;
    public final String phone_number;

    public Author(Long _id, long server_id, String name, String position,
                  String description, String photo_thumb, String photo_large,
                  String sharing_url, String email, String phone_number, List<Link> links) {
        this._id = _id;
        this.server_id = server_id;
        this.name = name;
        this.position = position;
        this.description = description;
        this.photo_thumb = photo_thumb;
        this.photo_large = photo_large;
        this.sharing_url = sharing_url;
        this.links = links;
        this.email = email;
        this.phone_number = phone_number;
    }

    /**
     * Costs one extra query per author, because the links are read from their own table.
     */
    private Author(AuthorScheme authorScheme, DatabaseCompartment request) {
        this._id = authorScheme._id;
        this.server_id = authorScheme.server_id;
        this.name = authorScheme.name;
        this.position = authorScheme.position;
        this.description = authorScheme.description;
        this.photo_thumb = authorScheme.photo_thumb;
        this.photo_large = authorScheme.photo_large;
        this.sharing_url = authorScheme.sharing_url;
        this.email = authorScheme.email;
        this.phone_number = authorScheme.phone_number;
        this.links = Link.allByAuthorId(request, _id);
    }

    public Author withId(Long _id) {
        return new Author(_id, server_id, name, position, description,
                photo_thumb, photo_large, sharing_url, email, phone_number, links);
    }

    @Override
    public String toString() {
        return name;
    }

    public static Author fromRest(RestAuthor author) {
        // A missing links array yields an empty list, so save and the readers can iterate links
        // without a null check.
        List<Link> links = new ArrayList<>(author.links != null ? author.links.size() : 0);
        if (author.links != null) {
            for (RestLink link : author.links)
                links.add(Link.fromRest(link));
        }

        // _id stays null so the result can be passed to save; each text field goes through
        // Strings.valueOrEmpty first.
        return new Author(null, author.author_id,
                Strings.valueOrEmpty(author.name), Strings.valueOrEmpty(author.position), Strings.valueOrEmpty(author.description),
                Strings.valueOrEmpty(author.photo_thumb), Strings.valueOrEmpty(author.photo_large),
                Strings.valueOrEmpty(author.sharing_url), Strings.valueOrEmpty(author.email), Strings.valueOrEmpty(author.phone_number), links);
    }

    public static Author fromDatabase(DatabaseCompartment request, long id) {
        AuthorScheme scheme = request.get(AuthorScheme.class, id);
        return from(scheme, request);
    }

    public static Author fromDatabaseByServerId(DatabaseCompartment request, long id) {
        AuthorScheme scheme = findExisting(id, request);
        if (scheme == null) {
            // An unknown server id ends here with the id in the exception message.
            throw new IllegalStateException("Author must be saved to database with serverId = " + id);
        }
        return from(scheme, request);
    }

    public static List<Author> all(DatabaseCompartment request) {
        List<AuthorScheme> authorSchemes = request.query(AuthorScheme.class).orderBy("name").list();
        List<Author> authors = new ArrayList<>(authorSchemes.size());
        for (AuthorScheme scheme : authorSchemes)
            authors.add(from(scheme, request));
        return authors;
    }

    /**
     * Follows the join rows for the report and loads each author by local id, links included;
     * reportId must not be null because toString turns it into the selection argument.
     */
    public static List<Author> allByReportId(DatabaseCompartment request, Long reportId) {
        List<SpeakersScheme> speakersSchemes = request.query(SpeakersScheme.class).withSelection("report_id = ?", reportId.toString()).list();
        List<Author> authors = new ArrayList<>(speakersSchemes.size());
        for (SpeakersScheme speakersScheme : speakersSchemes)
            authors.add(fromDatabase(request, speakersScheme.author_id));
        return authors;
    }

    /**
     * Upserts by server_id and returns the local row id. For example, the first save of an author
     * with server_id 42 inserts a row and returns, say, 7; a later save of a fresh REST copy finds
     * that row, rewrites its text columns and returns 7 again. The links are then saved under that
     * id.
     */
    public static long save(Author author, DatabaseCompartment request) {
        if (author._id != null) {
            throw new IllegalArgumentException("Objects can be saved only with _id = null");
        }

        AuthorScheme scheme = AuthorScheme.from(author);

        long author_id;

        AuthorScheme existingAuthor = findExisting(author.server_id, request);

        if (existingAuthor != null) {
            author_id = existingAuthor._id;
            updateAuthor(request, author, author_id);
        } else {
            author_id = request.put(scheme);
        }

        for (Link link : author.links) {
            // REST links carry a null author_id, which Link.save rejects, so each link gets the id
            // first.
            Link.save(link.withAuthorId(author_id), request);
        }

        return author_id;
    }

    @Nullable
    private static AuthorScheme findExisting(long server_id, DatabaseCompartment request) {
        return request.query(AuthorScheme.class)
                .withSelection("server_id = ?", String.valueOf(server_id)).get();
    }

    /**
     * Removes every author row whose _id is zero or more; link rows are cleared separately by
     * Link.delete.
     */
    public static void delete(DatabaseCompartment request) {
        request.delete(AuthorScheme.class, "_id >= ?", "0");
    }

    /**
     * Rewrites the text columns of row author_id; server_id is not written because the row was
     * matched on it.
     */
    public static void updateAuthor(DatabaseCompartment request, Author author, long author_id) {
        ContentValues values = new ContentValues();
        values.put("name", author.name);
        values.put("description", author.description);
        values.put("position", author.position);
        values.put("photo_large", author.photo_large);
        values.put("photo_thumb", author.photo_thumb);
        values.put("sharing_url", author.sharing_url);
        values.put("email", author.email);
        values.put("phone_number", author.phone_number);
        request.update(AuthorScheme.class, values, "_id = ?", String.valueOf(author_id));
    }

    private static Author from(AuthorScheme authorScheme, DatabaseCompartment request) {
        return new Author(authorScheme, request);
    }
}
