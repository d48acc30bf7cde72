/*
 * Defines the drawer-navigated schedule screen. The screen object supplies its title, icon and
 * Mortar scope name, plus a Dagger module that carries the saved view state. The singleton
 * Presenter loads sections in the background and feeds them to ScheduleView. It also handles the
 * schedule adapter's clicks, either opening a report screen or adding and removing favourites
 * through DataService, and logs each action as a Flurry event with the report's name, section and
 * group. Data work runs on the io scheduler and results arrive on the main thread; dropView
 * cancels the held subscriptions so later callbacks do not reach a detached view.
 */
package com.veltania.exposystems.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.flurry.android.FlurryAgent;
import com.veltania.exposystems.R;
import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.api.model.Response;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.Section;
import com.veltania.exposystems.misc.TimeUtils;
import com.veltania.exposystems.views.ScheduleView;
import com.veltania.exposystems.views.schedule.SchedulePageView;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The layout annotation tells Flow which layout resource to inflate for this screen.
 */
@Layout(R.layout.schedule_view)
public class ScheduleScreen extends DrawerAppScreen {
    @Override
    protected int getTitleResId() {
        return R.string.schedule_screen_title;
    }

    @Override
    public String getMortarScopeName() {
        // Every instance of this screen returns the same name, ScheduleScreen, because the name
        // comes from the class and not from any instance state.
        return getClass().getSimpleName();
    }

    @Override
    public Object getDaggerModule() {
        // getViewState comes from the superclass. The module stores that value and provides it to
        // the presenter, null included.
        return new ScheduleScreen.Module(getViewState());
    }

    @Override
    protected int getIconResId() {
        return R.drawable.schedule_view_icon;
    }

    /**
     * addsTo attaches these bindings beneath the drawer navigation graph, and complete = false
     * lets dependencies such as DataService and Flow come from that parent rather than from this
     * module.
     */
    @dagger.Module(addsTo = DrawerNavigation.Module.class, injects = {
            ScheduleView.class
    }, complete = false)
    public static final class Module {
        // May be null; provideViewState hands it out exactly as stored.
        @Nullable private final SparseArray<Parcelable> viewState;

        public Module(final SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }
    }

    @Singleton
    public static final class Presenter extends StateViewPresenter<ScheduleView>
            implements SchedulePageView.ScheduleAdapter.OnClickListener {

        private final ActionBarOwner mOwner;
        private final DataService mDataService;

        private final Flow mFlow;
        private final Picasso mPicasso;

        /**
         * These are set by onLoad, onReportFavorited and onReportUnfavorited respectively, and set
         * back to null once dropView cancels them.
         */
        @Nullable private Subscription request;
        @Nullable private Subscription favoriteRequest;
        @Nullable private Subscription unfavoriteRequest;

        @Inject
        public Presenter(final DataService dataService, final ActionBarOwner owner, final Flow flow, final Picasso
                picasso, final SparseArray
                <Parcelable>
                viewState) {
            // The view state goes to StateViewPresenter and is not kept in a field here.
            super(viewState);
            mPicasso = picasso;
            mOwner = owner;
            mDataService = dataService;
            mFlow = flow;
        }

        @Override
        protected void onLoad(final Bundle savedInstanceState) {
            // super runs first so StateViewPresenter finishes its own loading before the sections
            // request starts.
            super.onLoad(savedInstanceState);
            Timber.d("Sections request");
            // loadSections is subscribed on the io scheduler and observed on the main thread, so
            // the callbacks may touch the view. The subscription is kept so dropView can cancel
            // it.
            request = mDataService.loadSections()
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(new Action1<List<Section>>() {
                                      @Override
                                      public void call(final List<Section> sections) {
                                          Timber.d("Sections received " + sections.size());
                                          final ScheduleView view = getView();
                                          // An empty list or a missing view leaves the screen
                                          // unchanged. With data, the sections are added and the
                                          // schedule shown first, and restoreViewState runs last
                                          // so it acts on views that already hold the sections.
                                          if (view != null && !sections.isEmpty()) {
                                              view.add(sections);
                                              view.showSchedule();
                                              restoreViewState();
                                          }
                                      }
                                  }, new Action1<Throwable>() {
                                      @Override
                                      public void call(final Throwable throwable) {
                                          Timber.e(throwable, "Sections request error");
                                          final ScheduleView view = getView();
                                          // On error, progress is shown only when no data is on
                                          // screen yet, so a failed reload does not replace a
                                          // schedule already displayed.
                                          if (view != null && !view.dataShown()) {
                                              view.showProgress();
                                          }
                                      }
                                  });
            // The screen-view event is logged on every load, and its name is read from string
            // resources.
            FlurryAgent.logEvent(getView().getResources().getString(R.string.flurry_schedule));
            configureActionBar();
        }

        /**
         * Builds a one-item menu list holding a poll action. Its title comes from resources, and
         * tapping it logs an event and tells Flow to go to a new PollScreen. If there is no view
         * or no resources, the action bar config is left untouched.
         */
        private void configureActionBar() {
            List<ActionBarOwner.MenuAction> list = new ArrayList<>(1);

            final ScheduleView view = getView();
            if (view != null) {
                final Resources res = view.getResources();
            if (res != null) {
                list.add(new ActionBarOwner.MenuAction(res.getString(R.string.poll_screen_title),
                        new Action0() {
                            @Override
                            public void call() {
                                FlurryAgent.logEvent(
                                        getView().getResources().getString(R
                                                .string.flurry_schedule_actionbar_poll));
                                mFlow.goTo(new PollScreen());
                            }
                        }, R.drawable.poll_view_icon));

                // withAction derives a new config from the current one that carries this list, and
                // setConfig installs it. onDestroy later clears the menu again.
                final ActionBarOwner.Config config = mOwner.getConfig().withAction(list);
                mOwner.setConfig(config);
            }
            }
        }

        /**
         * Cancels the request that each field holds when the view detaches, so its result callback
         * never runs.
         */
        @Override
        public void dropView(final ScheduleView view) {
            super.dropView(view);
            if (request != null) {
                request.unsubscribe();
                // Setting the field to null means a later dropView skips this subscription instead
                // of unsubscribing it twice.
                request = null;
            }
            if (unfavoriteRequest != null) {
                unfavoriteRequest.unsubscribe();
                unfavoriteRequest = null;
            }
            if (favoriteRequest != null) {
                favoriteRequest.unsubscribe();
                favoriteRequest = null;
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Removes the menu that configureActionBar installed, so the poll action does not
            // outlive the presenter.
            mOwner.clearMenu();
        }

        /**
         * Gives callers the injected Picasso so images load through the same instance the graph
         * provides.
         */
        public Picasso getPicasso() {
            return mPicasso;
        }

        @Override
        public void onReportClicked(final Report report) {
            // Builds the event arguments under resource-defined keys: the report title, the
            // section id turned into text (for example 7 becomes "7") and the group title. The
            // event is logged before Flow moves to ReportScreen for the report's server id.
            Map<String, String> flurryArgument = new HashMap<>();
            final Resources res = getView().getResources();
            flurryArgument.put(res
                    .getString(R.string.flurry_argument_report_name), report.title);
            flurryArgument.put(res.getString(R.string.flurry_argument_report_section),
                    String.valueOf(report.section_id));
            flurryArgument.put(res.getString(R.string.flurry_argument_report_group),
                    report.group.title);
            FlurryAgent.logEvent(res.getString(R.string.flurry_schedule_report), flurryArgument);
            mFlow.goTo(new ReportScreen(report.server_id));
        }

        @Override
        public void onReportFavorited(final Report report) {
            // The add runs on the io scheduler, and the returned subscription replaces the one
            // held in favoriteRequest. On success, the same three report arguments are logged
            // under the favourites-add event.
            favoriteRequest = mDataService.addToFavorites(report)
                                          .subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new Action1<Response>() {
                                              @Override
                                              public void call(final Response response) {
                                                  Timber.d("Report with id = %d favorited",
                                                          report.server_id);
                                                  // Only the latest request of a kind is cancelled
                                                  // on dropView, so an earlier one can answer after
                                                  // the view is gone. Its event is then not logged.
                                                  if (getView() == null) {
                                                      return;
                                                  }
                                                  Map<String, String> flurryArgument = new
                                                          HashMap<>();
                                                  final Resources res = getView().getResources();
                                                  flurryArgument.put(res
                                                          .getString(R.string
                                                                  .flurry_argument_report_name),
                                                          report.title);
                                                  flurryArgument.put(res
                                                          .getString(R.string
                                                                  .flurry_argument_report_section),
                                                          String.valueOf(report.section_id));
                                                  flurryArgument.put(res
                                                          .getString(R.string
                                                                  .flurry_argument_report_group),
                                                          report.group.title);
                                                  FlurryAgent
                                                          .logEvent(res
                                                                  .getString(R.string
                                                                          .flurry_schedule_favourites_add),
                                                                  flurryArgument);
                                              }
                                          }, new Action1<Throwable>() {
                                              @Override
                                              public void call(final Throwable throwable) {
                                                  // A failure is only written to the log: no event is
                                                  // sent and the view is not told.
                                                  Timber
                                                          .e(throwable,
                                                                  "Report with id " + "= %d favorite "
                                                                          + "error",
                                                                  report.server_id);

                                              }
                                          });
        }

        @Override
        public void onReportUnfavorited(final Report report) {
            // The removal mirrors onReportFavorited: it runs on the io scheduler, its subscription
            // replaces unfavoriteRequest, and on success the three report arguments are logged
            // under the favourites-remove event.
            unfavoriteRequest = mDataService.removeFromFavorites(report)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Response>() {
                                                @Override
                                                public void call(final Response response) {
                                                    Timber.d("Report with id = %d unfavorited",
                                                            report.server_id);
                                                    // Only the latest request of a kind is
                                                    // cancelled on dropView, so an earlier one can
                                                    // answer after the view is gone. Its event is
                                                    // then not logged.
                                                    if (getView() == null) {
                                                        return;
                                                    }
                                                    Map<String, String> flurryArgument = new
                                                            HashMap<>();
                                                    final Resources res = getView().getResources();
                                                    flurryArgument.put(res
                                                                    .getString(R.string
                                                                            .flurry_argument_report_name),
                                                            report.title);
                                                    flurryArgument.put(res
                                                                    .getString(R.string
                                                                            .flurry_argument_report_section),
                                                            String.valueOf(report.section_id));
                                                    flurryArgument.put(res
                                                                    .getString(R.string
                                                                            .flurry_argument_report_group),
                                                            report.group.title);
                                                    FlurryAgent
                                                            .logEvent(res
                                                                            .getString(R.string
                                                                                    .flurry_schedule_favourites_remove),
                                                                    flurryArgument);
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(final Throwable throwable) {
                                                    // As with adding, a failed removal is only logged,
                                                    // and the view's favourite state is not touched
                                                    // here.
                                                    Timber
                                                            .e(throwable,
                                                                    "Report with id " + "= %d unfavorite "
                                                                            + "error",
                                                                    report.server_id);
                                                }
                                            });
        }

        /**
         * Passes the current time in seconds to the view so it scrolls there, and does nothing
         * when no view is attached.
         */
        private void scrollToCurrentTime() {
            final ScheduleView view = getView();
            if (view != null) {
                view.scrollToTime(TimeUtils.currentTimeInSec());
            }
        }

    }
}
