/*
 * Robolectric test of the speakers screen. It reaches the app's own database through private
 * fields, adds an author and removes another, then holds the server so that only the cache can
 * answer when the screen opens. While the server is held it checks the name order, the
 * quick-scroll letters and a search query. After the server is let go it checks that the server's
 * list brings the removed author back with the search still applied, and that a tap opens
 * AuthorView.
 */
package com.veltania.exposystems;

import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.data.db.DatabaseService;
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.data.db.model.AuthorScheme;
import com.veltania.exposystems.views.AuthorView;
import com.veltania.exposystems.views.SpeakersView;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;

public class SpeakersTest extends AppTestSupport {

    @Test
    public void listsCachedAuthorsByNameAndSearchStaysAppliedToServersListAndTapOpensAuthor() throws Exception {
        final MainActivity activity = launch();
        // The cache has an author stored after the others, whose name sorts first, and lacks Bruno.
        DatabaseService database = field(field(field(screen(activity), "mPresenter"), "mDataService"),
                "mDatabaseService");
        // An extra author with server id 99, stored after the others.
        Author.save(new Author(null, 99, "Aaron Zed", "Guest", "", "", "", "", "", "",
                Collections.emptyList()), database.request());
        // Removes the author with server id 2 from the cache, so that only the server's list can
        // bring it back.
        database.request().delete(AuthorScheme.class, "server_id = ?", "2");

        // The app's authors request waits until the server is let go.
        final ListView list;
        // Closing the socket at the end of the try is what lets the server answer the authors
        // request.
        try (Socket busy = holdServer()) {
            ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
            drawer.performItemClick(null, 2, 2);
            list = (ListView) activity.findViewById(R.id.speakers_list_view);
            // Five rows: the four cached authors that remain plus the one saved above.
            waitUntil(() -> list.getCount() == 5);
            // The rows are sorted by name, so the author saved last comes first.
            assertEquals(Arrays.asList("Aaron Zed | Guest", "Ada Lindqvist | Chief architect, Example Labs",
                    "Clara Novak | Designer, Placeholder Studio", "Daniel Ortiz | Database engineer, Example Labs",
                    "Eva Marsh | Backend lead, Sample Works"), rows(list));
            List<String> letters = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) {
                // The quick-scroll indicator for each position is the first letter of that row's
                // name, so two rows share "A".
                letters.add(((Scrollable) list.getAdapter()).getIndicatorForPosition(i, 0));
            }
            assertEquals(Arrays.asList("A", "A", "C", "D", "E"), letters);

            RoboMenu menu = new RoboMenu(activity);
            // A fresh menu filled by the activity gives access to the search view in its first
            // item.
            activity.onCreateOptionsMenu(menu);
            ((SearchView) menu.getItem(0).getActionView()).setQuery("KEL", false);
            // None of the cached names contain the query, so the list empties while the server is
            // held.
            waitUntil(() -> list.getCount() == 0);
        }
        // The server's list brings Bruno, and the search still keeps him alone.
        waitUntil(() -> rows(list).contains("Bruno Keller | Mobile developer, Sample Works"));
        // The server's list replaced the cached one while the query stayed applied; the upper-case
        // query matching this name shows that the match ignores case.
        assertEquals(Collections.singletonList("Bruno Keller | Mobile developer, Sample Works"), rows(list));

        // Position 0 is the only row left under the search.
        list.performItemClick(null, 0, 0);
        waitUntil(() -> screen(activity) instanceof AuthorView
                && ((TextView) activity.findViewById(R.id.author_name)).getText().toString().equals("Bruno Keller"));
    }
}
