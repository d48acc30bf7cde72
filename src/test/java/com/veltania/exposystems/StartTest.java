/*
 * Robolectric test of the first launch. Before the app starts, it asks the server for this
 * device's token and favourites report 101 with it. It then checks that MainActivity opens on the
 * schedule with the drawer's six entries. Because the app authorizes with the same device id, the
 * reports it loads carry that favourite, and the opening keynote's card shows the favourited
 * background.
 */
package com.veltania.exposystems;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.views.ScheduleView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestSupport {

    @Test
    public void opensScheduleWithDrawerAndAuthorizes() throws Exception {
        // The server holds a favourite for this device's token before the app starts.
        String token = JsonParser.parseString(serverGet("/auth?device_token=" + ANDROID_ID
                + "&device_type=android")).getAsJsonObject().get("authentication_token").getAsString();
        // The favourite is posted with the token obtained for ANDROID_ID; the server must answer
        // 200 before the app is launched.
        HttpURLConnection favorite = (HttpURLConnection) new URL(server.getUrl()
                + "/reports/101/favorite?authentication_token=" + token).openConnection();
        favorite.setRequestMethod("POST");
        assertEquals(200, favorite.getResponseCode());

        // Launched only after the favourite exists, so the first load of reports already includes
        // it.
        MainActivity activity = launch();
        assertTrue(screen(activity) instanceof ScheduleView);
        assertEquals("Schedule", activity.getActionBar().getTitle());
        // The drawer holds six entries.
        assertEquals(6, ((ListView) activity.findViewById(R.id.drawer_list)).getCount());
        // The reports came with that token, so they show the favourite.
        View card = scheduleRow(activity, 0, "Opening keynote").findViewById(R.id.report_card);
        // The favourited background shows that the reports were fetched with the same token.
        assertEquals(R.drawable.report_favorited_card_bg, shadowOf(card.getBackground()).getCreatedFromResId());
    }
}
