/*
 * Robolectric tests of the schedule screen. Both the java.util and the Joda default time zones are
 * pinned to UTC around each test, so the expected day headers and clock times are fixed. One test
 * reads the section tabs and both pages' rows, then opens the poll from the menu. Another toggles
 * a report's favourite from its schedule row, checking the server, the database and the card
 * background, and then opens the report. The last one sends several favourite changes while the
 * server is held, leaves the screen, and then checks that the late answers raise no error.
 */
package com.veltania.exposystems;

import android.view.View;
import android.widget.ListView;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.views.PollView;
import com.veltania.exposystems.views.ReportView;
import com.veltania.exposystems.views.ScheduleView;

import java.net.Socket;
import java.util.Arrays;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends AppTestSupport {

    /**
     * The zones found before the test, kept so restoreZone can put them back; both defaults are
     * process-wide and would otherwise leak into later tests.
     */
    private TimeZone mZone;
    private DateTimeZone mJodaZone;

    /**
     * The sample times are UTC; days and times are shown in the default zone.
     */
    @Before
    public void pinZone() {
        // Saved before anything is changed, so the @After method restores the real defaults.
        mZone = TimeZone.getDefault();
        mJodaZone = DateTimeZone.getDefault();
        // Both libraries' defaults are set, so whichever one formats the times sees UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DateTimeZone.setDefault(DateTimeZone.UTC);
    }

    @After
    public void restoreZone() {
        // Runs even when the test fails, so a failed test leaves no pinned zone behind.
        TimeZone.setDefault(mZone);
        DateTimeZone.setDefault(mJodaZone);
    }

    @Test
    public void showsEachSectionInATabWithDaysGroupsBreaksAndTimes() {
        MainActivity activity = launch();
        // The tab indicator lists the section names in tab order.
        assertEquals("Main hall | Workshop room", texts(activity.findViewById(R.id.schedule_indicator)));
        // Rows are day headers, group rows, reports with their time span and speakers, and breaks
        // without speakers; a report with two authors lists both in one row.
        assertEquals(Arrays.asList(
                "Tuesday, 14 May",
                "Keynotes",
                "09:00 - 10:00 | Opening keynote | Ada Lindqvist | Chief architect, Example Labs",
                "10:00 - 10:30 | Coffee break",
                "Mobile",
                "10:30 - 11:15 | Offline-first mobile apps | Bruno Keller | Mobile developer, Sample Works",
                "11:15 - 12:00 | Animations that help | Clara Novak | Designer, Placeholder Studio",
                "12:00 - 13:00 | Lunch",
                "Wednesday, 15 May",
                "Keynotes",
                "09:00 - 10:00 | Day two keynote | Daniel Ortiz | Database engineer, Example Labs",
                "10:00 - 10:30 | Coffee break",
                "Backend",
                "10:30 - 11:30 | Testing on the JVM | Eva Marsh | Backend lead, Sample Works"
                        + " | Bruno Keller | Mobile developer, Sample Works"), rows(scheduleList(activity, 0)));
        // The next day's first report follows the previous one by less than a day, and a group
        // row comes again after a day header.
        assertEquals(Arrays.asList(
                "Tuesday, 14 May",
                "Mobile",
                "09:30 - 11:00 | Hands-on: schedule syncing | Bruno Keller | Mobile developer, Sample Works"
                        + " | Clara Novak | Designer, Placeholder Studio",
                "12:00 - 13:00 | Lunch",
                "Backend",
                "13:00 - 14:00 | Message queues in practice | Eva Marsh | Backend lead, Sample Works",
                "Wednesday, 15 May",
                "Backend",
                "09:00 - 10:00 | Scaling the database | Daniel Ortiz | Database engineer, Example Labs",
                "10:15 - 11:00 | Open discussion | Ada Lindqvist | Chief architect, Example Labs"),
                rows(scheduleList(activity, 1)));

        // The Poll menu item switches the screen, and idle runs that switch before the checks.
        menu(activity).findMenuItem("Poll").click();
        idle();
        assertTrue(screen(activity) instanceof PollView);
        assertEquals("Poll", activity.getActionBar().getTitle());
    }

    @Test
    public void reportOpensAndItsStarTogglesTheFavourite() throws Exception {
        final MainActivity activity = launch();
        View row = scheduleRow(activity, 0, "Opening keynote");
        // The card is the view whose background shows the favourite state.
        View card = row.findViewById(R.id.report_card);

        row.findViewById(R.id.report_favorite_button).performClick();
        // Report 101 must appear in the server's favourites and be flagged in the database before
        // the background is checked.
        waitUntil(() -> serverFavorites().contains("\"report_id\":101") && favoritedInDatabase(101));
        // A favourited report's card uses the favourited card background.
        assertEquals(R.drawable.report_favorited_card_bg, shadowOf(card.getBackground()).getCreatedFromResId());

        row.findViewById(R.id.report_favorite_button).performClick();
        waitUntil(() -> !serverFavorites().contains("\"report_id\":101") && !favoritedInDatabase(101));
        // After the second click the card goes back to the plain card background.
        assertEquals(R.drawable.report_card_bg, shadowOf(card.getBackground()).getCreatedFromResId());

        card.performClick();
        // The report header starts with the title, the UTC time span and the section.
        waitForScreen(activity, ReportView.class, "Opening keynote | 09:00 - 10:00 | Main hall");
    }

    @Test
    public void earlierFavouriteChangesAnsweredAfterLeavingAreNoErrors() throws Exception {
        final MainActivity activity = launch();
        // The list of the first tab.
        ListView list = scheduleList(activity, 0);
        // Rows 2 and 5 are the opening keynote and the first mobile talk.
        View keynote = list.getAdapter().getView(2, null, list);
        // The rows are built straight from the adapter with a null convertView, so the two are
        // separate views that need not be on screen.
        View mobile = list.getAdapter().getView(5, null, list);
        // While the socket from holdServer stays open the server answers no request; closing it at
        // the end of the try releases the queued answers after the screen has been left.
        try (Socket busy = holdServer()) {
            // Two favourites and then two unfavourites go out before the server answers any, and
            // the screen is left.
            for (View row : Arrays.asList(keynote, mobile, keynote, mobile)) {
                // The clicks alternate each row's state: keynote on, mobile on, keynote off,
                // mobile off.
                row.findViewById(R.id.report_favorite_button).performClick();
            }
            ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 2, 2);
        }
        // Waits for the answers about report 101 to arrive and checks they raise no error.
        waitForFavoriteAnswersWithoutError(101);
    }
}
