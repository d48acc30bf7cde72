/*
 * Tests the Favourites screen against the test server. Favourites are seeded on the server with
 * serverFavorite before launch, and the screen is opened from drawer row 1. The list is read back
 * through each item's FavoritesData type. The first test checks grouping by day with overlap
 * markers, then edit mode, where taps toggle favourites and Done reloads. The second queues
 * favourite changes while the server is held and leaves the screen. The third checks that the
 * empty view's button leads to Schedule.
 */
package com.veltania.exposystems;

import android.view.View;
import android.widget.ListView;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.data.view.FavoritesData;
import com.veltania.exposystems.views.FavoritesView;
import com.veltania.exposystems.views.ScheduleView;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavoritesTest extends AppTestSupport {

    @Test
    public void groupsFavoritesByDayMarksOverlapsAndEditModeTogglesAndReloads() throws Exception {
        // The keynote and the workshop overlap on the first day, the day-two keynote is alone.
        serverFavorite(101);
        serverFavorite(201);
        serverFavorite(111);
        final MainActivity activity = launch();
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        final ListView list = (ListView) activity.findViewById(R.id.favorites_list_view);
        waitUntil(() -> list.getCount() > 0);
        // Each day is a HEADER followed by rows between DIVIDERs. Two overlapping reports become a
        // CROSSING_REPORT_TOP, CROSSING, CROSSING_REPORT_BOTTOM trio instead of two REPORT rows.
        assertEquals(Arrays.asList("HEADER", "DIVIDER", "CROSSING_REPORT_TOP Opening keynote", "CROSSING",
                "CROSSING_REPORT_BOTTOM Hands-on: schedule syncing", "DIVIDER", "HEADER", "DIVIDER",
                "REPORT Day two keynote", "DIVIDER"), items(list));
        // The CROSSING row's visible text.
        assertEquals("Overlaps", rows(list).get(3));

        // In edit mode every favourite is a plain row, and tapping one unfavourites it.
        action(activity, "Edit").click();
        // Edit mode replaces the trio with plain rows, so position 2 is now the keynote as a
        // REPORT.
        assertEquals("REPORT Opening keynote", items(list).get(2));
        list.getAdapter().getView(2, null, list).findViewById(R.id.report_card).performClick();
        waitUntil(() -> !serverFavorites().contains("\"report_id\":101"));
        // A row made again, as after scrolling, shows the change: its tap favourites it again.
        list.getAdapter().getView(2, null, list).findViewById(R.id.report_card).performClick();
        waitUntil(() -> serverFavorites().contains("\"report_id\":101"));
        // A third tap leaves report 101 unfavourited for the reload below.
        list.getAdapter().getView(2, null, list).findViewById(R.id.report_card).performClick();
        waitUntil(() -> !serverFavorites().contains("\"report_id\":101"));
        action(activity, "Done").click();
        // Done reloads from the server. With 101 gone, no overlap is left, and two days of header,
        // divider, report and divider give eight items.
        waitUntil(() -> list.getCount() == 8);
        assertEquals(Arrays.asList("HEADER", "DIVIDER", "REPORT Hands-on: schedule syncing", "DIVIDER",
                "HEADER", "DIVIDER", "REPORT Day two keynote", "DIVIDER"), items(list));
    }

    @Test
    public void earlierFavouriteChangesAnsweredAfterLeavingAreNoErrors() throws Exception {
        serverFavorite(101);
        serverFavorite(201);
        final MainActivity activity = launch();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(null, 1, 1);
        final ListView list = (ListView) activity.findViewById(R.id.favorites_list_view);
        waitUntil(() -> list.getCount() > 0);
        action(activity, "Edit").click();
        // Positions are found by title, since the edit-mode list order comes from the server's
        // data.
        View keynote = list.getAdapter().getView(items(list).indexOf("REPORT Opening keynote"), null, list);
        View workshop = list.getAdapter().getView(items(list).indexOf("REPORT Hands-on: schedule syncing"),
                null, list);
        // The server is held so that none of the four changes is answered before the screen is
        // left.
        try (Socket busy = holdServer()) {
            // Each tap flips the row: two unfavourites and then two favourites go out before the
            // server answers any, and the screen is left.
            for (View row : Arrays.asList(keynote, workshop, keynote, workshop)) {
                row.findViewById(R.id.report_card).performClick();
            }
            // Drawer row 2 switches to Speakers while the answers are still pending.
            drawer.performItemClick(null, 2, 2);
        }
        waitForFavoriteAnswersWithoutError(101);
    }

    @Test
    public void emptyViewButtonOpensSchedule() throws Exception {
        final MainActivity activity = launch();
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        final FavoritesView favorites = (FavoritesView) screen(activity);
        // With nothing seeded, the loaded list is empty and the switcher shows the empty view.
        waitUntil(() -> favorites.getDisplayedChildId() == R.id.favorites_empty_view);
        activity.findViewById(R.id.favorites_open_reports_button).performClick();
        assertTrue(screen(activity) instanceof ScheduleView);
        assertEquals("Schedule", activity.getActionBar().getTitle());
    }

    /**
     * Builds a new menu on every call, so the items match the screen's current mode, Edit before
     * the click and Done after.
     */
    private static RoboMenuItem action(MainActivity activity, String title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findMenuItem(title);
    }

    /**
     * Each row's type, with the report's title for report rows.
     */
    private static List<String> items(ListView list) {
        // For example "REPORT Day two keynote" for a report row, while header, divider and
        // crossing rows give their type alone.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            FavoritesData item = (FavoritesData) list.getAdapter().getItem(i);
            items.add(item.getType() + (item instanceof FavoritesData.Report
                    ? " " + ((FavoritesData.Report) item).report.title : ""));
        }
        return items;
    }

    /**
     * Logs in as the test device's ANDROID_ID to get a token, then POSTs the favourite for that
     * report with it. A status other than 200 fails the test before launch.
     */
    private void serverFavorite(long reportId) throws Exception {
        String auth = serverGet("/auth?device_token=" + ANDROID_ID + "&device_type=android");
        String token = new com.google.gson.JsonParser().parse(auth).getAsJsonObject()
                .get("authentication_token").getAsString();
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/reports/" + reportId
                + "/favorite?authentication_token=" + token).openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());
    }
}
