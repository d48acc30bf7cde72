/*
 * Turns favourite reports into two flat item lists. Each report adds a day header and a divider
 * the first time its calendar day appears, and then goes into both lists. The edit-mode list keeps
 * every report as a plain item. The main list compares each report only with the entry just before
 * it and merges overlapping times into a chain of crossing items. starts_at and duration are both
 * in seconds.
 */
package com.veltania.exposystems.data.transforms;

import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.view.FavoritesCompoundData;
import com.veltania.exposystems.data.view.FavoritesData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.ReadableDateTime;

import rx.functions.Func1;

public class FavoritesTransforms {

    public static final Func1<List<Report>, FavoritesCompoundData> TO_VIEW = new Func1<List<Report>, FavoritesCompoundData>() {
        @Override
        public FavoritesCompoundData call(final List<Report> reports) {
            final List<FavoritesData> data = new ArrayList<>();
            final List<FavoritesData> editMode = new ArrayList<>();
            for (Report report : reports) {
                // starts_at counts seconds, and multiplying by 1000 gives the milliseconds
                // DateTime takes, so 3600 becomes 3600000.
                DateTime date = new DateTime(report.starts_at * 1000L);
                FavoritesData.Header header = new FavoritesData.Header(date);
                // Headers match on the same calendar day, so only one header and divider is added
                // per day.
                if (!data.contains(header)) {
                    editMode.add(header);
                    editMode.add(new FavoritesData.Divider());
                    data.add(header);
                    data.add(new FavoritesData.Divider());

                }
                DateTime startTime = new DateTime(report.starts_at * 1000L);
                DateTime finishTime = startTime.plusSeconds(report.duration);
                FavoritesData.Report rep = new FavoritesData.Report(report);
                editMode.add(rep);
                editMode.add(new FavoritesData.Divider());

                // data already holds at least a header and a divider here, so size - 2 is the item
                // before the trailing divider: a header, a plain report or a chain's bottom.
                if (!data.isEmpty() && data.size() >= 2) {
                    FavoritesData last = data.get(data.size() - 2);
                    DateTime lastStartTime = null;
                    DateTime lastFinishTime = null;
                    Report lastReport = null;
                    boolean wasCrossing = false;
                    // CrossingReport extends Report, so this branch also runs for a chain's bottom
                    // and seeds the times from it.
                    if (last instanceof FavoritesData.Report) {
                        lastReport = ((FavoritesData.Report) last).report;
                        lastStartTime = new DateTime(lastReport.starts_at * 1000L);
                        lastFinishTime = lastStartTime.plusSeconds(lastReport.duration);
                    }
                    if (last instanceof FavoritesData.CrossingReport) {
                        FavoritesData.CrossingReport lastRep = (FavoritesData.CrossingReport) last;
                        int lastStartIndex = data.size() - 4;
                        // walk back through the crossing chain up to its top item
                        while (lastRep.getType() != FavoritesData.Type.CROSSING_REPORT_TOP
                            && lastStartIndex >= 0) {
                            last = data.get(lastStartIndex);
                            lastRep = (FavoritesData.CrossingReport) last;
                            lastStartIndex -= 2;
                            lastReport = lastRep.report;
                            DateTime tempLastStartTime = new DateTime(lastReport.starts_at * 1000L);
                            if (lastStartTime != null && lastStartTime.isAfter(tempLastStartTime)) {
                                lastStartTime = tempLastStartTime;
                            }
                            DateTime tempLastFinishTime = lastStartTime.plusSeconds(lastReport.duration);
                            if (lastFinishTime != null && lastFinishTime.isBefore(tempLastFinishTime)) {
                                lastFinishTime = tempLastFinishTime;
                            }
                        }
                        wasCrossing = true;
                        // The loop moved last to the chain's top; reset it to the bottom item,
                        // which the branch below turns into a middle.
                        last = data.get(data.size() - 2);
                    }
                    // After a header there are no times to compare, so the report is added
                    // plainly.
                    if (lastStartTime == null) {
                        data.add(rep);
                        data.add(new FavoritesData.Divider());
                    } else if (!lastFinishTime.isEqual(startTime)
                            && isBetween(lastFinishTime, startTime, finishTime)
                            || isBetween(startTime, lastStartTime, lastFinishTime)) {
                        // Reached when the previous item ends strictly inside the new one, or the
                        // new one starts at or after the previous start and before its end. For
                        // example, 10:00 to 11:00 followed by 10:30 to 11:30 crosses. 10:00 to
                        // 11:00 followed by 11:00 to 12:00 does not, because both tests exclude an
                        // end equal to the next start.
                        if (!wasCrossing) {
                            // Replaces the previous plain report and its divider with a top
                            // crossing item, so the list ends top, crossing marker, bottom,
                            // divider.
                            data.remove(data.size() - 2);
                            data.remove(data.size() - 1);
                            data.add(new FavoritesData.CrossingReport(
                                lastReport,
                                FavoritesData.Type.CROSSING_REPORT_TOP
                            ));
                        }
                        if (wasCrossing) {
                            // Extends an existing chain: the old bottom becomes a middle, and its
                            // trailing divider is removed so the new marker follows it directly.
                            FavoritesData.CrossingReport lastRep = (FavoritesData.CrossingReport) last;
                            lastRep.setType(FavoritesData.Type.CROSSING_REPORT_MIDDLE);
                            data.remove(data.size() - 1);
                        }
                        data.add(new FavoritesData.Crossing());
                        data.add(rep.toCrossingReport(FavoritesData.Type.CROSSING_REPORT_BOTTOM));
                        data.add(new FavoritesData.Divider());
                    } else {
                        data.add(rep);
                        data.add(new FavoritesData.Divider());
                    }
                } else {
                    data.add(rep);
                    data.add(new FavoritesData.Divider());
                }
            }
            return new FavoritesCompoundData(data, editMode);
        }

    };

    /**
     * True when current equals left or lies strictly between left and right; right itself is
     * excluded.
     */
    public static boolean isBetween(ReadableDateTime current, ReadableDateTime left, ReadableDateTime right) {
        return current.isEqual(left)
            || current.isAfter(left) && current.isBefore(right);
    }

}
