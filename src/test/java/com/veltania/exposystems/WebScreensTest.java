/*
 * Robolectric tests of the two web screens, opened from the drawer. For news they check the first
 * load, that the reload action loads the news page again after an in-page link, that back and Up
 * step back through the page history before leaving, and that back finishes the activity once no
 * history is left. For the poll they check that the page loaded is the survey URL the server
 * provides.
 */
package com.veltania.exposystems;

import android.widget.ListView;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.core.navigation.FlowController;
import com.veltania.exposystems.views.NewsView;
import com.veltania.exposystems.views.PollView;


import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebScreensTest extends AppTestSupport {

    /**
     * The page the news screen loads first, and which reload brings back.
     */
    private static final String NEWS_URL = "http://news.example.com";
    private static final String STORY_URL = "http://news.example.com/story";

    @Test
    public void newsLoadsReloadsAndBackAndUpGoBackInPageHistoryFirst() throws Exception {
        MainActivity activity = launch();
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 3, 3);
        // Drawer position 3 is the news screen, which is a web view.
        NewsView news = (NewsView) screen(activity);
        ShadowWebView web = shadowOf(news);
        // The first load happens as soon as the screen is shown.
        assertEquals(NEWS_URL, web.getLastLoadedUrl());

        // A link followed inside the page, then the reload action.
        news.loadUrl(STORY_URL);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        menu.findMenuItem("").click();
        // Reload loads the news page itself, not the story that was followed.
        assertEquals(NEWS_URL, web.getLastLoadedUrl());

        web.pushEntryToHistory(NEWS_URL);
        // Two history entries give back one page to step back to.
        web.pushEntryToHistory(STORY_URL);
        activity.onBackPressed();
        assertEquals(NEWS_URL, news.getUrl());
        // Going back in page history keeps the activity open.
        assertFalse(activity.isFinishing());

        // News is a drawer screen, so its home button opens the drawer; Up reaches it through
        // the controller.
        web.pushEntryToHistory(STORY_URL);
        // Reads the activity's private controller, so Up can be pressed without the home button
        // that opens the drawer.
        FlowController flowController = field(activity, "mFlowController");
        // Up is handled by stepping back from the story to the news page.
        assertTrue(flowController.onUpPressed());
        assertEquals(NEWS_URL, news.getUrl());

        // With no page to go back to, back leaves the screen.
        activity.onBackPressed();
        // With a single history entry left, back falls through to the activity, which finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pollLoadsSurveyUrlFromServer() throws Exception {
        MainActivity activity = launch();
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 4, 4);
        // Drawer position 4 is the poll screen.
        final ShadowWebView web = shadowOf((PollView) screen(activity));
        // The address comes from the server, so the test waits until the web view has loaded it.
        waitUntil(() -> "https://survey.example.com/expo".equals(web.getLastLoadedUrl()));
    }
}
