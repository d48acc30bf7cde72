/*
 * Classifies an entry as a report or a break from the server's type string, with a parse that
 * falls back to BREAK.
 */
package com.veltania.exposystems.data.db.model;

public enum ReportType {
    /**
     * The value is the server's type string, which from() matches. Storage uses name() instead.
     * The schedule shows every type other than REPORT as a break.
     */
    REPORT("report"), BREAK("break");

    public final String value;

    ReportType(String value) {
        this.value = value;
    }

    /**
     * Any type other than "report", and a missing one, is a BREAK.
     */
    public static ReportType from(String type) {
        // equals is called on the constant, so a null type gives false and maps to BREAK without a
        // NullPointerException.
        return REPORT.value.equals(type) ? REPORT : BREAK;
    }
}
