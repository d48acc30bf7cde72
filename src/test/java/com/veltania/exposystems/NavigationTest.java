/*
 * Tests moving between screens. Up and back walk the back stack, and a screen gets back its pager
 * page and scroll position on return. The back stack survives activity recreation and a rebuild
 * from saved state, and relaunch gives a fresh root scope and object graph. openReport and upShown
 * are local helpers, while scheduleRow, scheduleList, waitForScreen and controller come from
 * AppTestSupport.
 */
package com.veltania.exposystems;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dortero.arch.core.ArchApplication;
import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.views.AuthorView;
import com.veltania.exposystems.views.ReportView;
import com.veltania.exposystems.views.ScheduleView;


import mortar.Mortar;
import mortar.MortarScope;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestSupport {

    @Test
    public void backAndUpWalkBackThroughTheScreens() {
        final MainActivity activity = launch();
        openReport(activity, 0, "Opening keynote");
        ListView speakers = (ListView) screen(activity).findViewById(R.id.report_speakers_card);
        // Position 1 is clicked with the adapter's own id for it, so a handler that goes by id
        // sees what a real tap would give.
        speakers.performItemClick(null, 1, speakers.getItemIdAtPosition(1));
        waitForScreen(activity, AuthorView.class, "Ada Lindqvist");
        // Up shows on a screen that was reached from another one.
        assertTrue(upShown(activity));

        // With Up shown, home steps back one screen instead of toggling the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitForScreen(activity, ReportView.class, "Opening keynote");
        assertEquals("Talk", activity.getActionBar().getTitle());

        activity.onBackPressed();
        waitForScreen(activity, ScheduleView.class, "Main hall");
        assertEquals("Schedule", activity.getActionBar().getTitle());
        assertFalse(upShown(activity));

        // Without Up, home toggles the drawer; back on the first screen leaves the app.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_panel).getVisibility());
        activity.onBackPressed();
        // Back on the first screen finishes the activity rather than leaving it empty.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScreenGetsItsViewStateBack() {
        final MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.schedule_pager)).setCurrentItem(1);
        // Reaching this row has to scroll page 1's list, which the next assert relies on to make
        // the restore check mean something.
        View row = scheduleRow(activity, 1, "Open discussion");
        final int scrolled = scheduleList(activity, 1).getFirstVisiblePosition();
        assertTrue(scrolled > 0);
        row.findViewById(R.id.report_card).performClick();
        waitForScreen(activity, ReportView.class, "Open discussion");

        activity.onBackPressed();
        // The pager is looked up again on each poll because going back builds the schedule screen
        // anew. The page and the first visible row must match the values taken before leaving.
        waitUntil(() -> {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.schedule_pager);
            return pager != null && pager.getCurrentItem() == 1
                    && scheduleList(activity, 1).getFirstVisiblePosition() == scrolled;
        });
    }

    @Test
    public void theBackStackSurvivesRecreation() {
        MainActivity activity = launch();
        openReport(activity, 0, "Opening keynote");

        // recreate gives the controller a new activity instance, so the variable is fetched again.
        controller.recreate();
        activity = controller.get();
        waitForScreen(activity, ReportView.class, "Opening keynote");
        assertTrue(upShown(activity));
        activity.onBackPressed();
        waitForScreen(activity, ScheduleView.class, "Main hall");

        // A new activity scope restores the back stack from the saved state alone.
        openReport(activity, 0, "Opening keynote");
        Bundle state = new Bundle();
        // The state is saved before the activity is torn down, and the new activity is built from
        // that bundle alone.
        controller.saveInstanceState(state);
        activity.finish();
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        waitForScreen(activity, ReportView.class, "Opening keynote");
        activity.onBackPressed();
        waitForScreen(activity, ScheduleView.class, "Main hall");
        assertFalse(upShown(activity));
    }

    @Test
    public void relaunchStartsTheLaunchActivityWithAFreshGraphAndRootScope() {
        MainActivity activity = launch();
        ArchApplication application = ArchApplication.get(activity);
        MortarScope rootScope = Mortar.getScope(application);

        application.relaunch();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Both flags must be set and nothing else, so the relaunch starts a new task and clears
        // the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertNotSame(rootScope, Mortar.getScope(application));
        // Both the root scope and its object graph must be new objects after relaunch.
        assertNotSame(rootScope.getObjectGraph(), Mortar.getScope(application).getObjectGraph());

        ActivityController<MainActivity> relaunched = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertNotSame(Mortar.getScope(activity), Mortar.getScope(relaunched.get()));
        // The relaunched activity opens on the schedule, with its first screen's scope separate
        // from the old one.
        waitForScreen(relaunched.get(), ScheduleView.class, "Opening keynote");
    }

    private static void openReport(MainActivity activity, int tab, String title) {
        scheduleRow(activity, tab, title).findViewById(R.id.report_card).performClick();
        waitForScreen(activity, ReportView.class, title);
    }

    private static boolean upShown(MainActivity activity) {
        // Reads the Up flag out of the action bar's display options bitmask.
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }
}
