/*
 * Report as the server sends it. The type is kept as text and parsed on demand, and the authors
 * field is filled from author_ids.
 */
package com.veltania.exposystems.data.api.model;

import com.google.gson.annotations.SerializedName;
import com.veltania.exposystems.data.db.model.ReportType;

import java.util.List;

public class RestReport {

    public String title;
    public long section_id;
    public long report_id;
    public long report_group_id;
    public long starts_at;
    public String type;
    public int duration;
    public boolean favorited;
    public String share_page;
    public String description;
    @SerializedName("author_ids")
    public List<Long> authors;

    public ReportType getType() {
        return ReportType.from(type);
    }
}
