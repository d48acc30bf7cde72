/*
 * Item kinds for the favourites list: a day header, a plain report, a report inside a crossing
 * chain, the marker between crossing reports, and a divider. Type gives each kind a fixed int
 * index, with byIndex for the reverse lookup. CrossingReport subclasses Report and is the only
 * item whose type can change after creation.
 */
package com.veltania.exposystems.data.view;

import android.util.SparseArray;

import javax.annotation.Nonnull;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class FavoritesData {

    /**
     * Seven, one per Type constant.
     */
    public static final int TYPES_COUNT = Type.values().length;

    public enum Type {
        REPORT(0),
        CROSSING_REPORT_TOP(1),
        CROSSING_REPORT_MIDDLE(2),
        CROSSING_REPORT_BOTTOM(3),
        CROSSING(4),
        DIVIDER(5),
        HEADER(6);

        /**
         * Index-to-constant lookup filled in the static block; SparseArray.get returns null for an
         * index that is not listed.
         */
        public static final SparseArray<Type> map;

        static {
            map = new SparseArray<>();
            map.append(REPORT.index, REPORT);
            map.append(CROSSING_REPORT_TOP.index, CROSSING_REPORT_TOP);
            map.append(CROSSING_REPORT_MIDDLE.index, CROSSING_REPORT_MIDDLE);
            map.append(CROSSING_REPORT_BOTTOM.index, CROSSING_REPORT_BOTTOM);
            map.append(CROSSING.index, CROSSING);
            map.append(DIVIDER.index, DIVIDER);
            map.append(HEADER.index, HEADER);
        }
        public final int index;

        Type(int index) {
            this.index = index;
        }

        public static Type byIndex(int index) {
            return map.get(index);
        }
    }

    /**
     * Each subclass reports its kind here; the transform checks it to find a chain's top.
     */
    public abstract Type getType();

    public static final class Divider extends FavoritesData {

        @Override
        public Type getType() {
            return Type.DIVIDER;
        }
    }

    public static final class Crossing extends FavoritesData {

        @Override
        public Type getType() {
            return Type.CROSSING;
        }
    }

    public static final class Header extends FavoritesData {

        /**
         * Joda pattern: full weekday name, day of month without padding, full month name.
         */
        @Nonnull
        private static final String FORMAT = "EEEE, d MMMM";

        public final DateTime time;

        public Header(DateTime time) {
            this.time = time;
        }

        @Override
        public Type getType() {
            return Type.HEADER;
        }

        @Override
        public boolean equals(Object o) {
            // Equal on the same calendar day. daysBetween returns the shared Days.ZERO for zero,
            // so == works.
            return this == o ||
                    o instanceof Header &&
                    Days.daysBetween(time.toLocalDate(), ((Header) o).time.toLocalDate()) == Days.ZERO;
        }

        @Override
        public int hashCode() {
            return time.hashCode();
        }

        @Override
        public String toString() {
            DateTimeFormatter formatter = DateTimeFormat.forPattern(FORMAT);
            return formatter.print(time);
        }

    }

    public static class Report extends FavoritesData {

        public final com.veltania.exposystems.data.db.model.Report report;

        public Report(com.veltania.exposystems.data.db.model.Report report) {
            this.report = report;
        }

        @Override
        public Type getType() {
            return Type.REPORT;
        }

        /**
         * Wraps the same report in a crossing item with the given position type, as the transform
         * does for a chain's bottom.
         */
        public CrossingReport toCrossingReport(Type type) {
            return new CrossingReport(report, type);
        }
    }

    public static final class CrossingReport extends Report {

        /**
         * Set by the constructor and setType; the transform uses it for top, middle and bottom
         * positions.
         */
        private Type mType;

        public CrossingReport(com.veltania.exposystems.data.db.model.Report report, Type type) {
            super(report);
            this.mType = type;
        }

        public void setType(Type type) {
            mType = type;
        }

        @Override
        public Type getType() {
            return mType;
        }
    }



}
