/*
 * Builds the schedule list from reports inside an Observable. The first pass adds a day header
 * when a report's calendar day is first seen, then adds each report as a Report item, or as a
 * Break item for any type other than ReportType.REPORT. A second pass inserts a Group item before
 * a report whose group is non-empty and differs from that of the report directly before it.
 */
package com.veltania.exposystems.data.transforms;

import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.ReportGroup;
import com.veltania.exposystems.data.db.model.ReportType;
import com.veltania.exposystems.data.view.ScheduleData;
import com.dortero.arch.core.rx.RequestFunction;
import com.dortero.arch.core.util.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

import rx.Observable;

import timber.log.Timber;

public class ScheduleTransforms {

    private ScheduleTransforms() {

    }

    public static Observable<List<ScheduleData>> fromReports(List<Report> reports) {
        // The list is taken when fromReports is called, while the transform runs inside the
        // RequestFunction given to Observable.create.
        final List<Report> copy = Lists.newArrayList(reports);
        return Observable.create(new RequestFunction<List<ScheduleData>>() {
            @Override
            protected List<ScheduleData> request() {
                Timber.d("Transforming schedules");
                List<ScheduleData> data = new ArrayList<>(copy.size());
                List<ScheduleData.Header> headers = new ArrayList<>();
                for (Report report : copy) {
                    DateTime date = new DateTime(report.starts_at * 1000L);
                    final ScheduleData.Header header = new ScheduleData.Header(date);
                    // headers is searched with the day-based Header.equals, so a day gets one
                    // header even if its reports are not adjacent.
                    if (!headers.contains(header)) {
                        Timber.d("At schedules header added = %s", header.toString());
                        headers.add(header);
                        data.add(header);
                    }
                    final ScheduleData r;
                    if (report.type == ReportType.REPORT) {
                        r = new ScheduleData.Report(report);
                        Timber.d("At schedules report added = %s", report.title);
                    } else {
                        r = new ScheduleData.Break(report);
                        Timber.d("At schedules break added = %s", report.title);
                    }
                    data.add(r);
                }
                // An index loop is used because items are inserted into data while iterating.
                for (int i = 0; i < data.size(); i++) {
                    ScheduleData reportData = data.get(i);
                    if (reportData instanceof ScheduleData.Report) {
                        final ReportGroup group = ((ScheduleData.Report) reportData).report.group;
                        ScheduleData previousItem = i >= 1
                            ? data.get(i - 1)
                            : null;
                        // A header or break before the report yields null, so the group title is
                        // shown again after any such item.
                        ReportGroup lastGroup = previousItem instanceof ScheduleData.Report
                            ? ((ScheduleData.Report) previousItem).report.group
                            : null;

                        ScheduleData.Group g = checkReportGroup(group, lastGroup);
                        if (g != null) {
                            // Inserting at i shifts the report to i + 1, and the extra increment
                            // skips it. Example: [H, A(g1), B(g1), C(g2)] becomes [H, G1, A, B,
                            // G2, C].
                            data.add(i, g);
                            i++;
                        }
                    }
                }
                return data;
            }
        });
    }

    @Nullable
    private static ScheduleData.Group checkReportGroup(ReportGroup reportGroup,
                                                       @Nullable ReportGroup lastReportGroup) {
        // Groups are compared by serverId, and a missing previous group always counts as
        // different.
        final boolean notTheSameGroup = lastReportGroup == null
                || !lastReportGroup.serverId
                .equals(reportGroup.serverId);
        final ScheduleData.Group group;
        if (!reportGroup.isEmpty() && notTheSameGroup) {
            group = new ScheduleData.Group(reportGroup);
            Timber.d("At schedules group added = %s", reportGroup.title);
        } else {
            group = null;
        }
        return group;
    }

}
