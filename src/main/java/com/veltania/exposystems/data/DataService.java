/*
 * Combines network calls from ApiService with local storage in DatabaseService and returns the
 * results as RxJava observables. Load methods either read the database alone or merge a database
 * snapshot with API data that is first saved and then read back. Update methods fetch a record
 * from the API and enrich each report with its authors and group through FULL_REPORTS. They save
 * the record and return the stored rows. Every database step takes its own compartment from
 * mDatabaseService.request(), and nothing is cached between calls.
 */
package com.veltania.exposystems.data;

import com.veltania.exposystems.data.api.ApiService;
import com.veltania.exposystems.data.api.model.AuthenticationToken;
import com.veltania.exposystems.data.api.model.Response;
import com.veltania.exposystems.data.api.model.RestAuthor;
import com.veltania.exposystems.data.api.model.RestReport;
import com.veltania.exposystems.data.api.model.RestReportGroup;
import com.veltania.exposystems.data.api.model.RestReportWithAuthorAndGroup;
import com.veltania.exposystems.data.api.model.RestSection;
import com.veltania.exposystems.data.api.model.RestSectionWithReports;
import com.veltania.exposystems.data.api.model.Status;
import com.veltania.exposystems.data.db.DatabaseService;
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.ReportType;
import com.veltania.exposystems.data.db.model.Section;
import com.veltania.exposystems.data.view.AuthorWithReports;
import com.veltania.exposystems.data.view.ReportWithSection;
import com.dortero.arch.core.rx.RequestFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import nl.qbusict.cupboard.DatabaseCompartment;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Singleton
public class DataService {
    /**
     * Source of the authentication token, the connection check and every REST request.
     */
    private final ApiService mApiService;
    /**
     * Hands out cupboard DatabaseCompartment instances for each read and write.
     */
    private final DatabaseService mDatabaseService;

    /**
     * Injected constructor, which DataService$$InjectAdapter.get() calls with both bound services.
     */
    @Inject
    public DataService(final ApiService apiService, final DatabaseService databaseService) {
        mApiService = apiService;
        mDatabaseService = databaseService;
    }

    public Observable<List<Section>> loadSections() {
        Timber.d("Sections load");
        // Cold observable, so each subscription runs a fresh database query.
        final Observable<List<Section>> databaseSections = Observable.create(new RequestFunction<List<Section>>() {
            @Override
            protected List<Section> request() {
                Timber.d("Sections from db request");
                return Collections.unmodifiableList(Section.all(mDatabaseService.request()));
            }
        });
        // Runs the API path only after the authentication token is available, because the report
        // requests need that token.
        Observable<List<Section>> apiSections = mApiService.withAuthenticationToken().flatMap(new Func1<AuthenticationToken, Observable<RestSectionWithReports>>() {
            @Override
            public Observable<RestSectionWithReports> call(final AuthenticationToken authenticationToken) {
                Timber.d("Sections api request");
                // Each section from getSections() is expanded on its own into a section with its
                // fully loaded reports.
                return mApiService.getSections().flatMap(new Func1<RestSection, Observable<RestSectionWithReports>>() {
                    @Override
                    public Observable<RestSectionWithReports> call(final RestSection restSection) {
                        Timber.d("Sections reports from api request");
                        final Observable<RestReport> reports = mApiService.getReportsBySection(authenticationToken, restSection);
                        // toList() waits until every report of the section is enriched through
                        // FULL_REPORTS, so one list is emitted per section.
                        final Observable<List<RestReportWithAuthorAndGroup>> reportsWithAuthors = reports.flatMap(FULL_REPORTS).toList();
                        // from(restSection) yields one item and reportsWithAuthors yields one
                        // list, so zip emits exactly one RestSectionWithReports per section.
                        return Observable.zip(Observable.from(restSection), reportsWithAuthors,
                                new Func2<RestSection, List<RestReportWithAuthorAndGroup>, RestSectionWithReports>() {
                                    @Override
                                    public RestSectionWithReports call(RestSection restSection,
                                                                       List<RestReportWithAuthorAndGroup> restReportWithAuthors) {
                                        return new RestSectionWithReports(restSection, restReportWithAuthors);
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io());
            }
        }).toList().map(new Func1<List<RestSectionWithReports>, List<Section>>() {
            @Override
            public List<Section> call(List<RestSectionWithReports> restSectionWithReportses) {
                final DatabaseCompartment compartment = mDatabaseService.request();
                for (final RestSectionWithReports rest : restSectionWithReportses) {
                    Timber.d("Sections db save/request " + rest.restReports.size());
                    // Section.save returns the stored row id, which is used only for logging.
                    final long id = Section.save(Section.fromRest(rest.restSection, rest.restReports), compartment);
                    Timber.d("Sections saved %s with id = %d", rest.restSection.name, id);
                }
                // Returns the whole sections table after the saves, not only the sections received
                // in this call.
                return Collections.unmodifiableList(Section.all(compartment));
            }
        });
        // merge emits the database list and the saved API list in whichever order they finish, so
        // a subscriber can receive two lists. If either source fails, the stream switches to a new
        // database query, and a subscriber may then see the database list again.
        return Observable.merge(apiSections, databaseSections).onErrorResumeNext(databaseSections);
    }

    public Observable<Response> addToFavorites(final Report report) {
        // The favorite change happens inside map, so the database write and the API call run on
        // the thread that delivers the token.
        return mApiService.withAuthenticationToken().map(new Func1<AuthenticationToken, Response>() {
            @Override
            public Response call(final AuthenticationToken authenticationToken) {
                final Response response;
                // Without a connection it returns an ERROR response at once and leaves the
                // database untouched.
                if (!mApiService.hasNetworkConnection()) {
                    response = new Response(Status.ERROR);
                } else {
                    final DatabaseCompartment compartment = mDatabaseService.request();
                    Timber.d("Add to favorites db request by id = %d", report.server_id);
                    // The local flag is written before the API call, so the database changes even
                    // when the server call fails.
                    Report.addToFavorites(report, compartment);
                    Timber.d("Add to favorites api request by id = %d", report.server_id);
                    response = mApiService.addToFavorites(authenticationToken, report.server_id);
                }
                return response;
            }
        });
    }

    public Observable<Response> removeFromFavorites(final Report report) {
        return mApiService.withAuthenticationToken().map(new Func1<AuthenticationToken, Response>() {
            @Override
            public Response call(final AuthenticationToken authenticationToken) {
                final Response response;
                // Same offline guard as addToFavorites: an ERROR response with no database change.
                if (!mApiService.hasNetworkConnection()) {
                    response = new Response(Status.ERROR);
                } else {
                    final DatabaseCompartment compartment = mDatabaseService.request();
                    Timber.d("Remove from favorites db request by id = %d", report.server_id);
                    // As with adding, the local row is changed before the API request is sent.
                    Report.removeFromFavorites(report, compartment);
                    Timber.d("Remove from favorites api request by id = %d", report.server_id);
                    response = mApiService.removeFromFavorites(authenticationToken, report.server_id);
                }
                return response;
            }
        });
    }

    public Observable<List<Report>> getFavorites() {
        Timber.d("Favorites load");
        final Observable<List<Report>> db = Observable.create(new RequestFunction<List<Report>>() {
            @Override
            protected List<Report> request() {
                Timber.d("Favorites db request");
                final DatabaseCompartment compartment = mDatabaseService.request();
                return Report.allFavorites(compartment);
            }
        });
        // The database result is filtered again after loading, so an empty table gives an empty
        // list and not an empty stream.
        return db.flatMap(new Func1<List<Report>, Observable<? extends List<Report>>>() {
            @Override
            public Observable<? extends List<Report>> call(List<Report> reports) {
                Timber.d("Favorites filtering breaks and non-favorite");
                return Observable.from(reports).filter(new Func1<Report, Boolean>() {
                    @Override
                    public Boolean call(Report report) {
                        // Keeps a report only when it is favorited and its type is
                        // ReportType.REPORT. Favorited reports of any other type are dropped.
                        return report.favorited && report.type == ReportType.REPORT;
                    }
                }).toList();
            }
        });
    }

    public Observable<List<Author>> getAuthors() {
        Timber.d("Authors load");
        final Observable<List<Author>> db = Observable.create(new RequestFunction<List<Author>>() {
            @Override
            protected List<Author> request() {
                Timber.d("Authors db request");
                final DatabaseCompartment compartment = mDatabaseService.request();
                return Collections.unmodifiableList(Author.all(compartment));
            }
        });
        // All authors are collected before saving, so the database is written once per response.
        final Observable<List<Author>> rest = mApiService.getAuthors().toList().map(new Func1<List<RestAuthor>, List<Author>>() {
            @Override
            public List<Author> call(List<RestAuthor> restAuthors) {
                final DatabaseCompartment compartment = mDatabaseService.request();
                Timber.d("Authors db save count = %d", restAuthors.size());
                for (final RestAuthor restAuthor : restAuthors) {
                    Author.save(Author.fromRest(restAuthor), compartment);
                }
                return Collections.unmodifiableList(Author.all(compartment));
            }
        });
        // Emits the cached authors and then the refreshed ones. With no error fallback here, an
        // API failure reaches the subscriber as an error.
        return Observable.merge(db, rest);
    }

    public Observable<AuthorWithReports> getAuthorById(final long serverId) {
        Timber.d("Author load by id = %d", serverId);
        return Observable.create(new RequestFunction<AuthorWithReports>() {
            @Override
            protected AuthorWithReports request() {
                Timber.d("Author db request");
                final DatabaseCompartment compartment = mDatabaseService.request();
                // Authors are looked up by server id, but their reports are linked through the
                // local _id read on the next line.
                final Author author = Author.fromDatabaseByServerId(compartment, serverId);
                final List<Report> reports = Report.allByAuthorId(compartment, author._id);
                return new AuthorWithReports(author, reports);
            }
        });
    }

    public Observable<AuthorWithReports> updateAuthorById(final long serverId) {
        return mApiService.withAuthenticationToken().flatMap(new Func1<AuthenticationToken, Observable<? extends AuthorWithReports>>() {
            @Override
            public Observable<? extends AuthorWithReports> call(final AuthenticationToken authenticationToken) {
                return mApiService.getAuthorById(serverId).flatMap(new Func1<RestAuthor, Observable<? extends AuthorWithReports>>() {
                    @Override
                    public Observable<? extends AuthorWithReports> call(final RestAuthor restAuthor) {
                        // Each report id of the author becomes its own getReportById request that
                        // carries the same token.
                        final Observable<RestReport> reports = Observable.from(restAuthor.report_ids)
                                .flatMap(new Func1<Long, Observable<RestReport>>() {
                                    @Override
                                    public Observable<RestReport> call(Long id) {
                                        Timber.d("Author report api request %d", id);
                                        return mApiService.getReportById(authenticationToken, id);
                                    }
                                });
                        final Observable<RestReportWithAuthorAndGroup> reportsFull = reports.flatMap(FULL_REPORTS);
                        // Looks up the section of each enriched report. distinct() drops repeated
                        // sections, so reports 7 and 9 that both belong to section 3 give a single
                        // section 3.
                        final Observable<RestSection> sections = reportsFull.flatMap(new Func1<RestReportWithAuthorAndGroup, Observable<? extends RestSection>>() {
                            @Override
                            public Observable<? extends RestSection> call(final RestReportWithAuthorAndGroup fullReport) {
                                Timber.d("Author section api request %d", fullReport.report.section_id);
                                return mApiService.getSectionById(fullReport.report.section_id);
                            }
                        }).distinct();
                        // Regroups the enriched reports under those distinct sections, so each
                        // section can be saved once with all of its reports.
                        final Observable<List<RestSectionWithReports>> sectionsFull = fullSections(reportsFull, sections);
                        // Pairs the one author with the one grouped list and writes everything in
                        // a single step: sections with their reports first, then the author.
                        return Observable.zip(Observable.from(restAuthor), sectionsFull, new Func2<RestAuthor, List<RestSectionWithReports>, AuthorWithReports>() {
                            @Override
                            public AuthorWithReports call(RestAuthor restAuthor, List<RestSectionWithReports> restSectionWithReportses) {
                                Timber.d("Author and merge sections save");
                                final DatabaseCompartment compartment = mDatabaseService.request();
                                for (RestSectionWithReports section : restSectionWithReportses) {
                                    Section.save(Section.fromRest(section.restSection, section.restReports), compartment);
                                }
                                final long id = Author.save(Author.fromRest(restAuthor), compartment);
                                // Reads the author back by the row id that save returned, so the
                                // result carries database ids and not REST fields.
                                final Author author = Author.fromDatabase(compartment, id);
                                final List<Report> reports = Report.allByAuthorId(compartment, author._id);
                                return new AuthorWithReports(author, reports);
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                });
            }
        });
    }

    // Groups the loaded reports under the sections they belong to.
    private Observable<List<RestSectionWithReports>> fullSections(Observable<RestReportWithAuthorAndGroup> reports, Observable<RestSection> sections) {
        // Both inputs are turned into lists first, so grouping waits until every report and every
        // section has arrived.
        return Observable.zip(reports.toList(), sections.toList(), new Func2<List<RestReportWithAuthorAndGroup>, List<RestSection>, List<RestSectionWithReports>>() {
            @Override
            public List<RestSectionWithReports> call(List<RestReportWithAuthorAndGroup> fullReports, List<RestSection> restSections) {
                final List<RestSectionWithReports> trueSections = new ArrayList<RestSectionWithReports>();
                // Nested scan over sections and reports. Reports with section_id 3, 3 and 5 and
                // sections [3, 5] give 3 with two reports and 5 with one. A report whose section
                // is not in the list is left out, and a section with no matching report gets an
                // empty list.
                for (RestSection restSection : restSections) {
                    final long id = restSection.section_id;
                    final List<RestReportWithAuthorAndGroup> reports = new ArrayList<RestReportWithAuthorAndGroup>();
                    for(RestReportWithAuthorAndGroup fullReport : fullReports) {
                        if (id == fullReport.report.section_id)
                            reports.add(fullReport);
                    }
                    trueSections.add(new RestSectionWithReports(restSection, reports));
                }
                return trueSections;
            }
        });
    }

    public Observable<ReportWithSection> getReportById(final long serverId) {
        return Observable.create(new RequestFunction<ReportWithSection>() {
            @Override
            protected ReportWithSection request() {
                final DatabaseCompartment compartment = mDatabaseService.request();
                // Reads only the database. The section is found through the report's section_id,
                // so the report has to be stored already, for example by updateReportById.
                final Report report = Report.fromDatabaseByServerId(compartment, serverId);
                final Section section = Section.fromDatabase(compartment, report.section_id);
                return new ReportWithSection(report, section);
            }
        });
    }

    public Observable<ReportWithSection> updateReportById(final long serverId) {
        return mApiService.withAuthenticationToken().flatMap(new Func1<AuthenticationToken, Observable<? extends ReportWithSection>>() {
            @Override
            public Observable<? extends ReportWithSection> call(final AuthenticationToken authenticationToken) {
                return mApiService.getReportById(authenticationToken, serverId).flatMap(new Func1<RestReport, Observable<ReportWithSection>>() {
                    @Override
                    public Observable<ReportWithSection> call(final RestReport restReport) {
                        // Wraps the single report so FULL_REPORTS can add its authors and group.
                        final Observable<RestReportWithAuthorAndGroup> report = Observable.from(restReport).flatMap(FULL_REPORTS);
                        final Observable<RestSection> section = mApiService.getSectionById(restReport.section_id);
                        // zip waits for both the enriched report and its section before saving.
                        return Observable.zip(report, section, new Func2<RestReportWithAuthorAndGroup, RestSection, ReportWithSection>() {
                            @Override
                            public ReportWithSection call(RestReportWithAuthorAndGroup restReport, RestSection restSection) {
                                final DatabaseCompartment compartment = mDatabaseService.request();
                                // The section is saved with a one-element report list that holds
                                // just this report.
                                Section.save(Section.fromRest(restSection, Arrays.asList(restReport)), compartment);
                                // The result is read back from the database after the save and not
                                // built from the REST objects.
                                final Report report = Report.fromDatabaseByServerId(compartment, serverId);
                                final Section section = Section.fromDatabase(compartment, report.section_id);
                                return new ReportWithSection(report, section);
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                });
            }
        });
    }

    // Loads a report's authors and group from the API.
    private final Func1<RestReport, Observable<RestReportWithAuthorAndGroup>> FULL_REPORTS = new Func1<RestReport, Observable<RestReportWithAuthorAndGroup>>() {
        // Used with flatMap in loadSections, updateAuthorById and updateReportById. Each report
        // makes one group request plus one request per author id.
        @Override
        public Observable<RestReportWithAuthorAndGroup> call(RestReport report) {
            Timber.d("Reports author from api request");
            final Observable<RestReportGroup> group = mApiService.getReportGroupById(report.report_group_id);
            // toList() emits an empty list when the report has no authors, so zip still gets a
            // value.
            final Observable<List<RestAuthor>> authors = Observable.from(report.authors).flatMap(new Func1<Long, Observable<RestAuthor>>() {
                @Override
                public Observable<RestAuthor> call(Long id) {
                    return mApiService.getAuthorById(id);
                }
            }).toList();
            // zip emits one combined report once the report, its author list and its group are all
            // present. subscribeOn moves these requests to the io scheduler.
            return Observable.zip(Observable.from(report), authors, group, new Func3<RestReport, List<RestAuthor>, RestReportGroup, RestReportWithAuthorAndGroup>() {
                @Override
                public RestReportWithAuthorAndGroup call(RestReport restReport, List<RestAuthor> restAuthors, RestReportGroup restReportGroup) {
                    return new RestReportWithAuthorAndGroup(restReport, restAuthors, restReportGroup);
                }
            }).subscribeOn(Schedulers.io());
        }
    };
}
