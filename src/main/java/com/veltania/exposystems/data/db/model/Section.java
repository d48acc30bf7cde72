/*
 * Models a section and its reports, built from REST objects or loaded from SectionScheme rows.
 * REST-built objects have a null _id and go through save, which upserts the row by server_id and
 * then passes each report to Report.save with the local section id. Loading reverses this: rows
 * are read, and each section's reports are fetched by its local _id.
 */
package com.veltania.exposystems.data.db.model;

import android.content.ContentValues;

import com.veltania.exposystems.data.api.model.RestReportWithAuthorAndGroup;
import com.veltania.exposystems.data.api.model.RestSection;
import com.veltania.exposystems.misc.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import nl.qbusict.cupboard.DatabaseCompartment;

public class Section {

    /**
     * Null until the object is loaded from the database; save accepts only objects in that state.
     */
    public final Long _id;
    public final long server_id;
    public final String name;
    public final List<Report> reports;

    public Section(Long _id, long server_id, String name, List<Report> reports) {
        this._id = _id;
        this.server_id = server_id;
        this.name = name;
        this.reports = reports;
    }

    private Section(SectionScheme sectionScheme, DatabaseCompartment request) {
        _id = sectionScheme._id;
        server_id = sectionScheme.server_id;
        name = sectionScheme.name;
        // Reports are loaded by the local _id and wrapped read-only, while the public constructor
        // keeps whatever list it is given.
        reports = Collections.unmodifiableList(Report.allBySectionId(request, _id));
    }

    public static Section fromRest(
        RestSection            section,
        List<RestReportWithAuthorAndGroup> reports)
    {
        List<Report> allReports = new ArrayList<>();
        for (RestReportWithAuthorAndGroup report : reports)
        {
            allReports.add(Report.fromRest(report.report, report.authors, report.group));
        }
        // The null _id marks the result as unsaved, which is what save requires.
        return new Section(null, section.section_id, Strings.valueOrEmpty(section.name), allReports);
    }

    public static Section fromDatabase(DatabaseCompartment request, long _id) {
        return from(request.get(SectionScheme.class, _id), request);
    }

    public static List<Section> all(DatabaseCompartment request) {
        List<SectionScheme> sectionSchemes =
                request.query(SectionScheme.class).orderBy("server_id").list();
        List<Section> sections = new ArrayList<>(sectionSchemes.size());
        for (SectionScheme sectionScheme : sectionSchemes) {
            sections.add(from(sectionScheme, request));
        }
        return sections;
    }

    public static long save(Section section, DatabaseCompartment request) {
        if (section._id != null)
        {
            throw new IllegalArgumentException("Objects can be saved only with _id = null");
        }

        // An existing row keeps its local _id, and only its name and reports are refreshed;
        // otherwise a new row is inserted and its generated id is used.
        SectionScheme existingSection = findExisting(section.server_id, request);
        if (existingSection != null) {
            updateReports(section, existingSection._id, request);

            return existingSection._id;
        } else {
            SectionScheme sectionScheme = SectionScheme.from(section);
            long sectionId = request.put(sectionScheme);

            // For a new row the name update repeats what put stored, but this call is still needed
            // to save the reports.
            updateReports(section, sectionId, request);

            return sectionId;
        }
    }

    @Nullable
    private static SectionScheme findExisting(long server_id, DatabaseCompartment request) {
        return request.query(SectionScheme.class)
                .withSelection("server_id = ?", String.valueOf(server_id))
                .get();
    }

    private static void updateReports(Section section, long sectionId, DatabaseCompartment request) {
        ContentValues sectionUpdate = new ContentValues();
        sectionUpdate.put("name", section.name);
        request.update(SectionScheme.class, sectionUpdate, "_id = ?", String.valueOf(sectionId));

        for (Report report : section.reports) {
            Report.save(report, sectionId, request);
        }
    }

    public static void delete(DatabaseCompartment request)
    {
        // Removes every section row whose _id is zero or more; report rows are not deleted by this
        // call.
        request.delete(SectionScheme.class,"_id >= ?","0");
    }

    private static Section from(SectionScheme sectionScheme, DatabaseCompartment request) {
        return new Section(sectionScheme, request);
    }

}
