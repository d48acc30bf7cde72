/*
 * Pairs an author with a list of reports, keeping both references exactly as passed to the
 * constructor.
 */
package com.veltania.exposystems.data.view;

import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.data.db.model.Report;

import java.util.List;

public class AuthorWithReports {

    public final Author author;

    public final List<Report> reports;


    public AuthorWithReports(Author author, List<Report> reports){
        this.author = author;
        this.reports = reports;
    }


}
