/*
 * Shows one report, chosen by its id, with favourite and share actions in the action bar. The
 * screen builds a module from its saved view state and its id. The module turns the id into a
 * singleton report observable from DataService, and the singleton presenter subscribes to it when
 * its view loads. On each report it receives, the presenter binds it into the view and keeps it.
 * Once, it also builds two action bar configs: add-to-favourites plus share, and remove plus
 * share. It picks between them using the report's favourited flag. Each favourite toggle sends the
 * change to DataService, flips the local flag and swaps the config. dropView cancels all three
 * kinds of pending request.
 */
package com.veltania.exposystems.screens;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.view.ReportWithSection;
import com.veltania.exposystems.views.ReportView;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

@Layout(R.layout.report_view)
public class ReportScreen extends AppScreen {

    /**
     * Selects the report, names the scope and is passed to the module.
     */
    public final long id;

    public ReportScreen(long id) {
        this.id = id;
    }

    @Override
    protected int getTitleResId() {
        return R.string.report_screen_title;
    }

    @Override
    public String getMortarScopeName() {
        // Appending the id gives each report its own scope; for example, id 42 yields
        // "ReportScreen_42", so two reports don't share a presenter.
        return getClass().getSimpleName() + "_" + id;
    }

    @Override
    public Object getDaggerModule() {
        return new Module(getViewState(), id);
    }

    @dagger.Module(addsTo = DrawerNavigation.Module.class, injects = ReportView.class, complete = false)
    public static final class Module {

        private final long id;

        private final SparseArray<Parcelable> viewState;

        public Module(SparseArray<Parcelable> viewState, long id) {
            this.viewState = viewState;
            this.id = id;
        }

        @Provides @Singleton
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides @Singleton
        Observable<ReportWithSection> provideReport(DataService dataService) {
            return dataService.getReportById(id);
        }
    }

    @Singleton
    public static final class Presenter extends StateViewPresenter<ReportView> {

        /**
         * These three subscriptions are tracked only so that dropView can cancel whichever is
         * still pending.
         */
        @Nullable
        private Subscription request;

        @Nullable
        private Subscription mFavouriteRequest;

        @Nullable
        private Subscription mUnfavouriteRequest;

        private final Flow mFlow;

        private final Picasso mPicasso;

        private final DataService mDataService;

        /**
         * The report last received, with its favourited flag updated locally after each toggle.
         * Share checks it for null; the favourite handlers read it without checking.
         */
        @Nullable
        private Report mReport;

        /**
         * The full report as delivered; the favourite calls send its report field, which is not
         * updated by the local flag flips.
         */
        private ReportWithSection mReportWithSection;

        private Observable<ReportWithSection> mReportObservable;

        private ActionBarOwner.Config mAddConfig;
        private ActionBarOwner.Config mRemoveConfig;
        /**
         * True once the configs are built and one has been applied; this keeps initActionBar from
         * rebuilding them on later deliveries.
         */
        private boolean mActionBarInit;

        private ActionBarOwner mOwner;

        @Inject
        public Presenter(SparseArray<Parcelable> viewState,
                         Flow flow,
                         Picasso picasso,
                         Observable<ReportWithSection> report,
                         ActionBarOwner owner,
                         DataService dataService) {
            super(viewState);
            mFlow = flow;
            mPicasso = picasso;
            mReportObservable = report;
            mOwner = owner;
            mDataService = dataService;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            final ReportView view = getView();

            // With no view attached, loading is skipped entirely, including the base onLoad.
            if (view != null) {
                super.onLoad(savedInstanceState);

                // The observable is subscribed on the IO scheduler and observed on the main
                // thread, so all view calls in the callbacks run on the main thread.
                request = mReportObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ReportWithSection>() {
                            @Override
                            public void call(ReportWithSection report) {
                                Timber.d("Report received id %d", report.report.server_id);
                                view.bindTo(report, mPicasso);
                                view.showReport();

                                // The report is stored after binding it, so the action handlers
                                // act on the latest report delivered.
                                mReportWithSection = report;
                                mReport = report.report;

                                // Called on every delivery, but it builds configs only on the
                                // first call that has a report.
                                initActionBar();

                                // The analytics event records the report's title, its section id
                                // as a string and its group title, under keys read from resources.
                                Map<String, String> flurryArgument = new HashMap<String, String>();
                                Resources res = getView().getResources();
                                flurryArgument.put(res.getString(R.string.flurry_argument_report_name), mReport.title);
                                flurryArgument.put(res.getString(R.string.flurry_argument_report_section), String.valueOf(mReport.section_id));
                                flurryArgument.put(res.getString(R.string.flurry_argument_report_group), mReport.group.title);
                                FlurryAgent.logEvent(res.getString(R.string.flurry_report), flurryArgument);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable, "Report request error");
                                // On error, progress is shown only if no report is already
                                // displayed, so an earlier report stays on screen.
                                if (!view.reportShown()) {
                                    view.showProgress();
                                }
                            }
                        });
            }
        }

        private void initActionBar() {

            if (!mActionBarInit) {
                // Both configs hold two actions, the favourite action first and share second;
                // share is the same instance in both.
                List<ActionBarOwner.MenuAction> addConfigActionList = new ArrayList<ActionBarOwner.MenuAction>(2);
                ActionBarOwner.MenuAction shareAction =
                        new ActionBarOwner.MenuAction("", new Action0() {
                            @Override
                            public void call() {
                                share();
                            }
                        }, R.drawable.ic_action_share_);

                ActionBarOwner.MenuAction addAction =
                        new ActionBarOwner.MenuAction("", new Action0() {
                            @Override
                            public void call() {
                                addToFavourites();
                            }
                        }, R.drawable.ic_action_star);
                addConfigActionList.add(addAction);
                addConfigActionList.add(shareAction);
                // Both configs are derived from the owner's config at this moment, so they keep
                // whatever title and settings it had.
                mAddConfig = mOwner.getConfig().withAction(addConfigActionList);

                List<ActionBarOwner.MenuAction> removeConfigActionList = new ArrayList<ActionBarOwner.MenuAction>(2);
                ActionBarOwner.MenuAction removeAction = new ActionBarOwner.MenuAction("", new Action0() {
                    @Override
                    public void call() {
                        removeFromFavourites();
                    }
                }, R.drawable.report_star_fav);

                removeConfigActionList.add(removeAction);
                removeConfigActionList.add(shareAction);
                mRemoveConfig = mOwner.getConfig().withAction(removeConfigActionList);
                // If there is no report yet, the flag stays false and the next call rebuilds the
                // configs.
                if (mReport != null) {
                    // A favourited report gets the remove config (filled star icon); an
                    // unfavourited one gets the add config.
                    mOwner.setConfig(mReport.favorited ? mRemoveConfig : mAddConfig);
                    mActionBarInit = true;
                }
            }
        }

        private void addToFavourites() {
            // The response and any error are both ignored, so the local state below changes even
            // if the request fails.
            mFavouriteRequest = mDataService.addToFavorites(mReportWithSection.report)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });

            Map<String, String> flurryArgument = new HashMap<String, String>();
            Resources res = getView().getResources();
            flurryArgument.put(res.getString(R.string.flurry_argument_report_name), mReport.title);
            flurryArgument.put(res.getString(R.string.flurry_argument_report_section), String.valueOf(mReport.section_id));
            flurryArgument.put(res.getString(R.string.flurry_argument_report_group), mReport.group.title);
            FlurryAgent.logEvent(res.getString(R.string.flurry_report_favourites_add), flurryArgument);

            // The local flag is inverted without waiting for the server (false becomes true), and
            // the remove action replaces the add action.
            mReport = mReport.withFavorited(!mReport.favorited);
            mOwner.setConfig(mRemoveConfig);
        }

        private void removeFromFavourites() {
            mUnfavouriteRequest = mDataService.removeFromFavorites(mReportWithSection.report)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });

            Map<String, String> flurryArgument = new HashMap<String, String>();
            Resources res = getView().getResources();
            flurryArgument.put(res.getString(R.string.flurry_argument_report_name), mReport.title);
            flurryArgument.put(res.getString(R.string.flurry_argument_report_section), String.valueOf(mReport.section_id));
            flurryArgument.put(res.getString(R.string.flurry_argument_report_group), mReport.group.title);
            FlurryAgent.logEvent(res.getString(R.string.flurry_report_favourites_remove), flurryArgument);
            
            // Mirrors addToFavourites: the flag flips from true to false, and the add action
            // returns.
            mReport = mReport.withFavorited(!mReport.favorited);
            mOwner.setConfig(mAddConfig);
        }

        private void share() {
            // Share proceeds only when a report, an attached view and its context all exist;
            // otherwise the tap does nothing.
            if (mReport != null) {
                View view = getView();
                if (view != null) {
                    Context context = view.getContext();
                    if (context != null) {
                        Map<String, String> flurryArgument = new HashMap<String, String>();
                        Resources res = getView().getResources();
                        flurryArgument.put(res.getString(R.string.flurry_argument_report_name), mReport.title);
                        flurryArgument.put(res.getString(R.string.flurry_argument_report_section), String.valueOf(mReport.section_id));
                        flurryArgument.put(res.getString(R.string.flurry_argument_report_group), mReport.group.title);
                        FlurryAgent.logEvent(res.getString(R.string.flurry_report_share), flurryArgument);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // Clears the chooser's target activity from this task when the task is
                        // reset from the launcher.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.setType("text/plain");
                        // The shared text is the report's sharePage value, as plain text.
                        intent.putExtra(Intent.EXTRA_TEXT, mReport.sharePage);
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
                    }
                }
            }
        }

        @Override
        public void dropView(ReportView view) {
            // The base class is dropped first, then each pending request is cancelled and cleared,
            // so a repeated drop does nothing.
            super.dropView(view);

            if (request != null) {
                request.unsubscribe();
                request = null;
            }

            if (mFavouriteRequest != null) {
                mFavouriteRequest.unsubscribe();
                mFavouriteRequest = null;
            }

            if (mUnfavouriteRequest != null) {
                mUnfavouriteRequest.unsubscribe();
                mUnfavouriteRequest = null;
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Clears the menu so this report's favourite and share actions don't stay in the
            // shared action bar after the scope ends.
            mOwner.clearMenu();
        }

        /**
         * Logs the author's name as an analytics event, then navigates to that author's screen
         * using the author's server_id.
         */
        public void onAuthorClick(Author author) {
            Map<String, String> flurryArgument = new HashMap<String, String>();
            Resources res = getView().getResources();
            flurryArgument.put(res.getString(R.string.flurry_argument_author_name), author.name);
            FlurryAgent.logEvent(res.getString(R.string.flurry_report_speaker), flurryArgument);

            mFlow.goTo(new AuthorScreen(author.server_id));
        }
    }
}
