/*
 * Tests the stored models against a real database compartment opened in @Before. mainHall() builds
 * section 1 the way the server sends it, with two reports, two authors, links and one group. The
 * tests check that saving it twice updates the rows keyed by server id, that authors are reached
 * from reports and reports from authors through the speakers table, and that favourites change
 * only the stored report. They also check that models which already have an _id are refused before
 * anything is written.
 */
package com.veltania.exposystems.data.db;

import com.veltania.exposystems.AppTestSupport;
import com.veltania.exposystems.data.api.model.RestAuthor;
import com.veltania.exposystems.data.api.model.RestLink;
import com.veltania.exposystems.data.api.model.RestReport;
import com.veltania.exposystems.data.api.model.RestReportGroup;
import com.veltania.exposystems.data.api.model.RestReportWithAuthorAndGroup;
import com.veltania.exposystems.data.api.model.RestSection;
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.data.db.model.AuthorScheme;
import com.veltania.exposystems.data.db.model.LinkScheme;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.ReportGroupScheme;
import com.veltania.exposystems.data.db.model.ReportScheme;
import com.veltania.exposystems.data.db.model.Section;
import com.veltania.exposystems.data.db.model.SectionScheme;
import com.veltania.exposystems.data.db.model.SpeakersScheme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.qbusict.cupboard.DatabaseCompartment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The stored models: upserts keyed by server id, speakers, favourites, and the _id check.
 */
public class DatabaseTest extends AppTestSupport {

    private DatabaseCompartment db;

    @Before
    public void open() {
        // Here the Cupboard is taken straight from CupboardModule.provideCupboard.
        db = new DatabaseService(RuntimeEnvironment.getApplication(), false,
                new CupboardModule().provideCupboard()).request();
    }

    @Test
    public void savingTheSameServerIdsAgainUpdatesTheRows() {
        // save returns the section's row id; saving the same server ids again returns that same
        // id.
        long id = Section.save(mainHall("Main hall", "Opening keynote", "Keynotes", "Ada"), db);
        assertEquals(id, Section.save(mainHall("Big hall", "Day one keynote", "Opening", "Ada L."), db));

        // One row each; the later values win and the links are not stored again.
        assertEquals(Arrays.asList(1, 2, 2, 2, 3, 3), Arrays.asList(count(SectionScheme.class),
                count(ReportScheme.class), count(ReportGroupScheme.class), count(AuthorScheme.class),
                count(LinkScheme.class), count(SpeakersScheme.class)));
        Section section = Section.all(db).get(0);
        assertEquals("Big hall", section.name);
        Report keynote = section.reports.get(0);
        assertEquals("Day one keynote", keynote.title);
        // The group keeps server id 1, so the later title replaces the first.
        assertEquals("Opening", keynote.group.title);
        // Report 103 has no group.
        assertTrue(section.reports.get(1).group.isEmpty());

        // Authors come through the speakers table, both ways.
        assertEquals("[Ada L., Bruno]", names(keynote.authors).toString());
        assertEquals("[Bruno]", names(section.reports.get(1).authors).toString());
        Author bruno = Author.fromDatabaseByServerId(db, 2);
        // Going the other way, the author with server id 2 speaks in both reports.
        assertEquals(2, Report.allByAuthorId(db, bruno._id).size());
        assertEquals(1, Report.allByAuthorId(db, keynote.authors.get(0)._id).size());
        // The author's two links were not stored twice after the second save.
        assertEquals(2, keynote.authors.get(0).links.size());
    }

    @Test
    public void favouritesAreWrittenToTheStoredReport() {
        Section.save(mainHall("Main hall", "Opening keynote", "Keynotes", "Ada"), db);
        Report keynote = Report.fromDatabaseByServerId(db, 101);

        // Writes the favourite to the stored report that keynote refers to.
        Report.addToFavorites(keynote, db);
        assertEquals(1, Report.allFavorites(db).size());
        assertTrue(Report.fromDatabaseByServerId(db, 101).favorited);
        // Only report 101 changed; report 103 stays unfavourited.
        assertFalse(Report.fromDatabaseByServerId(db, 103).favorited);

        Report.removeFromFavorites(keynote, db);
        assertTrue(Report.allFavorites(db).isEmpty());
    }

    @Test
    public void aModelThatAlreadyHasAnIdIsRefusedAndNothingIsWritten() {
        Section fresh = mainHall("Main hall", "Opening keynote", "Keynotes", "Ada");
        Report report = fresh.reports.get(0);
        // Each save is handed a model carrying an _id and must throw.
        assertRefused(() -> Section.save(new Section(1L, 1, "Main hall", fresh.reports), db));
        assertRefused(() -> Report.save(report.withId(1L), 1, db));
        assertRefused(() -> Author.save(report.authors.get(0).withId(1L), db));
        // Favourites need a stored report.
        assertRefused(() -> Report.addToFavorites(report, db));
        // The refusals left every table empty.
        assertEquals(0, count(SectionScheme.class) + count(ReportScheme.class) + count(AuthorScheme.class));
    }

    /**
     * Section 1 as the server sends it: report 101 (group 1, by Ada and Bruno) and report 103
     * (no group, by Bruno). Ada has two links, Bruno one.
     */
    private static Section mainHall(String name, String keynoteTitle, String groupTitle, String ada) {
        RestSection section = new RestSection();
        section.section_id = 1;
        section.name = name;
        RestReportGroup group = new RestReportGroup();
        group.report_group_id = 1;
        group.title = groupTitle;
        // The same author object is shared by both reports, as two reports would name one speaker.
        RestAuthor bruno = author(2, "Bruno", "fb");
        return Section.fromRest(section, Arrays.asList(
                new RestReportWithAuthorAndGroup(report(101, keynoteTitle), Arrays.asList(author(1, ada, "tw", "in"), bruno), group),
                new RestReportWithAuthorAndGroup(report(103, "Offline-first mobile apps"), Arrays.asList(bruno), null)));
    }

    private static RestReport report(long id, String title) {
        RestReport report = new RestReport();
        report.report_id = id;
        report.section_id = 1;
        report.type = "report";
        report.title = title;
        // The start time depends on the id, so 101 and 103 start 2 seconds apart.
        report.starts_at = 1904979600 + id;
        report.duration = 3600;
        return report;
    }

    private static RestAuthor author(long id, String name, String... links) {
        RestAuthor author = new RestAuthor();
        author.author_id = id;
        author.name = name;
        author.links = new ArrayList<>();
        for (String type : links) {
            // One link per type string, with an address built from the type and the author id.
            author.links.add(new RestLink(type, "https://" + type + ".example.com/" + id, name, name));
        }
        return author;
    }

    private static List<String> names(List<Author> authors) {
        List<String> names = new ArrayList<>();
        for (Author author : authors) {
            names.add(author.name);
        }
        return names;
    }

    private int count(Class<?> scheme) {
        // Counts by listing every row of the table.
        return db.query(scheme).list().size();
    }

    private static void assertRefused(Runnable save) {
        try {
            save.run();
            // Reached only when no exception was thrown; the AssertionError from fail is not
            // caught by the clause below.
            fail("Saved a model that has an _id");
        } catch (IllegalArgumentException expected) {
            // The check comes before any write.
        }
    }
}
