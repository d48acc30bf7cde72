/*
 * Report group as the server sends it. EMPTY is a shared placeholder group with id -1 and empty
 * title and color.
 */
package com.veltania.exposystems.data.api.model;

public class RestReportGroup {

    public static final RestReportGroup EMPTY = new RestReportGroup(-1, "", "");

    public long report_group_id;
    public String color;
    public String title;

    /**
     * Public no-argument constructor, so deserializers can create instances.
     */
    public RestReportGroup() {

    }

    private RestReportGroup(long id, String title, String color) {
        this.report_group_id = id;
        this.title = title;
        this.color = color;
    }

}
