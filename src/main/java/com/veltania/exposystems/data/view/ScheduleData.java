/*
 * Item kinds for the schedule list: day header, group title, report and break, each wrapping a
 * model object. Type assigns each kind a fixed index with a SparseArray reverse lookup through
 * byIndex. Header instances compare equal when they fall on the same calendar day.
 */
package com.veltania.exposystems.data.view;

import android.util.SparseArray;

import com.veltania.exposystems.data.db.model.ReportGroup;

import javax.annotation.Nonnull;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class ScheduleData {

    /**
     * Four, one per Type constant.
     */
    public static final int TYPES_COUNT = Type.values().length;

    public enum Type {
        HEADER(0),
        GROUP(1),
        BREAK(2),
        REPORT(3);

        /**
         * Sized for the four constants; get returns null for any other index.
         */
        public static final SparseArray<Type> map = new SparseArray<>(4);

        static {
            map.append(HEADER.index, HEADER);
            map.append(GROUP.index, GROUP);
            map.append(BREAK.index, BREAK);
            map.append(REPORT.index, REPORT);
        }
        public final int index;

        Type(int index) {
            this.index = index;
        }

        public static Type byIndex(int index) {
            return map.get(index);
        }
    }

    public abstract Type getType();

    /**
     * Title row placed before a run of reports that share a non-empty group.
     */
    public static final class Group extends ScheduleData {

        public final ReportGroup group;

        public Group(ReportGroup group) {
            this.group = group;
        }

        @Override
        public Type getType() {
            return Type.GROUP;
        }
    }

    /**
     * Plain scheduled talk; its report's group decides where Group items are inserted.
     */
    public static final class Report extends ScheduleData {
        
        public final com.veltania.exposystems.data.db.model.Report report;

        public Report(com.veltania.exposystems.data.db.model.Report report) {
            this.report = report;
        }

        @Override
        public Type getType() {
            return Type.REPORT;
        }
        
    }

    /**
     * Holds any report whose type is not ReportType.REPORT.
     */
    public static final class Break extends ScheduleData {

        public final com.veltania.exposystems.data.db.model.Report report;

        public Break(com.veltania.exposystems.data.db.model.Report report) {
            this.report = report;
        }

        @Override
        public Type getType() {
            return Type.BREAK;
        }
    }
    
    public static final class Header extends ScheduleData {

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

}
