/*
 * Flat Cupboard row for a report. from stores the type as the enum name, which Report reads back
 * with valueOf. It takes report_group_id from report.group.id, so the report's group must not be
 * null. Report.save overwrites section_id and report_group_id right after calling from.
 */
package com.veltania.exposystems.data.db.model;

public final class ReportScheme {
    public Long _id;
    public long server_id;
    public String title;
    public String description;
    public String type;
    public Long starts_at;
    public int duration;
    public boolean favorited;
    public String share_page;

    public Long section_id;
    public Long report_group_id;

    static ReportScheme from(Report report) {
        ReportScheme reportScheme = new ReportScheme();
        reportScheme._id = report._id;
        reportScheme.server_id = report.server_id;
        reportScheme.title = report.title;
        reportScheme.description = report.description;
        reportScheme.type = report.type.name();
        reportScheme.starts_at = report.starts_at;
        reportScheme.duration = report.duration;
        reportScheme.favorited = report.favorited;
        reportScheme.section_id = report.section_id;
        reportScheme.report_group_id = report.group.id;
        reportScheme.share_page = report.sharePage;
        return reportScheme;
    }

}
