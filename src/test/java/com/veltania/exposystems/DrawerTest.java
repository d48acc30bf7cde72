/*
 * Checks the navigation drawer. Home opens it, and it lists six rows with icons. Each row switches
 * the main screen and the action bar title and closes the panel, and the logo opens the website.
 * The About screen's email and website links start mail and browser intents.
 */
package com.veltania.exposystems;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.views.AboutView;
import com.veltania.exposystems.views.FavoritesView;
import com.veltania.exposystems.views.NewsView;
import com.veltania.exposystems.views.PollView;
import com.veltania.exposystems.views.ScheduleView;
import com.veltania.exposystems.views.SpeakersView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer and the About screen it leads to.
 */
public class DrawerTest extends AppTestSupport {

    @Test
    public void listsSixScreensWithIconsAndSwitchesBetweenThemAndLogoOpensWebsite() {
        MainActivity activity = launch();
        View panel = activity.findViewById(R.id.drawer_panel);
        // With no Up shown, the home item toggles the drawer panel open.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, panel.getVisibility());

        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        assertEquals(Arrays.asList("Schedule", "Favourites", "Speakers", "News", "Poll", "About"), rows(drawer));
        Class<?>[] views = {ScheduleView.class, FavoritesView.class, SpeakersView.class, NewsView.class,
                PollView.class, AboutView.class};
        // Going from the last row down, every click picks a different screen from the one before,
        // ending on Schedule.
        for (int i = views.length - 1; i >= 0; i--) {
            TextView row = (TextView) drawer.getAdapter().getView(i, null, drawer);
            // Index 0 of getCompoundDrawables is the left drawable, where each row carries its
            // icon.
            assertNotNull(row.getCompoundDrawables()[0]);
            drawer.performItemClick(row, i, i);
            assertTrue(views[i].isInstance(screen(activity)));
            // The title must be the row's own text, so the drawer labels and screen titles stay
            // the same strings.
            assertEquals(row.getText(), activity.getActionBar().getTitle());
            assertEquals(View.GONE, panel.getVisibility());
        }

        activity.findViewById(R.id.drawer_logo).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.com", intent.getDataString());
    }

    @Test
    public void aboutShowsLinksAndEmailOpensMailAndWebsiteOpensBrowser() {
        MainActivity activity = launch();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        // Position 5 is About, the last of the six rows.
        drawer.performItemClick(null, 5, 5);
        View about = screen(activity);
        // texts joins the screen's visible texts with " | ", so this fixes both the contents and
        // their order.
        assertEquals("+1 555 0100 | info@example.com | http://www.example.com", texts(about));

        about.findViewById(R.id.about_email_link).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@example.com", mail.getDataString());

        about.findViewById(R.id.about_website_link).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com", browser.getDataString());
    }
}
