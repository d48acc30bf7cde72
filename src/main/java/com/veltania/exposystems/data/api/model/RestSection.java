/*
 * Section with its name and the ids of its reports, read from report_ids.
 */
package com.veltania.exposystems.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestSection {

    public long section_id;
    public String name;

    @SerializedName("report_ids")
    public List<Long> reports;

}
