/*
 * Pairs a report with a section, storing both references exactly as given, with no check that they
 * belong together.
 */
package com.veltania.exposystems.data.view;

import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.Section;

public class ReportWithSection {

    public final Report report;

    public final Section section;


    public ReportWithSection(Report report, Section section){
        this.report = report;
        this.section = section;
    }


}
