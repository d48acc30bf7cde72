/*
 * Tests DataService built over ApiService, which uses Retrofit clients for the server, and a real
 * DatabaseService. @Before builds both services and caches section 1 as "Cached hall", so cached
 * answers can be told apart from the server's. The tests authorize first, subscribe through
 * record(), and wait for the DONE marker. They cover a cache-then-network load, a failed network,
 * an offline device, and calls made before authorizing.
 */
package com.veltania.exposystems.data;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.veltania.exposystems.AppTestSupport;
import com.veltania.exposystems.data.api.ApiService;
import com.veltania.exposystems.data.api.AuthorizationService;
import com.veltania.exposystems.data.api.AuthorsService;
import com.veltania.exposystems.data.api.DeviceToken;
import com.veltania.exposystems.data.api.DeviceType;
import com.veltania.exposystems.data.api.FavoritesService;
import com.veltania.exposystems.data.api.ReportGroupsService;
import com.veltania.exposystems.data.api.SectionsService;
import com.veltania.exposystems.data.api.SurveyService;
import com.veltania.exposystems.data.api.model.Response;
import com.veltania.exposystems.data.api.model.Status;
import com.veltania.exposystems.data.db.CupboardModule;
import com.veltania.exposystems.data.db.CupboardModule$$ModuleAdapter;
import com.veltania.exposystems.data.db.DatabaseService;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.ReportGroup;
import com.veltania.exposystems.data.db.model.ReportType;
import com.veltania.exposystems.data.db.model.Section;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import rx.Observable;
import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DataService over ApiService (Retrofit against the stand-in server) and a real database: the
 * cache, the network, errors, offline answers and calls made before authorizing.
 */
public class DataServiceTest extends AppTestSupport {

    /**
     * The marker record() appends on completion, so the tests can wait for it and compare whole
     * event lists.
     */
    private static final String DONE = "done";

    private Application app;
    private ApiService api;
    private DatabaseService database;
    private DataService data;

    @Before
    public void build() {
        app = RuntimeEnvironment.getApplication();
        // A Retrofit adapter over OkHttp aimed at the server under test; one interface of each
        // kind is created from it for ApiService.
        RestAdapter rest = new RestAdapter.Builder().setClient(new OkClient(new OkHttpClient()))
                .setEndpoint(server.getUrl()).build();
        api = new ApiService(app, rest.create(AuthorizationService.class),
                rest.create(SectionsService.class), rest.create(FavoritesService.class),
                rest.create(AuthorsService.class), rest.create(ReportGroupsService.class),
                rest.create(SurveyService.class));
        // The Cupboard instance comes from CupboardModule through its module adapter.
        database = new DatabaseService(app, false,
                new CupboardModule$$ModuleAdapter.ProvideCupboardProvidesAdapter(new CupboardModule()).get());
        data = new DataService(api, database);
        // A cached section 1 under an old name, with one report that is no favourite.
        Report cached = new Report(null, 101, "Opening keynote", "", ReportType.REPORT, 1904979600,
                3600, false, 0L, new ArrayList<>(), ReportGroup.fromRest(null), "");
        // Section 1 under a name the server does not use, so its appearance in the events marks an
        // answer from the cache.
        Section.save(new Section(null, 1, "Cached hall", Arrays.asList(cached)), database.request());
    }

    @Test
    public void sectionsComeFromTheCacheThenFromTheNetwork() {
        // Authorizing first gives ApiService the token that the sections request needs.
        authorize();
        List<Object> events = record(data.loadSections());
        waitUntil(() -> events.contains(DONE));

        // The cache is emitted first, then the server's two sections, then completion.
        assertEquals("[[Cached hall], [Main hall, Workshop room], done]", events.toString());
        Section mainHall = Section.all(database.request()).get(0);
        // The server's main hall has eight reports, which replaced the single cached one.
        assertEquals(8, mainHall.reports.size());
        // Each report with its authors and group: 113 has two authors, the break 102 no group.
        assertEquals(2, Report.fromDatabaseByServerId(database.request(), 113).authors.size());
        // Report 102 is a break, stored with an empty group.
        assertTrue(Report.fromDatabaseByServerId(database.request(), 102).group.isEmpty());
    }

    @Test
    public void aNetworkFailureResumesFromTheDatabase() {
        authorize();
        // The server stops after authorizing, so the token exists but the sections request fails.
        server.stop();
        List<Object> events = record(data.loadSections());
        waitUntil(() -> events.contains(DONE));

        // The failure is not passed on as an error: completion is the last event and every other
        // event is the cached section.
        assertEquals(DONE, events.remove(events.size() - 1));
        assertFalse(events.isEmpty());
        for (Object event : events) {
            assertEquals("[Cached hall]", event.toString());
        }
    }

    @Test
    public void offlineTheCacheAnswersAndAFavouriteChangeIsAnErrorThatChangesNothing() throws Exception {
        authorize();
        // With no active network the service takes the offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        List<Object> events = record(data.loadSections());
        waitUntil(() -> events.contains(DONE));
        // The cache answers twice, once as the cache and once in place of the network.
        assertEquals("[[Cached hall], [Cached hall], done]", events.toString());

        Report keynote = Report.fromDatabaseByServerId(database.request(), 101);
        // Waits for the single Response the favourite change produces.
        Response response = data.addToFavorites(keynote).toBlocking().single();
        assertEquals(Status.ERROR, response.getStatus());
        assertFalse(Report.fromDatabaseByServerId(database.request(), 101).favorited);
        // Neither the database flag nor the server's favourites changed.
        assertTrue(serverFavorites().contains("\"reports\":[]"));
    }

    @Test
    public void beforeAuthorizingTheTokenAndAFavouriteChangeFailWithNotAuthorized() {
        // Without authorizing, the token observable fails during subscribe, so the error is
        // already recorded when the next line runs.
        List<Object> events = record(api.withAuthenticationToken());
        assertEquals("[java.lang.IllegalStateException: Not authorized]", events.toString());

        Report keynote = Report.fromDatabaseByServerId(database.request(), 101);
        events = record(data.addToFavorites(keynote));
        assertEquals("[java.lang.IllegalStateException: Not authorized]", events.toString());
        // The failed call left the stored report unfavourited.
        assertFalse(Report.fromDatabaseByServerId(database.request(), 101).favorited);
    }

    private void authorize() {
        // Authorizes with a device token generated for the application and the Android device
        // type.
        List<Object> token = record(api.authorize(DeviceToken.generate(app), DeviceType.ANDROID));
        waitUntil(() -> token.contains(DONE));
    }

    /**
     * What the observable hands on, as it comes: each item (a list of sections as their names),
     * the error, or DONE.
     */
    private static List<Object> record(Observable<?> observable) {
        // A copy-on-write list, since events may be added from the observable's threads while the
        // test thread reads the list in waitUntil and iterates it.
        final List<Object> events = new CopyOnWriteArrayList<>();
        observable.subscribe(new Observer<Object>() {
            @Override public void onNext(Object item) {
                // Any list is taken to be a list of sections and turned into their names, so an
                // event prints as, for example, [Cached hall].
                if (item instanceof List) {
                    List<String> names = new ArrayList<>();
                    for (Object section : (List<?>) item) {
                        names.add(((Section) section).name);
                    }
                    item = names;
                }
                events.add(item);
            }

            @Override public void onError(Throwable e) {
                events.add(e);
            }

            @Override public void onCompleted() {
                events.add(DONE);
            }
        });
        return events;
    }
}
