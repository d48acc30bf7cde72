/*
 * Checks ScheduleTransforms.fromReports, which turns reports into rows: a header for each calendar
 * day, a group row where the group changes, and break and report rows. rows flattens its single
 * emitted list to strings. report is shared with FavoritesTransformsTest.
 */
package com.veltania.exposystems.data.transforms;

import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.ReportGroup;
import com.veltania.exposystems.data.db.model.ReportType;
import com.veltania.exposystems.data.view.ScheduleData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The schedule list a tab shows: day headers, group rows, breaks and reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTransformsTest {

    private static final ReportGroup MOBILE = new ReportGroup(2L, 2L, "Mobile", "#64b5f6");

    /**
     * Day two's report starts earlier in the day than day one's yet still gets a header, so
     * headers follow the date. No group row comes before the break.
     */
    @Test
    public void oneHeaderPerCalendarDayAndBreaksForOtherTypes() {
        // The workshop room's days: day two starts half an hour earlier than day one.
        assertEquals(Arrays.asList("14 May", "group Mobile", "Hands-on", "break Lunch",
                "15 May", "group Backend", "Scaling"), rows(
                report("Hands-on", ReportType.REPORT, 14, 9, 30, MOBILE),
                report("Lunch", ReportType.BREAK, 14, 12, 0, ReportGroup.fromRest(null)),
                report("Scaling", ReportType.REPORT, 15, 9, 0, new ReportGroup(3L, 3L, "Backend", "#81c784"))));
    }

    @Test
    public void groupRowWhenTheGroupChangesAgainAfterABreakAndNeverForNoGroup() {
        // The same group read twice from the database is two objects; the server id tells.
        ReportGroup mobileAgain = new ReportGroup(2L, 2L, "Mobile", "#64b5f6");
        ReportGroup none = ReportGroup.fromRest(null);
        // C's group shares MOBILE's server id, so it gets no row. The Coffee break ends the run,
        // so D repeats group Mobile. E has no group and gets no group row. F, after E, repeats
        // group Mobile again.
        assertEquals(Arrays.asList("14 May", "group Keynotes", "A", "group Mobile", "B", "C",
                "break Coffee", "group Mobile", "D", "E", "group Mobile", "F"), rows(
                report("A", ReportType.REPORT, 14, 9, 0, new ReportGroup(1L, 1L, "Keynotes", "#e57373")),
                report("B", ReportType.REPORT, 14, 10, 0, MOBILE),
                report("C", ReportType.REPORT, 14, 10, 30, mobileAgain),
                report("Coffee", ReportType.BREAK, 14, 11, 0, none),
                report("D", ReportType.REPORT, 14, 11, 30, MOBILE),
                report("E", ReportType.REPORT, 14, 12, 0, none),
                report("F", ReportType.REPORT, 14, 13, 0, mobileAgain)));
    }

    /**
     * Starts on the given day and time and lasts 1800 seconds. The start in seconds doubles as the
     * server id, so two reports at the same minute would share one.
     */
    static Report report(String title, ReportType type, int day, int hour, int minute, ReportGroup group) {
        // The date is read in the JVM's default time zone.
        long startsAt = new DateTime(2030, 5, day, hour, minute).getMillis() / 1000;
        return new Report(null, startsAt, title, "", type, startsAt, 1800, false, 1L,
                Collections.emptyList(), group, "");
    }

    /**
     * Anything that is not a header, group or break is cast to Report. Headers print the day
     * number and then the month name.
     */
    private static List<String> rows(Report... reports) {
        List<String> rows = new ArrayList<>();
        // single requires exactly one emitted list and throws otherwise.
        for (ScheduleData item : ScheduleTransforms.fromReports(Arrays.asList(reports)).toBlocking().single()) {
            if (item instanceof ScheduleData.Header) {
                rows.add(((ScheduleData.Header) item).time.toString("d MMMM"));
            } else if (item instanceof ScheduleData.Group) {
                rows.add("group " + ((ScheduleData.Group) item).group.title);
            } else if (item instanceof ScheduleData.Break) {
                rows.add("break " + ((ScheduleData.Break) item).report.title);
            } else {
                rows.add(((ScheduleData.Report) item).report.title);
            }
        }
        return rows;
    }
}
