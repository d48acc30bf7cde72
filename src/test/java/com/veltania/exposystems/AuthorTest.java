/*
 * Drives the app under Robolectric from the speakers list to the first speaker's author screen,
 * using the AppTestSupport helpers to launch, poll, read rows and reach private fields. The first
 * test follows one path through the screen. It checks the author card and its reports, a social
 * link that starts a browser intent, and the share menu item. It then favourites and unfavourites
 * a report, checking both the test server and the local database, and opens that report. The
 * second test queues four favourite changes while the server is held, leaves the screen, and
 * checks that the late answers cause no error.
 */
package com.veltania.exposystems;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.data.db.DatabaseService;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.views.AuthorView;
import com.veltania.exposystems.views.ReportView;

import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthorTest extends AppTestSupport {

    @Test
    public void showsAuthorOpensLinksSharesAndTogglesAndOpensReports() throws Exception {
        final MainActivity activity = launch();
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 2, 2);
        // Drawer row 2 opens the speakers screen. Waiting for five rows makes sure the list has
        // loaded before position 0 is tapped.
        final ListView speakers = (ListView) activity.findViewById(R.id.speakers_list_view);
        waitUntil(() -> speakers.getCount() == 5);
        speakers.performItemClick(null, 0, 0);
        // The stored author shows first; the server's answer then brings the reports.
        waitUntil(() -> screen(activity) instanceof AuthorView
                && ((AuthorView) screen(activity)).authorShown()
                && rows((ListView) activity.findViewById(R.id.author_reports_listview)).size() > 2);

        final ListView reports = (ListView) activity.findViewById(R.id.author_reports_listview);
        List<String> rows = rows(reports);
        // Row 0 is the author header, with its texts joined by " | " as rows() renders them.
        assertEquals("Ada Lindqvist | Chief architect, Example Labs | A placeholder biography of Ada Lindqvist."
                + " | ada@example.com | +1 555 0101 | Ada on tw | Ada on in | Reports", rows.get(0));
        // The reports keep the order they were stored in, which depends on which section's answer
        // the schedule load had first.
        final int keynote = rows.get(1).endsWith(" | Opening keynote") ? 1 : 2;
        // keynote is 1 or 2, so 3 - keynote is the other report row: with keynote 2, the
        // discussion must be at row 1.
        assertTrue(rows.get(keynote).endsWith(" | Opening keynote") && rows.get(3 - keynote).endsWith(" | Open discussion"));
        // A non-null drawable means the photo was loaded into the view, not just left empty.
        assertNotNull(((ImageView) activity.findViewById(R.id.author_photo)).getDrawable());

        ((ViewGroup) activity.findViewById(R.id.author_social_links)).getChildAt(0).performClick();
        // getNextStartedActivity pops the intent the tap started, so each check reads only the
        // intent of the click just before it.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://tw.example.com/ada", browser.getDataString());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The share item is looked up by an empty title. Its click must wrap a text intent,
        // carrying the speaker's page address, in a chooser.
        menu.findMenuItem("").click();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://expo.example.com/speakers/1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));

        // Reaches the database through private fields, so renaming mPresenter, mDataService or
        // mDatabaseService breaks this test.
        final DatabaseService database = field(field(field(screen(activity), "mPresenter"), "mDataService"),
                "mDatabaseService");
        // getView with a null convertView builds a fresh row bound to the keynote position, and
        // the same row object is clicked twice below.
        View row = reports.getAdapter().getView(keynote, null, reports);
        row.findViewById(R.id.author_report_favorite_button).performClick();
        // Both conditions must hold, so the test waits until the server and the local copy agree
        // on the change.
        waitUntil(() -> serverFavorites().contains("\"report_id\":101")
                && Report.fromDatabaseByServerId(database.request(), 101).favorited);
        // The second click on the same row must flip back, so the row has to track its own
        // favourite state between clicks.
        row.findViewById(R.id.author_report_favorite_button).performClick();
        waitUntil(() -> !serverFavorites().contains("\"report_id\":101")
                && !Report.fromDatabaseByServerId(database.request(), 101).favorited);

        row.findViewById(R.id.author_report_container).performClick();
        waitUntil(() -> screen(activity) instanceof ReportView
                && texts(screen(activity)).startsWith("Opening keynote | "));
    }

    @Test
    public void earlierFavouriteChangesAnsweredAfterLeavingAreNoErrors() throws Exception {
        final MainActivity activity = launch();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(null, 2, 2);
        final ListView speakers = (ListView) activity.findViewById(R.id.speakers_list_view);
        waitUntil(() -> speakers.getCount() == 5);
        speakers.performItemClick(null, 0, 0);
        waitUntil(() -> screen(activity) instanceof AuthorView
                && rows((ListView) activity.findViewById(R.id.author_reports_listview)).size() > 2);
        final ListView reports = (ListView) activity.findViewById(R.id.author_reports_listview);
        // Rows 1 and 2 are the two reports, in whichever order they were stored.
        View first = reports.getAdapter().getView(1, null, reports);
        View second = reports.getAdapter().getView(2, null, reports);
        // holdServer keeps the server from answering while the socket is open. Closing it at the
        // end of the block lets the queued answers arrive only after the screen is gone.
        try (Socket busy = holdServer()) {
            // Two favourites and then two unfavourites go out before the server answers any, and
            // the screen is left.
            for (View row : Arrays.asList(first, second, first, second)) {
                row.findViewById(R.id.author_report_favorite_button).performClick();
            }
            // Picking the Speakers row again replaces the author screen before any answer comes
            // back.
            drawer.performItemClick(null, 2, 2);
        }
        // The argument is the server id of the report in row 1, chosen by its title just as
        // keynote is in the first test.
        waitForFavoriteAnswersWithoutError(rows(reports).get(1).endsWith(" | Opening keynote") ? 101 : 212);
    }
}
