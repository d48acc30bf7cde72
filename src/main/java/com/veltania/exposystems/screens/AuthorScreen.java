/*
 * Shows one author, chosen by id, together with that author's reports. Both the scope name and the
 * Dagger module carry the id, so each author gets its own graph, and in that graph the Observable
 * from DataService.getAuthorById is a singleton. The Presenter subscribes to that Observable on
 * each load, keeps the received author in mAuthor, binds it to AuthorView and logs Flurry events;
 * share and the social-link handler read mAuthor later. It puts a share action in the action bar
 * on load, sets the actions to null on destroy, and keeps its three subscriptions so dropView can
 * cancel them.
 */
package com.veltania.exposystems.screens;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.veltania.exposystems.R;
import com.veltania.exposystems.core.navigation.AppScreen;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.api.model.Response;
import com.veltania.exposystems.data.db.model.Link;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.view.AuthorWithReports;
import com.veltania.exposystems.views.AuthorView;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Flow reads this annotation to know which layout to inflate for the screen.
 */
@Layout(R.layout.author_view)
public class AuthorScreen extends AppScreen {

    /**
     * Server id of the author; it feeds both the scope name and the Module, which queries
     * DataService with it.
     */
    public long id;

    public AuthorScreen(long id) {
        this.id = id;
    }

    @Override
    protected int getTitleResId() {
        return R.string.author_screen_title;
    }

    @Override
    public String getMortarScopeName() {
        // Appends the id, so screens for different authors get different scopes: for id 42 the
        // name is com.veltania.exposystems.screens.AuthorScreen_42, while two screens with the
        // same id share one name.
        return getClass().getName() + "_" + id;
    }

    @Override
    public Object getDaggerModule() {
        // A new module on each call, carrying this screen's view state and id.
        return new Module(getViewState(), id);
    }

    /**
     * Not complete because Flow, Picasso, DataService and ActionBarOwner come from the graph this
     * one is added to, not from here; injects lets AuthorView get its fields from this graph.
     */
    @dagger.Module(complete = false, injects = AuthorView.class, addsTo = DrawerNavigation.Module.class)
    public static final class Module {

        /**
         * Null when there is no saved state; passed unchanged to the presenter through
         * provideViewState.
         */
        private final
        @Nullable
        SparseArray<Parcelable> viewState;

        private final long id;

        public Module(@Nullable SparseArray<Parcelable> viewState,
                      long id) {

            this.viewState = viewState;
            this.id = id;
        }

        @Provides
        @Nullable
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        /**
         * Singleton within this module's graph, so every request for the author Observable in the
         * same scope gets the one instance built for this id.
         */
        @Provides
        @Singleton
        Observable<AuthorWithReports> provideAuthor(DataService dataService) {
            return dataService.getAuthorById(id);
        }

    }

    /**
     * One instance per screen graph, so it outlives single views; view work must check getView()
     * and be cancelled in dropView.
     */
    @Singleton
    public static final class Presenter extends StateViewPresenter<AuthorView> {

        private final Observable<AuthorWithReports> mAuthorObservable;
        private final Flow mFlow;
        private final Picasso mPicasso;
        private final DataService mDataService;
        private final ActionBarOwner mActionBarOwner;

        /**
         * Live subscriptions, kept so dropView can unsubscribe them; each call that starts a
         * request overwrites its field.
         */
        private @Nullable Subscription request;
        private @Nullable Subscription favouriteRequest;
        private @Nullable Subscription unFavouriteRequest;
        /**
         * Null until the first author arrives; share checks this before using it.
         */
        private @Nullable AuthorWithReports mAuthor;

        @Inject
        public Presenter(@Nullable SparseArray<Parcelable> viewState,
                         Flow flow,
                         Observable<AuthorWithReports> authorObservable,
                         Picasso picasso,
                         DataService dataService,
                         ActionBarOwner actionBarOwner) {

            super(viewState);
            mFlow = flow;
            mAuthorObservable = authorObservable;
            mPicasso = picasso;
            mDataService = dataService;
            mActionBarOwner = actionBarOwner;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // The load runs on the io scheduler and the callbacks run on the main thread because
            // they touch views. Each onLoad subscribes again and stores the new subscription in
            // request.
            request = mAuthorObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AuthorWithReports>() {
                        @Override
                        public void call(AuthorWithReports author) {
                            Timber.d("Author received %d", author.author.server_id);
                            // Stored before the view check, so share and social links still have
                            // the author if it arrives while no view is attached.
                            mAuthor = author;
                            AuthorView view = getView();
                            if (view != null) {
                                view.bindTo(author, mPicasso);
                                view.showAuthor();

                                // The event is logged only while a view is present, because the
                                // string resources are taken from it.
                                Map<String, String> flurryArgument = new HashMap<String, String>();
                                Resources res = getView().getResources();
                                flurryArgument.put(res.getString(R.string.flurry_argument_author_name), mAuthor.author.name);
                                FlurryAgent.logEvent(res.getString(R.string.flurry_author), flurryArgument);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, "Author request error");
                            AuthorView view = getView();
                            // If an author is already on screen the error is only logged;
                            // otherwise the view switches to its progress state.
                            if (view != null && !view.authorShown()) {
                                view.showProgress();
                            }
                        }
                    });

            initActionBar();
        }

        private void initActionBar() {
            // Empty title with a share icon; pressing it calls share, which does nothing until an
            // author has loaded.
            ActionBarOwner.MenuAction shareAction = new ActionBarOwner.MenuAction("",
                    new Action0() {
                        @Override
                        public void call() {
                            share();
                        }
                    }, R.drawable.ic_action_share_);

            // Builds on the current config, with the share action as its only action, and applies
            // the result.
            ActionBarOwner.Config config = mActionBarOwner.getConfig()
                    .withAction(Arrays.asList(shareAction));

            mActionBarOwner.setConfig(config);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            // Sets the action list added in initActionBar to null when the presenter is destroyed.
            ActionBarOwner.Config config = mActionBarOwner.getConfig()
                    .withAction(null);

            mActionBarOwner.setConfig(config);
        }

        /**
         * Cancels the pending request of each field when the view goes away and nulls the fields,
         * so a second drop does nothing. Results of these requests are not delivered.
         */
        @Override
        public void dropView(AuthorView view) {
            super.dropView(view);

            if (request != null) {
                request.unsubscribe();
                request = null;
            }

            if (favouriteRequest != null) {
                favouriteRequest.unsubscribe();
                favouriteRequest = null;
            }

            if (unFavouriteRequest != null) {
                unFavouriteRequest.unsubscribe();
                unFavouriteRequest = null;
            }
        }

        /**
         * Logs the report's title, section id and group title, then navigates to a ReportScreen
         * keyed by the report's server id.
         */
        public void goToReport(Report report) {
            Map<String, String> flurryArgument = new HashMap<String, String>();
            Resources res = getView().getResources();
            flurryArgument.put(res.getString(R.string.flurry_argument_report_name), report.title);
            flurryArgument.put(res.getString(R.string.flurry_argument_report_section), String.valueOf(report.section_id));
            flurryArgument.put(res.getString(R.string.flurry_argument_report_group), report.group.title);
            FlurryAgent.logEvent(res.getString(R.string.flurry_author_report), flurryArgument);
            mFlow.goTo(new ReportScreen(report.server_id));
        }

        public void onSocialLinkClick(Link link) {
            View view = getView();

            // Nothing happens without a view and its context, since both the resources and the
            // activity start need them.
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    Map<String, String> flurryArgument = new HashMap<String, String>();
                    Resources res = getView().getResources();
                    flurryArgument.put(res.getString(R.string.flurry_argument_author_name), mAuthor.author.name);
                    FlurryAgent.logEvent(res.getString(R.string.flurry_author_social), flurryArgument);
                    String webSite = link.url;

                    String url = !webSite.startsWith("http://") && !webSite.startsWith("https://") ? "http://" + webSite : webSite;

                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Needed when the context is not an Activity, because starting an activity
                    // from another kind of context without this flag fails.
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(browserIntent);
                }
            }

        }

        public void addToFavourites(final Report report) {
            // The request runs on the io scheduler and answers on the main thread; only the
            // arrival of the Response is used, not its contents.
            favouriteRequest = mDataService.addToFavorites(report)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {
                            Timber.d("Report with id = %d favorited", report.server_id);
                            // Only the latest request of a kind is cancelled on dropView, so an
                            // earlier one can answer after the view is gone. Its event is then
                            // not logged.
                            if (getView() == null) {
                                return;
                            }
                            Map<String, String> flurryArgument = new HashMap<String, String>();
                            Resources res = getView().getResources();
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_name), report.title);
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_section), String.valueOf(report.section_id));
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_group), report.group.title);
                            FlurryAgent.logEvent(res.getString(R.string.flurry_author_report_favourites_add), flurryArgument);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures are only logged; the view is not told.
                            Timber.e(throwable, "Report with id = %d favorite error", report.server_id);
                        }
                    });
        }

        public void removeFromFavourites(final Report report) {
            // Same flow as addToFavourites, but it calls removeFromFavorites and uses its own
            // field and event name.
            unFavouriteRequest = mDataService.removeFromFavorites(report)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {
                            Timber.d("Report with id = %d unfavorited", report.server_id);
                            // Only the latest request of a kind is cancelled on dropView, so an
                            // earlier one can answer after the view is gone. Its event is then
                            // not logged.
                            if (getView() == null) {
                                return;
                            }
                            Map<String, String> flurryArgument = new HashMap<String, String>();
                            Resources res = getView().getResources();
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_name), report.title);
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_section), String.valueOf(report.section_id));
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_group), report.group.title);
                            FlurryAgent.logEvent(res.getString(R.string.flurry_author_report_favourites_remove), flurryArgument);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, "Report with id = %d unfavorite error",report.server_id);
                        }
                    });
        }

        /**
         * Needs a loaded author, a view and its context; if any of them is missing, the share
         * press does nothing.
         */
        private void share() {
            if (mAuthor != null) {
                AuthorView view = getView();

                if (view != null) {
                    Context context = view.getContext();

                    if (context != null) {
                        Map<String, String> flurryArgument = new HashMap<String, String>();
                        Resources res = getView().getResources();
                        flurryArgument.put(res.getString(R.string.flurry_argument_author_name), mAuthor.author.name);
                        FlurryAgent.logEvent(res.getString(R.string.flurry_author_share), flurryArgument);

                        // Plain-text send of the author's sharing URL; the flag asks for the
                        // target to open as a new document.
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, mAuthor.author.sharing_url);

                        // Wrapped in a chooser so the user picks the target app each time, titled
                        // with the share_title string.
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
                    }
                }

            }
        }

    }

}
