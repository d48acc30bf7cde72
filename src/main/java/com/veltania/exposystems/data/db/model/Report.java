/*
 * Immutable conference report that moves between REST payloads, ReportScheme rows and the rest of
 * the app. fromRest builds an unsaved report together with its authors and group. save stores the
 * group, upserts the report by server_id, and then saves each author along with a SpeakersScheme
 * join row tying that author to the report. Loading from a row also loads the group and, through
 * the join rows, every author with its links, so each report read issues several further queries.
 * The favourite state lives in the favorited column and is changed in place by addToFavorites and
 * removeFromFavorites.
 */
package com.veltania.exposystems.data.db.model;

import android.content.ContentValues;

import com.veltania.exposystems.data.api.model.RestAuthor;
import com.veltania.exposystems.data.api.model.RestReport;
import com.veltania.exposystems.data.api.model.RestReportGroup;
import com.veltania.exposystems.misc.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import nl.qbusict.cupboard.DatabaseCompartment;

public class Report {
    public final long server_id;
    /**
     * Local row id; it is null until saved, which save requires and editFavorites rejects.
     */
    public final Long _id;
    public final String title;
    public final String description;
    public final ReportType type;
    public final long starts_at;
    public final int duration;
    public final boolean favorited;
    /**
     * fromRest sets this to 0; the section actually stored comes from the section_id argument of
     * save.
     */
    public final Long section_id;
    public final List<Author> authors;
    /**
     * Set by fromRest to the placeholder group when the payload has none; save and
     * ReportScheme.from both read it.
     */
    public final ReportGroup group;
    public final String sharePage;

    public Report(Long _id, long server_id, String title, String description, ReportType type,
                  long starts_at, int duration, boolean favorited, Long section_id, List<Author> authors,
                  ReportGroup group, String sharePage) {
        this._id = _id;
        this.server_id = server_id;
        this.title = title;
        this.description = description;
        this.type = type;
        this.starts_at = starts_at;
        this.duration = duration;
        this.favorited = favorited;
        this.section_id = section_id;
        this.authors = authors;
        this.group = group;
        this.sharePage = sharePage;
    }

    public Report withId(Long _id) {
        return new Report(_id, server_id, title, description, type, starts_at,
                duration, favorited, section_id, authors, group, sharePage);
    }

    /**
     * Only returns a copy; the stored flag changes through addToFavorites or removeFromFavorites.
     */
    public Report withFavorited(boolean favorited) {
        return new Report(_id, server_id, title, description, type, starts_at,
                duration, favorited, section_id, authors, group, sharePage);
    }

    private Report(ReportScheme reportScheme, DatabaseCompartment request) {
        this._id = reportScheme._id;
        this.server_id = reportScheme.server_id;
        this.title = reportScheme.title;
        this.description = reportScheme.description;
        // Reads back the enum name written by ReportScheme.from.
        this.type = ReportType.valueOf(reportScheme.type);
        this.starts_at = reportScheme.starts_at;
        this.duration = reportScheme.duration;
        this.favorited = reportScheme.favorited;
        this.section_id = reportScheme.section_id;
        // Uses the row's own _id, since join rows refer to local report ids, not server ids.
        this.authors = Author.allByReportId(request, _id);
        this.group = ReportGroup.fromDatabase(request, reportScheme.report_group_id);
        this.sharePage = reportScheme.share_page;
    }

    public static Report fromRest(RestReport report, List<RestAuthor> restAuthors, RestReportGroup group) {
        // restAuthors must not be null; an empty list yields a report with no authors.
        List<Author> authors = new ArrayList<>(restAuthors.size());
        for (RestAuthor restAuthor : restAuthors) {
            authors.add(Author.fromRest(restAuthor));
        }

        return new Report(null, report.report_id, Strings.valueOrEmpty(report.title), Strings.valueOrEmpty(report.description),
                report.getType(), report.starts_at, report.duration, report.favorited, 0L, authors,
                ReportGroup.fromRest(group), Strings.valueOrEmpty(report.share_page));
    }

    public static Report fromDatabase(DatabaseCompartment request, long id) {
        ReportScheme reportScheme = request.get(ReportScheme.class, id);
        return from(reportScheme, request);
    }

    public static Report fromDatabaseByServerId(DatabaseCompartment request, long serverId) {
        ReportScheme reportScheme = request.query(ReportScheme.class)
                .withSelection("server_id = ?", String.valueOf(serverId)).get();
        return from(reportScheme, request);
    }

    public static List<Report> all(DatabaseCompartment request) {
        List<ReportScheme> reportSchemes = request.query(ReportScheme.class).orderBy("starts_at").list();
        List<Report> reportList = new ArrayList<>(reportSchemes.size());
        for (ReportScheme reportScheme : reportSchemes)
            reportList.add(from(reportScheme, request));
        return reportList;
    }

    public static List<Report> allBySectionId(DatabaseCompartment request, Long sectionId) {
        List<ReportScheme> reportSchemes = request.query(ReportScheme.class)
                .withSelection("section_id = ?", sectionId.toString()).orderBy("starts_at").list();
        List<Report> reportList = new ArrayList<>(reportSchemes.size());
        for (ReportScheme reportScheme : reportSchemes)
            reportList.add(from(reportScheme, request));
        return reportList;
    }

    public static List<Report> allByAuthorId(DatabaseCompartment request, Long authorId) {
        // Ordered by local report id rather than by start time, and each join row costs a full
        // report load.
        List<SpeakersScheme> speakersSchemes = request.query(SpeakersScheme.class).withSelection("author_id = ?", authorId.toString()).orderBy("report_id").list();
        List<Report> reportList = new ArrayList<>(speakersSchemes.size());
        for (SpeakersScheme speakersScheme : speakersSchemes)
            reportList.add(fromDatabase(request, speakersScheme.report_id));
        return reportList;
    }

    public static List<Report> allFavorites(DatabaseCompartment request) {
        // Matches rows whose favorited column holds 1, the form SQLite gives a stored true value.
        List<ReportScheme> reportSchemes = request.query(ReportScheme.class)
                .withSelection("favorited = ?", "1").orderBy("starts_at").list();
        List<Report> reportList = new ArrayList<>(reportSchemes.size());
        for (ReportScheme reportScheme : reportSchemes)
            reportList.add(from(reportScheme, request));
        return reportList;
    }

    /**
     * Returns the local report id. The group is saved first because both branches need its row id.
     * For example, a report with server_id 100 saved into section 3 inserts a row, say 12; saving
     * it again later finds row 12 by server_id, rewrites it with section 3 and the new group id,
     * and returns 12.
     */
    public static long save(Report report, long section_id, DatabaseCompartment request) {
        if (report._id != null) {
            throw new IllegalArgumentException("Objects can be saved only with _id = null");
        }

        ReportScheme reportScheme;
        final long report_id;

        final ReportScheme existingScheme = findExisting(report.server_id, request);
        final long group_id = ReportGroup.save(report.group, request);

        if (existingScheme != null) {
            report_id = existingScheme._id;
            updateReport(report_id, section_id, group_id, report, request);
        } else {
            reportScheme = ReportScheme.from(report);
            // ReportScheme.from copies the 0 section and the null group id of an unsaved report,
            // so these two lines replace them with the real ids.
            reportScheme.section_id = section_id;
            reportScheme.report_group_id = group_id;
            report_id = request.put(reportScheme);
        }

        // saveWithSpeaker reads report._id and author._id, so both copies must carry local ids;
        // with a null id, the join-row selection argument would be the text null.
        final Report reportWithId = report.withId(report_id);

        for (Author author : reportWithId.authors) {
            long author_id = Author.save(author, request);
            saveWithSpeaker(reportWithId, author.withId(author_id), request);
        }
        return report_id;
    }

    @Nullable
    private static ReportScheme findExisting(long server_id, DatabaseCompartment request) {
        return request.query(ReportScheme.class)
                .withSelection("server_id = ?", String.valueOf(server_id)).get();
    }

    /**
     * Inserts the join row only when no row for this report and author pair exists, and returns
     * the existing or new row id, so repeated saves add no duplicates.
     */
    public static long saveWithSpeaker(Report report, Author author, DatabaseCompartment request) {
        SpeakersScheme scheme = SpeakersScheme.from(report, author);
        SpeakersScheme existingScheme = request.query(SpeakersScheme.class)
                .withSelection("report_id = ? AND author_id = ?", String.valueOf(report._id), String.valueOf(author._id)).get();
        return existingScheme != null ? existingScheme._id : request.put(scheme);

    }

    /**
     * Clears all report rows and all join rows; authors and links are cleared by their own delete
     * methods.
     */
    public static void delete(DatabaseCompartment request) {
        request.delete(ReportScheme.class, "_id >= ?", "0");
        request.delete(SpeakersScheme.class, "report_id >= ?", "0");
    }

    public static void addToFavorites(Report report, DatabaseCompartment request) {
        editFavorites(report, request, true);
    }

    public static void removeFromFavorites(Report report, DatabaseCompartment request) {
        editFavorites(report, request, false);
    }

    /**
     * Writes every column that save refreshes; server_id and type are left as first stored.
     */
    public static void updateReport(long report_id, long section_id, long group_id, Report report, DatabaseCompartment request) {
        ContentValues values = new ContentValues();
        values.put("section_id", section_id);
        values.put("report_group_id", group_id);
        // The incoming value replaces the stored flag, including one set earlier by
        // addToFavorites.
        values.put("favorited", report.favorited);
        values.put("title", report.title);
        values.put("description", report.description);
        values.put("duration", report.duration);
        values.put("starts_at", report.starts_at);
        values.put("share_page", report.sharePage);

        request.update(ReportScheme.class, values, "_id = ?", String.valueOf(report_id));
    }

    /**
     * Writes only the favorited column of the row with report._id; the Report object itself is not
     * changed.
     */
    private static void editFavorites(Report report, DatabaseCompartment request, boolean favorited) {
        if (report._id == null) {
            throw new IllegalArgumentException("Report has _id = null");
        }
        ContentValues values = new ContentValues(1);
        values.put("favorited", favorited);
        request.update(ReportScheme.class, values, "_id = ?", String.valueOf(report._id));
    }

    private static Report from(ReportScheme reportScheme, DatabaseCompartment request) {
        return new Report(reportScheme, request);
    }
}
