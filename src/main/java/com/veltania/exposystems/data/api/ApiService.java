/*
 * Wraps the Retrofit service interfaces in RxJava Observables, so the rest of the app receives
 * sections, reports, authors, favorites, report groups and the survey as streams. Each get method
 * first checks connectivity and returns an empty Observable when offline. It then defers a
 * blocking service call into Observable.create and unwraps the response envelope with map or
 * flatMap. authorize starts the login request at once and stores the token in a ReplaySubject,
 * which withAuthenticationToken and getFavorites read later, so authorize must run before those
 * two. Only some methods move work to the io scheduler; the rest run the request on whichever
 * thread subscribes.
 */
package com.veltania.exposystems.data.api;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veltania.exposystems.data.api.model.AuthResponse;
import com.veltania.exposystems.data.api.model.AuthenticationToken;
import com.veltania.exposystems.data.api.model.AuthorByIdResponse;
import com.veltania.exposystems.data.api.model.AuthorsResponse;
import com.veltania.exposystems.data.api.model.FavoritesListResponse;
import com.veltania.exposystems.data.api.model.ReportByIdResponse;
import com.veltania.exposystems.data.api.model.ReportGroupByIdResponse;
import com.veltania.exposystems.data.api.model.ReportsBySectionResponse;
import com.veltania.exposystems.data.api.model.Response;
import com.veltania.exposystems.data.api.model.RestAuthor;
import com.veltania.exposystems.data.api.model.RestReport;
import com.veltania.exposystems.data.api.model.RestReportGroup;
import com.veltania.exposystems.data.api.model.RestSection;
import com.veltania.exposystems.data.api.model.RestSurvey;
import com.veltania.exposystems.data.api.model.RestSurveyResponse;
import com.veltania.exposystems.data.api.model.SectionByIdResponse;
import com.veltania.exposystems.data.api.model.SectionsResponse;
import com.dortero.arch.core.rx.RequestFunction;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

/**
 * Singleton scope means the cached token below is shared by every injection site of this graph.
 */
@Singleton
public class ApiService {
    private final Context mContext;
    private final AuthorizationService mAuthorizationService;
    private final SectionsService mSectionsService;
    private final FavoritesService mFavoritesService;
    private final AuthorsService mAuthorsService;
    private final ReportGroupsService mReportGroupsService;
    private final SurveyService mSurveyService;
    
    /**
     * Null until authorize is first called; each authorize call replaces it with a fresh subject.
     */
    @Nullable
    private ReplaySubject<AuthenticationToken> mCachedAuthorizationToken;

    @Inject
    public ApiService(
            Application application,
            AuthorizationService authorizationService,
            SectionsService sectionsService,
            FavoritesService favoritesService,
            AuthorsService authorsService,
            ReportGroupsService reportGroupsService,
            SurveyService surveyService) {
        mContext = application;
        mAuthorizationService = authorizationService;
        mSectionsService = sectionsService;
        mFavoritesService = favoritesService;
        mAuthorsService = authorsService;
        mReportGroupsService = reportGroupsService;
        mSurveyService = surveyService;
    }

    /**
     * The request is subscribed here rather than on the caller's subscribe, so it runs even if the
     * returned Observable is ignored. The ReplaySubject keeps the single token, or the error, and
     * replays it to every later subscriber. Subscribers to a subject from an earlier call keep
     * receiving that older result.
     */
    public Observable<AuthenticationToken> authorize(final DeviceToken token,
                                                     final DeviceType type) {
        Timber.d("Authentication request %s : %s", token.toString(), type.toString());
        // The subject replays the token to everyone who later asks for it via withAuthenticationToken()
        mCachedAuthorizationToken = ReplaySubject.create();

        Observable.create(new RequestFunction<AuthResponse>() {
            @Override
            protected AuthResponse request() {
                // Retrofit turns token and type into query values through their toString, so the
                // raw device ID and the lowercase device type value are sent.
                return mAuthorizationService.authorize(token, type);
            }
        }).map(new Func1<AuthResponse, AuthenticationToken>() {
            @Override
            public AuthenticationToken call(AuthResponse authResponse) {
                Timber.d("Initial authorization token received");
                return new AuthenticationToken(authResponse.authentication_token);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mCachedAuthorizationToken);

        return mCachedAuthorizationToken;
    }

    /**
     * Returns the same subject that authorize created, so a subscriber arriving after the response
     * still gets the token. Before any authorize call, it fails at once with IllegalStateException
     * instead of waiting.
     */
    public Observable<AuthenticationToken> withAuthenticationToken() {
        Timber.d("Authentication cache request");

        return mCachedAuthorizationToken == null
                ? Observable.<AuthenticationToken>error(new IllegalStateException("Not authorized"))
                : mCachedAuthorizationToken;
    }

    public Observable<RestSection> getSections() {
        // Connectivity is checked when the method is called, not when the result is subscribed. An
        // Observable built while online still makes the request if the network drops later, and
        // offline it completes at once with no items and no error.
        if (!hasNetworkConnection()) {
            return Observable.empty();
        }
        // No scheduler is applied here, so the blocking call runs on the subscribing thread.
        return Observable.create(new RequestFunction<SectionsResponse>() {

            @Override
            protected SectionsResponse request() {
                return mSectionsService.sections();
            }
        }).flatMap(new Func1<SectionsResponse, Observable<? extends RestSection>>() {
            @Override
            public Observable<? extends RestSection> call(SectionsResponse sectionsResponse) {
                // Flattens the envelope so that each section is emitted as its own item; an empty
                // list completes without items.
                return Observable.from(sectionsResponse.sections);
            }
        });
    }

    public Observable<RestReport> getReportsBySection(final AuthenticationToken token, RestSection section) {
        if (!hasNetworkConnection()) {
            return Observable.empty();
        }
        // Copied into a final local because the anonymous request class can only capture final
        // variables.
        final long sectionId = section.section_id;
        return Observable.create(new RequestFunction<ReportsBySectionResponse>() {
            @Override
            protected ReportsBySectionResponse request() {
                Timber.d("Reports request with id = %d", sectionId);
                return mSectionsService.reportsBySection(sectionId, token);
            }
        }).flatMap(new Func1<ReportsBySectionResponse, Observable<RestReport>>() {
            @Override
            public Observable<RestReport> call(ReportsBySectionResponse response) {
                return Observable.from(response.reports);
            }
        });
    }

    public Observable<RestAuthor> getAuthors() {
        if (!hasNetworkConnection()) {
            return Observable.empty();
        }
        // Unlike getSections, this stream subscribes on the io scheduler and delivers on the
        // Android main thread, so callers may subscribe from the UI thread.
        return Observable.create(new RequestFunction<AuthorsResponse>() {
            @Override
            protected AuthorsResponse request() {
                Timber.d("Authors api request");
                return mAuthorsService.authors();
            }
        }).flatMap(new Func1<AuthorsResponse, Observable<? extends RestAuthor>>() {
            @Override
            public Observable<? extends RestAuthor> call(AuthorsResponse authorsResponse) {
                return Observable.from(authorsResponse.authors);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestAuthor> getAuthorById(final long id) {
        if (!hasNetworkConnection()) {
            return Observable.empty();
        }
        return Observable.create(new RequestFunction<AuthorByIdResponse>() {
            @Override
            protected AuthorByIdResponse request() {
                Timber.d("Author api request with id = %d", id);
                return mAuthorsService.authorById(id);
            }
        })
        .map(new Func1<AuthorByIdResponse, RestAuthor>() {
            @Override
            public RestAuthor call(AuthorByIdResponse authorByIdResponse) {
                return authorByIdResponse.author;
            }
        });
    }

    /**
     * Unlike the get methods, this blocks the calling thread and does no connectivity check, so it
     * has to run off the main thread. The service's FavoritesChangeResponse is returned as a
     * Response.
     */
    public Response addToFavorites(AuthenticationToken token, long reportId) {
        return mFavoritesService.addToFavorites(token, reportId);
    }

    public Response removeFromFavorites(AuthenticationToken token, long reportId) {
        return mFavoritesService.removeFromFavorites(token, reportId);
    }

    public Observable<RestReportGroup> getReportGroupById(final long groupId) {
        if (!hasNetworkConnection()) {
            return Observable.empty();
        }
        // A negative group id never reaches the server; the result comes from
        // RestReportGroup.EMPTY instead. The connectivity check comes first, so when offline even
        // a negative id yields an empty stream.
        if (groupId < 0) {
            return Observable.from(RestReportGroup.EMPTY);
        }
        return Observable.create(new RequestFunction<ReportGroupByIdResponse>() {
            @Override
            protected ReportGroupByIdResponse request() {
                return mReportGroupsService.reportGroupById(groupId);
            }
        })
        .map(new Func1<ReportGroupByIdResponse, RestReportGroup>() {
            @Override
            public RestReportGroup call(ReportGroupByIdResponse reportGroupByIdResponse) {
                return reportGroupByIdResponse.group;
            }
        });
    }

    public Observable<RestReport> getReportById(final AuthenticationToken token, final long id) {
        if (!hasNetworkConnection()) {
            return Observable.empty();
        }
        return Observable.create(new RequestFunction<ReportByIdResponse>() {
            @Override
            protected ReportByIdResponse request() {
                return mSectionsService.reportById(id, token);
            }
        })
                .map(new Func1<ReportByIdResponse, RestReport>() {
                    @Override
                    public RestReport call(ReportByIdResponse reportByIdResponse) {
                        return reportByIdResponse.report;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestSection> getSectionById(final long sectionId) {
        if (!hasNetworkConnection()) {
            return Observable.empty();
        }
        return Observable.create(new RequestFunction<SectionByIdResponse>() {
            @Override
            protected SectionByIdResponse request() {
                return mSectionsService.sectionById(sectionId);
            }
        })
        .map(new Func1<SectionByIdResponse, RestSection>() {
            @Override
            public RestSection call(SectionByIdResponse sectionByIdResponse) {
                return sectionByIdResponse.section;
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestReport> getFavorites() {
        if (!hasNetworkConnection()) {
            return Observable.empty();
        }
        // Builds on withAuthenticationToken, so it errors with IllegalStateException if authorize
        // has not run, and waits for the login response if that is still in flight. The favorites
        // request is made only after a token arrives.
        return withAuthenticationToken()
                .flatMap(new Func1<AuthenticationToken, Observable<? extends RestReport>>() {
                    @Override
                    public Observable<? extends RestReport> call(final AuthenticationToken token) {
                        return Observable.create(new RequestFunction<FavoritesListResponse>() {
                            @Override
                            protected FavoritesListResponse request() {
                                Timber.d("Favorites api request");
                                return mFavoritesService.favorites(token);
                            }
                        })
                        .flatMap(new Func1<FavoritesListResponse, Observable<? extends RestReport>>() {
                            @Override
                            public Observable<? extends RestReport> call(FavoritesListResponse response) {
                                Timber.d("Favorites from api %d", response.reports.size());
                                return Observable.from(response.reports);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As in getSections, no scheduler is set, so the request runs on the subscribing thread.
     */
    public Observable<RestSurvey> getSurvey() {
        if (!hasNetworkConnection()) {
            return Observable.empty();
        }
        return Observable.create(new RequestFunction<RestSurveyResponse>() {
            @Override
            protected RestSurveyResponse request() {
                return mSurveyService.getSurvey();
            }
        })
                .map(new Func1<RestSurveyResponse, RestSurvey>() {
                    @Override
                    public RestSurvey call(RestSurveyResponse restSurveyResponse) {
                        return restSurveyResponse.survey;
                    }
                });
    }

    /**
     * Reads the active network from the system ConnectivityManager. No active network counts as
     * offline, while a connection that is still being set up counts as online.
     */
    public boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
