/*
 * Flat Cupboard row for the author table: Author.save builds one with from, which copies every
 * scalar field but not the links, and Author's readers turn these rows back into Author objects.
 */
package com.veltania.exposystems.data.db.model;

public class AuthorScheme {
    public Long _id;
    public long server_id;
    public String name;
    public String position;
    public String description;
    public String photo_thumb;
    public String photo_large;
    public String sharing_url;

    public String email;
    public String phone_number;

    static AuthorScheme from(Author author) {
        AuthorScheme scheme = new AuthorScheme();
        scheme._id = author._id;
        scheme.server_id = author.server_id;
        scheme.name = author.name;
        scheme.position = author.position;
        scheme.description = author.description;
        scheme.photo_thumb = author.photo_thumb;
        scheme.photo_large = author.photo_large;
        scheme.sharing_url = author.sharing_url;
        scheme.email = author.email;
        scheme.phone_number = author.phone_number;
        return scheme;
    }
}
