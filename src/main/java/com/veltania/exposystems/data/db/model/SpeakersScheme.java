/*
 * Link row joining one report to one author by local ids; from requires both to be saved first,
 * throws IllegalArgumentException otherwise, and leaves the row's own _id null.
 */
package com.veltania.exposystems.data.db.model;

public final class SpeakersScheme {

    public Long _id;
    public Long report_id;
    public Long author_id;

    static SpeakersScheme from(Report report, Author author) {
        if (report._id == null || author._id == null)
        {
            throw new IllegalArgumentException("Report or author has _id = null");
        }

        SpeakersScheme speakersScheme = new SpeakersScheme();
        speakersScheme.report_id = report._id;
        speakersScheme.author_id = author._id;
        return speakersScheme;
    }

}
