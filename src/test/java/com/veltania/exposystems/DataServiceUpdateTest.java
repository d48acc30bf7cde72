/*
 * Checks that DataService's two fetch-by-id calls store what the server returns. The service and
 * its database are reached through private fields, and four tables are emptied first.
 * updateReportById and then updateAuthorById each run to completion through await, and the tables
 * are read back after each. The second call's checks count on the rows the first one stored, so
 * the order matters. Main hall ends up holding both the first report and one of the author's
 * reports.
 */
package com.veltania.exposystems;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.db.DatabaseService;
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.data.db.model.Link;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.Section;
import com.veltania.exposystems.data.view.AuthorWithReports;
import com.veltania.exposystems.data.view.ReportWithSection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

import nl.qbusict.cupboard.DatabaseCompartment;

import org.junit.Test;

import rx.Observable;

import static org.junit.Assert.assertEquals;

public class DataServiceUpdateTest extends AppTestSupport {

    @Test
    public void updateReportAndAuthorByIdStoreThemFromTheServer() throws Exception {
        MainActivity activity = launch();
        DataService dataService = field(field(screen(activity), "mPresenter"), "mDataService");
        DatabaseService database = field(dataService, "mDatabaseService");
        // Emptied, so all that the database holds afterwards came from the two calls.
        DatabaseCompartment db = database.request();
        Section.delete(db);
        Report.delete(db);
        Author.delete(db);
        Link.delete(db);

        ReportWithSection report = await(dataService.updateReportById(113));
        assertEquals("Testing on the JVM", report.report.title);
        assertEquals("Main hall", report.section.name);
        assertEquals("Backend", report.report.group.title);
        // Sorted, so the check does not depend on the order the authors come back in.
        assertEquals("[Bruno Keller, Eva Marsh]", sorted(report.report.authors, a -> a.name));
        assertEquals("[Main hall: [Testing on the JVM]]", sections(db));
        assertEquals("[Bruno Keller, Eva Marsh]", Author.all(db).toString());

        AuthorWithReports author = await(dataService.updateAuthorById(4));
        assertEquals("Daniel Ortiz", author.author.name);
        assertEquals("[Day two keynote, Scaling the database]", sorted(author.reports, r -> r.title));
        // Main hall now lists two reports, so the stored section is reused and extended rather
        // than stored a second time.
        assertEquals("[Main hall: [Day two keynote, Testing on the JVM], Workshop room: [Scaling the database]]",
                sections(db));
        Author stored = Author.fromDatabaseByServerId(db, 4);
        assertEquals("[Daniel on fb, Daniel on in, Daniel on tw]", sorted(stored.links, l -> l.social_name));
        // Links and reports are checked on the stored author, read back by its server id, not on
        // the returned object.
        assertEquals("[Day two keynote, Scaling the database]",
                sorted(Report.allByAuthorId(db, stored._id), r -> r.title));
    }

    /**
     * Subscribes with one reference for both the value and the error, and polls until either is
     * set. An error becomes an AssertionError. A value that is null cannot be told from no answer,
     * so waitUntil would keep polling.
     */
    private static <T> T await(Observable<T> observable) {
        final AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        waitUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    /**
     * Renders every stored section with its reports' titles, in the order the database gives them,
     * such as "[Main hall: [Testing on the JVM]]".
     */
    private static String sections(DatabaseCompartment db) {
        List<String> sections = new ArrayList<>();
        for (Section section : Section.all(db)) {
            List<String> titles = new ArrayList<>();
            for (Report report : section.reports) {
                titles.add(report.title);
            }
            sections.add(section.name + ": " + titles);
        }
        return sections.toString();
    }

    /**
     * Maps each item to text and sorts, so lists whose storage order is not fixed can be compared
     * to one string.
     */
    private static <T> String sorted(List<T> items, Function<T, String> text) {
        return items.stream().map(text).sorted().collect(Collectors.toList()).toString();
    }
}
