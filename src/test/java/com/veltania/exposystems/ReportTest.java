/*
 * Robolectric UI tests for the report screen. Each test launches MainActivity, finds a schedule
 * row by its title and opens the report by clicking the row's card. The first test reads the
 * details header and the speaker rows from the report's list. It then checks that a tap on the
 * footer row leaves ReportView on screen, while a click on a speaker row opens AuthorView. The
 * second test favourites report 113 from the schedule before opening it, drives the first menu
 * item as a star toggle, and then checks the share intent sent by the second item.
 */
package com.veltania.exposystems;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.views.AuthorView;
import com.veltania.exposystems.views.ReportView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTestSupport {

    @Test
    public void showsDetailsAndSpeakersAndOpensTheSpeaker() {
        final MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.schedule_pager)).setCurrentItem(1);
        // Section index 1 matches the tab selected on the line above, so the row is looked up on
        // the page now shown.
        View row = scheduleRow(activity, 1, "Hands-on: schedule syncing");
        // The duration is read from the schedule row rather than written out, so the header check
        // below holds for whatever format the row uses.
        CharSequence time = ((TextView) row.findViewById(R.id.report_duration)).getText();
        // openReport clicks the card and waits for a ReportView whose header begins with the row's
        // title.
        ReportView view = openReport(activity, row);

        assertEquals("Talk", activity.getActionBar().getTitle());
        ListView speakers = (ListView) view.findViewById(R.id.report_speakers_card);
        List<String> rows = rows(speakers);
        // rows() gives each row's texts joined by " | ", so the header row reads as title,
        // duration, section name, description and the "Speakers" label.
        assertEquals("Hands-on: schedule syncing | " + time + " | Workshop room"
                + " | A placeholder description of “Hands-on: schedule syncing”. | Speakers", rows.get(0));
        // Four rows: the header, two speakers and the footer.
        assertEquals(4, rows.size());
        // The speakers are compared as a set, so their order in the list is not checked here.
        assertEquals(new HashSet<>(Arrays.asList("Bruno Keller | Mobile developer, Sample Works",
                "Clara Novak | Designer, Placeholder Studio")), new HashSet<>(rows.subList(1, 3)));

        // A tap on the footer under the speakers opens nothing.
        speakers.setSelection(rows.size() - 1);
        // Runs the pending layout so that, after scrolling to the last position, the footer is
        // among the list's children.
        idle();
        // After setSelection on the last position, the last attached child is the bottom row.
        View footer = speakers.getChildAt(speakers.getChildCount() - 1);
        // Proves the tapped child is the report's footer view and not a speaker row.
        assertSame(view.findViewById(R.id.report_footer_view), footer);
        long now = SystemClock.uptimeMillis();
        // The touch point is the middle of the footer, in the list's own coordinates, hence the
        // footer's top is added to y.
        float x = footer.getWidth() / 2f;
        float y = footer.getTop() + footer.getHeight() / 2f;
        // A DOWN followed by an UP 10 ms later at the same point forms a tap that the list itself
        // handles.
        speakers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        speakers.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // The list clicks once the pressed state has shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Still a ReportView after the click delay, so the footer tap opened nothing.
        assertTrue(screen(activity) instanceof ReportView);

        // The position is found by the row's text, because the set comparison above left the
        // speaker order open.
        int clara = rows.indexOf("Clara Novak | Designer, Placeholder Studio");
        // Clicks the row through the list with its position and id, the same call path a real tap
        // would end in.
        speakers.performItemClick(null, clara, speakers.getItemIdAtPosition(clara));
        // Waits for AuthorView showing that speaker's name and role.
        waitForScreen(activity, AuthorView.class, "Clara Novak | Designer, Placeholder Studio");
    }

    @Test
    public void starTogglesTheFavouriteAndShareSendsThePage() throws Exception {
        final MainActivity activity = launch();
        // Favourited on the schedule first, so the report opens with the filled star.
        View row = scheduleRow(activity, 0, "Testing on the JVM");
        // Favouriting on the schedule before opening makes the report start in the favourited
        // state.
        row.findViewById(R.id.report_favorite_button).performClick();
        // Report 113 is the server id of "Testing on the JVM"; the database flag is checked so the
        // report opens with it set.
        waitUntil(() -> favoritedInDatabase(113));
        openReport(activity, row);

        // The star's icon is checked through the drawable resource it was created from.
        assertEquals(R.drawable.report_star_fav, shadowOf(star(activity).getIcon()).getCreatedFromResId());
        star(activity).click();
        // Both the server's list and the database must lose 113 before the wait ends, so the icon
        // check below runs after both writes.
        waitUntil(() -> !serverFavorites().contains("\"report_id\":113") && !favoritedInDatabase(113));
        // Unfavouring puts back the plain star icon.
        assertEquals(R.drawable.ic_action_star, shadowOf(star(activity).getIcon()).getCreatedFromResId());
        star(activity).click();
        // The second click favourites again, on both the server and the database.
        waitUntil(() -> serverFavorites().contains("\"report_id\":113") && favoritedInDatabase(113));

        ((RoboMenuItem) menu(activity).getItem(1)).click();
        // Share starts a chooser that wraps the actual send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the report's page address, ending in its server id 113.
        assertEquals("https://expo.example.com/reports/113", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Reads the row's title before the click, because waitForScreen needs it to tell that the
     * right report opened.
     */
    private static ReportView openReport(MainActivity activity, View scheduleRow) {
        CharSequence title = ((TextView) scheduleRow.findViewById(R.id.report_title)).getText();
        scheduleRow.findViewById(R.id.report_card).performClick();
        waitForScreen(activity, ReportView.class, title.toString());
        return (ReportView) screen(activity);
    }

    /**
     * The star is the first item of the activity's menu; share is the second, as used in the test
     * above.
     */
    private static RoboMenuItem star(MainActivity activity) {
        return (RoboMenuItem) menu(activity).getItem(0);
    }
}
