/*
 * Checks that the app keeps working offline after one online start has filled the database. With
 * no network and no server, it still shows the cached speakers and schedule sections. A favourite
 * change fails and leaves the stored report untouched.
 */
package com.veltania.exposystems;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.api.model.Status;
import com.veltania.exposystems.data.db.DatabaseService;
import com.veltania.exposystems.data.db.model.Report;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class OfflineTest extends AppTestSupport {

    @Test
    public void offlineShowsCachedSectionsAndSpeakersAndRefusesFavoriteChange() throws Exception {
        // Online, the start fills the database; then the network and the server go away.
        final MainActivity activity = launch();
        // Clearing the active network tells the app it is offline. Stopping the server makes sure
        // no request could succeed anyway.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop();

        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(null, 2, 2);
        final ListView speakers = (ListView) activity.findViewById(R.id.speakers_list_view);
        waitUntil(() -> speakers.getCount() == 5);
        assertEquals("Ada Lindqvist | Chief architect, Example Labs", rows(speakers).get(0));

        drawer.performItemClick(null, 0, 0);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.schedule_pager);
        // Two pages means both sections came from the database.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("Main hall", pager.getAdapter().getPageTitle(0));
        assertEquals("Workshop room", pager.getAdapter().getPageTitle(1));

        DataService dataService = field(field(screen(activity), "mPresenter"), "mDataService");
        DatabaseService database = field(dataService, "mDatabaseService");
        Report report = Report.fromDatabaseByServerId(database.request(), 101);
        // toBlocking().single() waits for exactly one emission, which must carry the ERROR status.
        assertEquals(Status.ERROR, dataService.addToFavorites(report).toBlocking().single().getStatus());
        // The report is read again from the database to show that its stored flag stayed false.
        assertFalse(Report.fromDatabaseByServerId(database.request(), 101).favorited);
    }
}
