/*
 * Shows the user's favorite reports in a list and lets the user open a report, add or remove
 * favorites, and switch an edit mode from the action bar. The screen builds a Module that holds
 * its view state, and the graph uses it to create one adapter and one Presenter. On onLoad the
 * Presenter requests favorites, fills the adapter, chooses the list or the empty view, and then
 * restores view state. The Presenter receives row events because it registers itself as the
 * adapter's listener. Every data request runs on the io scheduler and reports back on the main
 * thread, and dropView cancels the subscriptions that are still stored.
 */
package com.veltania.exposystems.screens;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.veltania.exposystems.R;
import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.api.model.Response;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.transforms.FavoritesTransforms;
import com.veltania.exposystems.data.view.FavoritesCompoundData;
import com.veltania.exposystems.views.FavoritesView;
import com.veltania.exposystems.views.schedule.SchedulePageView;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Flow's Layout annotation names the layout resource inflated for this screen.
 */
@Layout(R.layout.favorites_view)
public class FavoritesScreen extends DrawerAppScreen {
    @Override
    protected int getTitleResId() {
        return R.string.favorites_screen_title;
    }

    @Override
    public String getMortarScopeName() {
        // The scope name is the simple class name, FavoritesScreen, so every instance of this
        // screen yields the same name.
        return getClass().getSimpleName();
    }

    @Override
    public Object getDaggerModule() {
        // The module carries the screen's view state into the graph, where the Presenter's
        // constructor receives it.
        return new Module(getViewState());
    }

    @Override
    protected int getIconResId() {
        return R.drawable.favorites_view_icon;
    }

    /**
     * Extends the DrawerNavigation graph. complete = false lets Context, Picasso and the
     * Presenter's other dependencies come from that parent graph rather than from this module.
     */
    @dagger.Module(
            addsTo = DrawerNavigation.Module.class,
            injects = FavoritesView.class,
            complete = false
    )
    public static final class Module {
        /**
         * Marked nullable; provideViewState returns it unchanged, including when it is null.
         */
        @Nullable
        private final SparseArray<Parcelable> viewState;

        protected Module(SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            // Not scoped, so each request calls this method again, but it always returns the same
            // array reference.
            return viewState;
        }

        /**
         * Singleton, so the Presenter and FavoritesView share one adapter within this graph.
         */
        @Provides
        @Singleton
        FavoritesView.Adapter provideAdapter(Context context, Picasso picasso) {
            return new FavoritesView.Adapter(context, picasso);
        }
    }

    /**
     * One instance per graph. It drives FavoritesView and also acts as the adapter's listener for
     * report clicks and favorite toggles.
     */
    @Singleton
    public static final class Presenter extends StateViewPresenter<FavoritesView>
            implements SchedulePageView.ScheduleAdapter.OnClickListener {
        private ActionBarOwner mActionBarOwner;
        private Flow mFlow;
        private FavoritesView.Adapter mAdapter;
        @Nonnull
        private DataService mDataService;

        /**
         * These fields hold the subscriptions of the latest favorite, unfavorite and load
         * requests; dropView cancels whichever of them are non-null.
         */
        @Nullable
        private Subscription favoriteRequest;
        @Nullable
        private Subscription unfavoriteRequest;
        @Nullable
        private Subscription request;

        @Inject
        public Presenter(DataService dataService,
                         FavoritesView.Adapter adapter,
                         Flow flow,
                         ActionBarOwner actionBarOwner,
                         SparseArray<Parcelable> viewState
        ) {
            super(viewState);
            this.mAdapter = adapter;
            this.mActionBarOwner = actionBarOwner;
            // From here on, the adapter reports row clicks and favorite toggles to this presenter.
            this.mAdapter.setOnClickListener(this);
            this.mDataService = dataService;
            this.mFlow = flow;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // loadFavorites only starts the request and the list appears later, so the action bar
            // is configured before any data arrives.
            loadFavorites();
            configureActionBar();
            Map<String, String> flurryArgument = new HashMap<String,String>();
            // Logs the screen-open analytics event with an empty argument map.
            FlurryAgent.logEvent(getView().getResources().getString(R.string.flurry_favourites),
                    flurryArgument);
        }

        /**
         * Public so that the edit-mode action can reload the list after editing. Each call
         * replaces request with the new subscription.
         */
        public void loadFavorites() {
            // getFavorites runs on the io scheduler and its results arrive on the main thread.
            // Because map follows observeOn, the TO_VIEW transform also runs on the main thread.
            request = mDataService.getFavorites()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(FavoritesTransforms.TO_VIEW)
                    .subscribe(new Action1<FavoritesCompoundData>() {
                        @Override
                        public void call(FavoritesCompoundData favorites) {
                            Timber.d("Favorites received %d", favorites.favoritesData.size());
                            FavoritesView view = getView();
                            // The view may be gone by the time the result arrives. In that case
                            // nothing is shown and the view state is not restored.
                            if (view != null) {
                                // A non-empty result replaces the adapter data and shows the list.
                                // An empty result shows the empty view and leaves the adapter's
                                // earlier data in place.
                                if (!favorites.isEmpty()) {
                                    mAdapter.setData(favorites);
                                    view.showList();
                                } else {
                                    view.showEmptyView();
                                }
                                // Runs only after the list or the empty view has been chosen, so
                                // the saved state is applied to the content that will be shown.
                                restoreViewState();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            // Failures are only logged at debug level; the view keeps what it
                            // showed before, and no retry is made.
                            Timber.d(error, "Favorites request error");
                        }
                    });
        }

        public FavoritesView.Adapter getAdapter() {
            return mAdapter;
        }

        @Override
        public void dropView(FavoritesView view) {
            super.dropView(view);
            // Cancels the request that each field holds, so its callback never runs. Nulling the
            // fields makes a repeated drop a no-op.
            if (request != null) {
                request.unsubscribe();
                request = null;
            }
            if (favoriteRequest != null) {
                favoriteRequest.unsubscribe();
                favoriteRequest = null;
            }
            if (unfavoriteRequest != null) {
                unfavoriteRequest.unsubscribe();
                unfavoriteRequest = null;
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Removes the menu action that configureActionBar installed.
            mActionBarOwner.clearMenu();
        }

        @Override
        public void onReportClicked(final Report report) {
            // In edit mode a click does nothing. Outside it, the click logs an analytics event and
            // opens the report.
            if (!mAdapter.isEditMode()) {
                Map<String, String> flurryArgument = new HashMap<String,String>();
                Resources res = getView().getResources();
                // The event carries the report's title, its section id as a string, and its
                // group's title, so report.group must be non-null here.
                flurryArgument.put(res.getString(R.string.flurry_argument_report_name), report.title);
                flurryArgument.put(res.getString(R.string.flurry_argument_report_section),
                        String.valueOf(report.section_id));
                flurryArgument.put(res.getString(R.string.flurry_argument_report_group),
                        report.group.title);
                FlurryAgent.logEvent(res.getString(R.string.flurry_favouries_report),
                        flurryArgument);

                // ReportScreen receives only the report's server_id, not the Report itself.
                mFlow.goTo(new ReportScreen(report.server_id));
            }
        }

        @Override
        public void onReportFavorited(final Report report) {
            // Replaces favoriteRequest, so dropView can cancel only this latest add. The final
            // Report is captured for the log lines and analytics in both callbacks.
            favoriteRequest = mDataService.addToFavorites(report)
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
                            Map<String, String> flurryArgument = new HashMap<String,String>();
                            Resources res = getView().getResources();
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_name),
                                    report.title);
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_section),
                                    String.valueOf(report.section_id));
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_group),
                                    report.group.title);
                            FlurryAgent.logEvent(res.getString(R.string.flurry_favourites_favourites_add),
                                    flurryArgument);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            // The error is logged with the report id and nothing else changes
                            // here.
                            Timber.e(error, "Report with id = %d favorite error", report.server_id);
                        }
                    });
        }

        @Override
        public void onReportUnfavorited(final Report report) {
            // Follows the same path as onReportFavorited, but removes the report and keeps its
            // subscription in unfavoriteRequest.
            unfavoriteRequest = mDataService.removeFromFavorites(report)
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
                            Map<String, String> flurryArgument = new HashMap<String,String>();
                            Resources res = getView().getResources();
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_name),
                                    report.title);
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_section),
                                    String.valueOf(report.section_id));
                            flurryArgument.put(res.getString(R.string.flurry_argument_report_group),
                                    report.group.title);
                            FlurryAgent.logEvent(res.getString(R.string.flurry_schedule_favourites_remove),
                                    flurryArgument);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            Timber.e(error, "Report with id = %d unfavorite error", report.server_id);
                        }
                    });
        }

        /**
         * Logs an analytics event, then navigates to ScheduleScreen.
         */
        public void openReports() {
            FlurryAgent.logEvent(getView().getResources().getString(R.string.flurry_favourites_schedule));
            mFlow.goTo(new ScheduleScreen());
        }

        /**
         * Builds a single action-bar button that toggles the adapter's edit mode. It calls itself
         * again after each toggle so that the button's title and icon follow the new mode.
         */
        private void configureActionBar() {
            View view = getView();

            // Without an attached view and its context, no title can be resolved, so the action
            // bar is left unchanged.
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    // Captured as final when the button is built, so the click handler acts on
                    // this value and not on the adapter's mode at click time.
                    final boolean editMode = mAdapter.isEditMode();
                    // Example: outside edit mode the button reads favorites_edit with icon 0. One
                    // tap sets edit mode and rebuilds the button as favorites_confirm with the
                    // check icon. A second tap reloads favorites and returns the button to
                    // favorites_edit.
                    String title = context.getString(editMode
                            ? R.string.favorites_confirm
                            : R.string.favorites_edit);

                    ActionBarOwner.MenuAction action = new ActionBarOwner.MenuAction(title,
                            new Action0() {
                                @Override
                                public void call() {
                                    // Leaving edit mode reloads favorites from the data service;
                                    // entering edit mode does not.
                                    if (editMode) {
                                        loadFavorites();
                                    }
                                    mAdapter.setEditMode(!editMode);
                                    // The rebuild is needed because the action captured editMode.
                                    // Without it, every tap would set the same mode again.
                                    configureActionBar();
                                }
                            }, editMode ? R.drawable.check : 0);

                    // Keeps the current config, gives it a one-element action list, and writes it
                    // back so that the action bar shows the button.
                    ActionBarOwner.Config config = mActionBarOwner.getConfig()
                            .withAction(Arrays.asList(action));
                    mActionBarOwner.setConfig(config);
                }
            }
        }
    }
}
