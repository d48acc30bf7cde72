/*
 * Author record as it comes from the server, with fields matched to JSON keys by name. Fields
 * marked @Nullable may be absent, and two fields are renamed through @SerializedName.
 */
package com.veltania.exposystems.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.annotation.Nullable;

public class RestAuthor {

    public long author_id;
    public String position;
    public String name;

    @Nullable
    public List<Long> report_ids;

    public String photo_thumb;

    public String photo_large;

    @Nullable
    public String description;

    @SerializedName("phone")
    @Nullable
    public String phone_number;

    @Nullable
    public String email;

    @SerializedName("share_page")
    public String sharing_url;

    @Nullable
    public List<RestLink> links;
}
