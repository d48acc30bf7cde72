/*
 * Defines the drawer screen that shows a poll page. The screen supplies its layout, icon, title,
 * scope name and a Dagger module that carries its saved view state. The module hands that state to
 * the graph, and the singleton presenter receives it together with an ApiService. When the view
 * loads, the presenter requests a survey on an IO thread and handles the result on the main
 * thread, passing a non-empty url to the view. When the view is dropped, it cancels that request
 * so the callback no longer reaches a detached view.
 */
package com.veltania.exposystems.screens;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.flurry.android.FlurryAgent;
import com.veltania.exposystems.R;
import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.data.api.ApiService;
import com.veltania.exposystems.data.api.model.RestSurvey;
import com.veltania.exposystems.views.PollView;
import com.dortero.arch.core.mortar.StateViewPresenter;

import dagger.Provides;

import flow.Layout;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.poll_view)
public class PollScreen extends DrawerAppScreen {

    @Override
    protected int getIconResId() {
        return R.drawable.poll_view_icon;
    }

    @Override
    protected int getTitleResId() {
        return R.string.poll_screen_title;
    }

    @Override
    public String getMortarScopeName() {
        // Uses only the simple class name, so every PollScreen instance maps to the same scope
        // name.
        return getClass().getSimpleName();
    }

    @Override
    public Object getDaggerModule() {
        // Builds a new module from the screen's current view state on each call.
        return new Module(getViewState());
    }

    @dagger.Module(addsTo = DrawerNavigation.Module.class, injects = PollView.class, complete = false)
    public static final class Module {

        /**
         * May be null when there is no saved state; provideViewState passes it through unchanged.
         */
        @Nullable
        private final SparseArray<Parcelable> viewState;

        protected Module(SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }
    }

    @Singleton
    public static final class Presenter extends StateViewPresenter<PollView> {

        /**
         * Holds the survey request made in onLoad so that dropView can cancel it. It is null when
         * no request is pending.
         */
        @Nullable
        private Subscription request;

        private final ApiService mApiService;

        @Inject
        public Presenter(SparseArray<Parcelable> viewState,
                         ApiService apiService) {
            super(viewState);
            mApiService = apiService;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            Timber.d("Survey request");

            // Network work runs on the IO scheduler, and the callback is observed on the main
            // thread so it can touch the view.
            request = mApiService.getSurvey()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RestSurvey>() {
                        @Override
                        public void call(RestSurvey survey) {
                            PollView view = getView();
                            Timber.d("Survey received url = %s", survey.url);
                            // The url is set only when a view is still attached and the url is
                            // neither null nor empty; otherwise the survey is only logged.
                            if (view != null && survey.url != null && !survey.url.isEmpty()) {
                                getView().setUrl(survey.url);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, "Survey request error");
                        }
                    });

            FlurryAgent.logEvent(getView().getResources().getString(R.string.flurry_poll));
        }

        @Override
        public void dropView(PollView view) {
            super.dropView(view);
            // Cleared after unsubscribing, so a later dropView with no new onLoad does nothing.
            if (request != null) {
                request.unsubscribe();
                request = null;
            }
        }
    }
}
