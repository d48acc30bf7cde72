package com.veltania.exposystems;

import android.app.Activity;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.data.api.ApiModule;

import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: serves the sample data from the stand-in API server on loopback, launches
 * MainActivity against it and prints what the screens show. A launcher, not a test: it asserts
 * nothing, and its name keeps it out of the normal test run.
 * Run with: mvn test -Dtest=StartApp -DfailIfNoTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final String SAMPLE_DATA = "stubs/apiserver/sample-data.json";
    private static final long LOAD_TIMEOUT_MS = 20000;

    @Test
    public void start() throws Exception {
        ApiServer server;
        try (Reader data = new FileReader(SAMPLE_DATA)) {
            server = ApiServer.start(0, data);
        }
        try {
            System.setProperty(ApiModule.API_URL_PROPERTY, server.getUrl());
            // DeviceToken reads the device's ANDROID_ID, which the host leaves unset.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "0123456789abcdef");

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = (ViewPager) waitFor(activity, R.id.schedule_pager);

            System.out.println("API server: " + server.getUrl());
            System.out.println("Action bar title: " + activity.getActionBar().getTitle());

            ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
            System.out.println("Drawer entries:");
            for (String row : rows(drawer)) {
                System.out.println("  " + row);
            }

            PagerAdapter pages = pager.getAdapter();
            System.out.println("Schedule tabs:");
            for (int i = 0; pages != null && i < pages.getCount(); i++) {
                System.out.println("  " + pages.getPageTitle(i));
            }
            ListView page = (ListView) waitFor(pager, R.id.schedule_page_list_view);
            System.out.println("First tab's schedule:");
            for (String row : rows(page)) {
                System.out.println("  " + row);
            }

            System.out.println("Drawer switches:");
            for (int i = 0; i < drawer.getCount(); i++) {
                drawer.performItemClick(null, i, drawer.getItemIdAtPosition(i));
                idle(500);
                View content = activity.findViewById(R.id.drawer_content);
                View screen = ((ViewGroup) content).getChildAt(0);
                System.out.println("  " + i + ": title '" + activity.getActionBar().getTitle()
                        + "', view " + (screen == null ? null : screen.getClass().getSimpleName()));
            }

            activity.finish();
            idle(0);
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper until the view with the given id is found, for a bounded time, as the
     * screens load on background threads.
     */
    private static View waitFor(Object root, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + LOAD_TIMEOUT_MS;
        View view = null;
        while (System.currentTimeMillis() < end) {
            idle(300);
            view = root instanceof Activity ? ((Activity) root).findViewById(id)
                    : ((View) root).findViewById(id);
            if (view != null && view.isShown() && !(view instanceof ViewPager
                    && (((ViewPager) view).getAdapter() == null
                    || ((ViewPager) view).getAdapter().getCount() == 0))
                    && !(view instanceof ListView && ((ListView) view).getCount() == 0)) {
                return view;
            }
            Thread.sleep(100);
        }
        return view;
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The texts of each row the list's adapter makes, joined with " | ".
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collectTexts(adapter.getView(i, null, list), texts);
            rows.add(texts.toString());
        }
        return rows;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (texts.length() > 0) {
                texts.append(" | ");
            }
            texts.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
