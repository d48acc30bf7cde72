/*
 * Base for the app's Robolectric tests. Before each test it plants a Timber tree that copies debug
 * and error messages into log, and closes and clears the SQLiteHelper singleton. It also starts
 * the test API server with the sample data, sets ApiModule's URL property to it, and writes the
 * device's ANDROID_ID. After each test it undoes these steps. launch builds MainActivity and runs
 * the main looper until the schedule pager has pages, and the other helpers wait on conditions,
 * read visible texts, ask the server as this device, or read the database directly.
 */
package com.veltania.exposystems;

import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.data.api.ApiModule;
import com.veltania.exposystems.data.db.SQLiteHelper;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.views.ScheduleView;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import apiserver.ApiServer;

import nl.qbusict.cupboard.CupboardFactory;

import timber.log.Timber;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in API server with the sample data, on loopback, with the
 * endpoint setting pointed at it, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * FileReader opens this path as is, so it is resolved against the working directory the tests
     * run in.
     */
    protected static final String SAMPLE_DATA = "stubs/apiserver/sample-data.json";
    /**
     * Written into Settings.Secure before each test and sent as device_token by serverFavorites,
     * so the favourites that are queried belong to this id.
     */
    protected static final String ANDROID_ID = "0123456789abcdef";
    /**
     * Limit for one waitUntil; a condition that is still false after it fails the test.
     */
    private static final long TIMEOUT_MS = 20000;

    protected ApiServer server;
    protected ActivityController<MainActivity> controller;

    /**
     * What the app logs through Timber at debug and error level; errors start with "E ".
     */
    protected final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Only d and e with a throwable are overridden, so messages logged at other levels, or through
     * e without a throwable, are not recorded. A message is formatted only when args are given, so
     * a message with a literal % and no args is kept as it is.
     */
    private final Timber.Tree logTree = new Timber.HollowTree() {
        @Override public void d(String message, Object... args) {
            log.add(args.length > 0 ? String.format(message, args) : message);
        }

        // Only the message is kept, not the throwable, with the "E " prefix that
        // waitForFavoriteAnswersWithoutError looks for.
        @Override public void e(Throwable t, String message, Object... args) {
            log.add("E " + (args.length > 0 ? String.format(message, args) : message));
        }
    };

    @Before
    public void startServer() throws Exception {
        // Uprooted in stopServer, so trees do not pile up across the tests that share one process.
        Timber.plant(logTree);
        // The helper is a process-wide singleton; each test has a new application and files.
        resetDatabaseHelper();
        try (Reader data = new FileReader(SAMPLE_DATA)) {
            // The reader is closed as soon as start returns, so the server must have read all the
            // data by then.
            server = ApiServer.start(0, data);
        }
        // Each test's server has its own address, so the property is set again for every test.
        System.setProperty(ApiModule.API_URL_PROPERTY, server.getUrl());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @After
    public void stopServer() throws Exception {
        Timber.uproot(logTree);
        // The helper is reset again after the test, so the next test opens its database afresh
        // instead of reusing this one.
        server.stop();
        resetDatabaseHelper();
    }

    private static void resetDatabaseHelper() throws Exception {
        // sInstance is a private static field, so get(null) and set(null, null) work without an
        // instance.
        Field instance = SQLiteHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        SQLiteHelper helper = (SQLiteHelper) instance.get(null);
        if (helper != null) {
            // Closing before clearing releases the open database rather than only forgetting it.
            // When no helper was made yet, it is just cleared.
            helper.close();
        }
        instance.set(null, null);
    }

    /**
     * Starts MainActivity and waits until the schedule has its tabs.
     */
    protected MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible before the wait
        // begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                View pager = activity.findViewById(R.id.schedule_pager);
                // The pager, its adapter and the adapter's pages can each still be missing while
                // loading, so they are checked in that order, and the short-circuit stops before a
                // null is used.
                return pager != null && ((ViewPager) pager).getAdapter() != null
                        && ((ViewPager) pager).getAdapter().getCount() > 0;
            }
        });
        return activity;
    }

    /**
     * Runs the main looper, letting background work post back, until the condition holds.
     */
    protected static void waitUntil(Callable<Boolean> condition) {
        // A real-clock deadline. idle moves the looper on in its own time, while real background
        // threads need wall time to post back.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                // Boolean.TRUE.equals treats a null answer as false.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                // The 20 ms sleep gives background threads real time to post to the looper before
                // the next idle.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition ends the wait at once as a failure, without
            // retrying.
            throw new AssertionError(e);
        }
        fail("Condition not met in time");
    }

    protected static void idle() {
        // idleFor moves the paused main looper's clock on by 100 ms and runs messages due by then;
        // idle then runs whatever those posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The screen view that DrawerView shows now.
     */
    protected static View screen(MainActivity activity) {
        // The first child of drawer_content is taken as the screen now shown.
        return ((ViewGroup) activity.findViewById(R.id.drawer_content)).getChildAt(0);
    }

    /**
     * The texts of each row the list's adapter makes, joined with " | ".
     */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list. getView with a null convertView builds a fresh row
        // for every position, whether it is on screen or not.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /**
     * The visible texts under the view, joined with " | ".
     */
    protected static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, so no stray " | " appears. The walk is depth first, so a row
        // with a title and a time gives "Title | 10:00 - 10:45".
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

    /**
     * A call to the stand-in server as this device, for checking what it answers now.
     */
    protected String serverGet(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        // getInputStream throws for codes of 400 and up, so the body is read from the error
        // stream, and the server's error answer comes back as a string.
        try (InputStream in = connection.getResponseCode() < 400
                ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Holds the stand-in server until the socket closes. The server takes one request at a time;
     * it answers this one, then waits for a body that is never sent.
     */
    protected Socket holdServer() throws IOException {
        Socket busy = new Socket("127.0.0.1", server.getPort());
        // The request is written by hand in US-ASCII with CRLF line ends, because
        // HttpURLConnection would send the promised body or fail.
        busy.getOutputStream().write(("GET /api/busy HTTP/1.1\r\nHost: 127.0.0.1\r\n"
                + "Content-Length: 1000\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        InputStream answer = busy.getInputStream();
        // read starts at 0 so the loop is entered, then takes one byte at a time until '}'. A -1
        // means the server closed before answering, which fails the assertion.
        for (int read = 0; read != '}'; read = answer.read()) {
            // The answer ends with its JSON object.
            assertNotEquals(-1, read);
        }
        // The caller owns the socket and must close it before the server will take another
        // request.
        return busy;
    }

    /**
     * Waits until the report's favourite and unfavourite have both been answered, and checks that
     * neither answer was logged as an error.
     */
    protected void waitForFavoriteAnswersWithoutError(long reportId) {
        // The texts must equal the app's debug lines exactly, e.g. "Report with id = 7 favorited".
        final String report = "Report with id = " + reportId;
        // Both lines must be present, in either order.
        waitUntil(() -> log.contains(report + " favorited") && log.contains(report + " unfavorited"));
        // Checked only once both answers are seen, e.g. an "E Report with id = 7 favorite error"
        // line fails the test.
        assertFalse(log.contains("E " + report + " favorite error")
                || log.contains("E " + report + " unfavorite error"));
    }

    /**
     * The favourites that the server holds for this device, as its JSON answer.
     */
    protected String serverFavorites() throws IOException {
        // Authenticates anew on each call and takes authentication_token from the JSON answer. If
        // the field is missing, get returns null and getAsString throws.
        String auth = serverGet("/auth?device_token=" + ANDROID_ID + "&device_type=android");
        String token = new com.google.gson.JsonParser().parse(auth).getAsJsonObject()
                .get("authentication_token").getAsString();
        return serverGet("/favorites?authentication_token=" + token);
    }

    /**
     * The list of the schedule's tab, once it shows its rows.
     */
    protected static ListView scheduleList(MainActivity activity, final int tab) {
        // A tab's page view does not exist until the pager makes it, so the lookup is repeated
        // inside the wait.
        final ScheduleView.SchedulesAdapter pages = (ScheduleView.SchedulesAdapter)
                ((ViewPager) activity.findViewById(R.id.schedule_pager)).getAdapter();
        // A one-element array lets the lambda hand the list out, since a captured local must be
        // effectively final.
        final ListView[] list = new ListView[1];
        waitUntil(() -> {
            View page = pages.getItem(tab).getView();
            list[0] = page == null ? null : (ListView) page.findViewById(R.id.schedule_page_list_view);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0];
    }

    /**
     * The row of the schedule's tab that shows the text, scrolled into view.
     */
    protected static View scheduleRow(final MainActivity activity, final int tab, final String text) {
        final View[] row = new View[1];
        waitUntil(() -> {
            // scheduleList waits on its own, so each round starts only once the tab shows rows. If
            // no row holds the text, get throws and the wait fails at once.
            ListView list = scheduleList(activity, tab);
            int position = 0;
            while (!rows(list).get(position).contains(text)) {
                position++;
            }
            // A row outside the visible range has no child view. setSelection scrolls to it, and
            // returning false lets waitUntil idle so layout runs before the next try.
            if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
                list.setSelection(position);
                return false;
            }
            // Child indexes count from the first visible row, e.g. position 12 with first visible
            // 10 is child 2.
            row[0] = list.getChildAt(position - list.getFirstVisiblePosition());
            return true;
        });
        return row[0];
    }

    /**
     * The action bar items, as MainActivity makes them for the menu.
     */
    protected static RoboMenu menu(MainActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    protected static void waitForScreen(final MainActivity activity, final Class<? extends View> screen, final String text) {
        // Both the view's class and its text must match, so a screen of the right type that is
        // still loading keeps the wait going.
        waitUntil(() -> screen.isInstance(screen(activity)) && texts(screen(activity)).contains(text));
    }

    protected static boolean favoritedInDatabase(long serverId) {
        // Reads the app's own database through the shared helper, bypassing the UI.
        SQLiteHelper helper = SQLiteHelper.getInstance(RuntimeEnvironment.getApplication(), false,
                CupboardFactory.cupboard());
        return Report.fromDatabaseByServerId(CupboardFactory.cupboard().withDatabase(
                helper.getReadableDatabase()), serverId).favorited;
    }

    /**
     * A private field of the app's object, for what no screen shows.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, so the
        // field must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked: a wrong T fails where the caller uses the value, not here.
        return (T) field.get(owner);
    }
}
