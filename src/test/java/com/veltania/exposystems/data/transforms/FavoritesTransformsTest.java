/*
 * Checks FavoritesTransforms.TO_VIEW, which turns favourite reports into two row lists:
 * favoritesData, where overlapping reports join into a crossing chain, and editModeData, where
 * each report stays a plain row. items flattens the rows to strings so that whole lists can be
 * compared at once.
 */
package com.veltania.exposystems.data.transforms;

import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.ReportGroup;
import com.veltania.exposystems.data.db.model.ReportType;
import com.veltania.exposystems.data.view.FavoritesCompoundData;
import com.veltania.exposystems.data.view.FavoritesData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.veltania.exposystems.data.transforms.ScheduleTransformsTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The favourites list: reports grouped by day, overlapping ones merged into crossing chains.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTransformsTest {

    private static final ReportGroup NONE = ReportGroup.fromRest(null);

    @Test
    public void reportsGroupedByCalendarDayAndBackToBackOnesKeptApart() {
        // Empty input gives no rows at all, not even a header.
        assertTrue(FavoritesTransforms.TO_VIEW.call(Collections.<Report>emptyList()).isEmpty());

        // A runs 11:30 to 12:00 and B starts at 12:00. Touching is not overlapping, so both stay
        // plain rows. C falls a day later and opens a second header.
        FavoritesCompoundData data = FavoritesTransforms.TO_VIEW.call(Arrays.asList(
                report("A", ReportType.REPORT, 14, 11, 30, NONE),
                report("B", ReportType.REPORT, 14, 12, 0, NONE),
                report("C", ReportType.REPORT, 15, 9, 0, NONE)));
        List<String> expected = Arrays.asList("HEADER 14", "DIVIDER", "REPORT A", "DIVIDER",
                "REPORT B", "DIVIDER", "HEADER 15", "DIVIDER", "REPORT C", "DIVIDER");
        assertEquals(expected, items(data.favoritesData));
        assertEquals(expected, items(data.editModeData));
    }

    @Test
    public void overlapsMergeIntoOneChainMeasuredOverAllItsReports() {
        // report always gives 1800 seconds, so A is rebuilt with 3 * 3600 = 10800 seconds and runs
        // 9:00 to 12:00.
        Report a = report("A", ReportType.REPORT, 14, 9, 0, NONE);
        // A lasts three hours; C overlaps A only, not B right above it; D starts as A ends.
        a = new Report(null, a.server_id, "A", "", a.type, a.starts_at, 3 * 3600, false, 1L,
                a.authors, NONE, "");
        FavoritesCompoundData data = FavoritesTransforms.TO_VIEW.call(Arrays.asList(a,
                report("B", ReportType.REPORT, 14, 9, 30, NONE),
                report("C", ReportType.REPORT, 14, 11, 0, NONE),
                report("D", ReportType.REPORT, 14, 12, 0, NONE)));
        // C misses B (9:30 to 10:00) but falls inside A's 9:00 to 12:00, so it still joins,
        // because a chain spans all of its reports. D only touches 12:00 and stands alone. Inside
        // a chain, CROSSING takes the place of DIVIDER.
        assertEquals(Arrays.asList("HEADER 14", "DIVIDER", "CROSSING_REPORT_TOP A", "CROSSING",
                "CROSSING_REPORT_MIDDLE B", "CROSSING", "CROSSING_REPORT_BOTTOM C", "DIVIDER",
                "REPORT D", "DIVIDER"), items(data.favoritesData));
        // Edit mode undoes the merging.
        assertEquals(Arrays.asList("HEADER 14", "DIVIDER", "REPORT A", "DIVIDER", "REPORT B",
                "DIVIDER", "REPORT C", "DIVIDER", "REPORT D", "DIVIDER"), items(data.editModeData));
    }

    /**
     * Adds the day of month to a header and the title to a report row, crossing rows included.
     * Divider and crossing separators give their type name alone.
     */
    private static List<String> items(List<FavoritesData> data) {
        List<String> items = new ArrayList<>();
        for (FavoritesData item : data) {
            String name = item.getType().name();
            if (item instanceof FavoritesData.Header) {
                name += " " + ((FavoritesData.Header) item).time.getDayOfMonth();
            } else if (item instanceof FavoritesData.Report) {
                name += " " + ((FavoritesData.Report) item).report.title;
            }
            items.add(name);
        }
        return items;
    }
}
