/*
 * Robolectric tests of how ActionBarOwner's Config reaches MainActivity's action bar. Each test
 * launches the app through AppTestSupport, takes the private mActionBarOwner by reflection,
 * changes the config, and compares the bar against a single string from bar(). The first test
 * checks that each with-call keeps the other settings. The second checks that a config set while
 * no view is attached is held and applied when the view is taken again.
 */
package com.veltania.exposystems;

import android.app.ActionBar;
import android.view.Menu;

import com.veltania.exposystems.core.MainActivity;
import com.dortero.arch.core.android.ActionBarOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;

/**
 * ActionBarOwner's Config as MainActivity's action bar shows it: title, home, Up and menu.
 */
public class ActionBarOwnerTest extends AppTestSupport {

    @Test
    public void eachConfigChangeCarriesTheRestOver() throws Exception {
        MainActivity activity = launch();
        ActionBarOwner owner = field(activity, "mActionBarOwner");
        String poll = activity.getString(R.string.poll_screen_title);
        String search = activity.getString(android.R.string.search_go);
        // The bar right after launch: the schedule's title, home shown, no Up, and only the poll
        // item in the menu.
        assertEquals("Schedule, home, [" + poll + "]", bar(activity));

        owner.setConfig(owner.getConfig().withTitleAndUp("Deeper", true));
        assertEquals("Deeper, home, up, [" + poll + "]", bar(activity));
        owner.setConfig(owner.getConfig().withSearch(new ActionBarOwner.SearchInterface() {
            @Override public void onTextChange(@Nonnull String text) { }
            @Override public void onTextSubmitted(@Nonnull String text) { }
            @Override public void onSearchStarted() { }
            @Override public void onSearchFinished() { }
        }));
        // Turning on search puts the system search item ahead of the poll item, and the title and
        // Up stay as they were.
        assertEquals("Deeper, home, up, [" + search + ", " + poll + "]", bar(activity));
        owner.setConfig(owner.getConfig().withAction(Arrays.asList(
                new ActionBarOwner.MenuAction("Reload", null, 0))));
        // withAction replaces the poll item with the given list, and the search item stays.
        assertEquals("Deeper, home, up, [" + search + ", Reload]", bar(activity));
        owner.clearMenu();
        // clearMenu drops the actions but not the search item.
        assertEquals("Deeper, home, up, [" + search + "]", bar(activity));
    }

    @Test
    public void aConfigSetWhileNoViewIsAttachedIsPushedOnLoad() throws Exception {
        MainActivity activity = launch();
        ActionBarOwner owner = field(activity, "mActionBarOwner");
        // Dropping the activity as view means setConfig can only store the config; the title check
        // that follows shows nothing was pushed.
        owner.dropView(activity);
        owner.setConfig(new ActionBarOwner.Config(false, true, "Later", null));
        assertEquals("Schedule", activity.getActionBar().getTitle());

        owner.takeView(activity);
        // Once the view is taken back, the stored config is pushed: the expected string shows no
        // home, Up shown and an empty menu.
        assertEquals("Later, up, []", bar(activity));
    }

    /**
     * The title, whether home and Up show, and the titles of the menu the activity builds now.
     */
    private static String bar(MainActivity activity) {
        ActionBar bar = activity.getActionBar();
        // A fresh RoboMenu each call, so the titles reflect only what onCreateOptionsMenu adds
        // now.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        List<CharSequence> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i).getTitle());
        }
        return bar.getTitle()
                + ((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0 ? ", home" : "")
                + ((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0 ? ", up" : "")
                + ", " + items;
    }
}
