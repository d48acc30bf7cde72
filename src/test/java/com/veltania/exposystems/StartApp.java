/*
 * Drives the app end to end and prints what it sees. It prints the server's URL, the action bar
 * title, the drawer entries and the schedule tab titles. It then waits for the first tab's list to
 * fill and prints its rows. Next it clicks each drawer entry in turn, printing the resulting title
 * and screen class. At the end it finishes the activity.
 */
package com.veltania.exposystems;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.veltania.exposystems.core.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The start command: serves the sample data from the stand-in API server on loopback, launches
 * MainActivity against it and prints what the screens show. A launcher, not a test: it asserts
 * nothing, and its name keeps it out of the normal test run.
 * Run with: mvn test -Dtest=StartApp -DfailIfNoTests=false
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        MainActivity activity = launch();
        System.out.println("API server: " + server.getUrl());
        System.out.println("Action bar title: " + activity.getActionBar().getTitle());

        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        System.out.println("Drawer entries:");
        for (String row : rows(drawer)) {
            System.out.println("  " + row);
        }

        final ViewPager pager = (ViewPager) activity.findViewById(R.id.schedule_pager);
        PagerAdapter pages = pager.getAdapter();
        System.out.println("Schedule tabs:");
        for (int i = 0; i < pages.getCount(); i++) {
            System.out.println("  " + pages.getPageTitle(i));
        }
        // The schedule list fills after launch, so the first page's rows are printed only once it
        // is shown and has items.
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                View page = pager.findViewById(R.id.schedule_page_list_view);
                // isShown is checked as well as the count, so the list that is printed is the one
                // on screen.
                return page != null && page.isShown() && ((ListView) page).getCount() > 0;
            }
        });
        System.out.println("First tab's schedule:");
        for (String row : rows((ListView) pager.findViewById(R.id.schedule_page_list_view))) {
            System.out.println("  " + row);
        }

        System.out.println("Drawer switches:");
        for (int i = 0; i < drawer.getCount(); i++) {
            // Each entry is clicked with its own item id, and idle lets the switch finish before
            // the title is read.
            drawer.performItemClick(null, i, drawer.getItemIdAtPosition(i));
            idle();
            System.out.println("  " + i + ": title '" + activity.getActionBar().getTitle()
                    + "', view " + screen(activity).getClass().getSimpleName());
        }
        // Finishing and idling lets the activity tear down before the run ends.
        activity.finish();
        idle();
    }
}
