package com.veltania.exposystems;

import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.data.db.DatabaseService;
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.views.AuthorView;
import com.veltania.exposystems.views.SpeakersView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;

public class SpeakersTest extends AppTestSupport {

    @Test
    public void listsAuthorsByNameWithLettersAndSearchFiltersAndTapOpensAuthor() throws Exception {
        final MainActivity activity = launch();
        // An author stored after the others, whose name sorts first.
        DatabaseService database = field(field(field(screen(activity), "mPresenter"), "mDataService"),
                "mDatabaseService");
        Author.save(new Author(null, 99, "Aaron Zed", "Guest", "", "", "", "", "", "",
                Collections.emptyList()), database.request());

        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(null, 2, 2);
        final ListView list = (ListView) activity.findViewById(R.id.speakers_list_view);
        waitUntil(() -> list.getCount() == 6);
        assertEquals(Arrays.asList("Aaron Zed | Guest", "Ada Lindqvist | Chief architect, Example Labs",
                "Bruno Keller | Mobile developer, Sample Works", "Clara Novak | Designer, Placeholder Studio",
                "Daniel Ortiz | Database engineer, Example Labs", "Eva Marsh | Backend lead, Sample Works"),
                rows(list));
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            letters.add(((Scrollable) list.getAdapter()).getIndicatorForPosition(i, 0));
        }
        assertEquals(Arrays.asList("A", "A", "B", "C", "D", "E"), letters);

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        ((SearchView) menu.getItem(0).getActionView()).setQuery("KEL", false);
        waitUntil(() -> list.getCount() == 1);
        assertEquals(Collections.singletonList("Bruno Keller | Mobile developer, Sample Works"), rows(list));

        list.performItemClick(null, 0, 0);
        waitUntil(() -> screen(activity) instanceof AuthorView
                && ((TextView) activity.findViewById(R.id.author_name)).getText().toString().equals("Bruno Keller"));
    }
}
