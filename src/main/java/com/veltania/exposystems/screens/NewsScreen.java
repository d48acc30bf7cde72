/*
 * Shows news in a view that can load a URL and step back through its pages, with a reload button
 * in the action bar. While its view is attached, the Presenter acts as the FlowController's
 * temporary delegate, so up and back presses reach it. dropView hands control back to the previous
 * delegate. The Module passes the screen's view state into the graph for the Presenter's
 * constructor.
 */
package com.veltania.exposystems.screens;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.flurry.android.FlurryAgent;
import com.veltania.exposystems.R;
import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.core.navigation.FlowController;
import com.veltania.exposystems.views.NewsView;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;

import dagger.Provides;

import flow.Layout;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.functions.Action0;

@Layout(R.layout.news_view)
public class NewsScreen extends DrawerAppScreen {
    @Override
    protected int getTitleResId() {
        return R.string.news_screen_title;
    }

    @Override
    public String getMortarScopeName() {
        // Uses the fully qualified class name, com.veltania.exposystems.screens.NewsScreen, as the
        // scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module(getViewState());
    }

    @Override
    protected int getIconResId() {
        return R.drawable.news_view_icon;
    }

    @Singleton
    public static final class Presenter extends StateViewPresenter<NewsView> implements FlowController.Delegate {
        private final ActionBarOwner mActionBarOwner;
        private final FlowController mFlowController;

        @Inject public Presenter(SparseArray<Parcelable> viewState, ActionBarOwner actionBarOwner, FlowController flowController) {
            super(viewState);
            mActionBarOwner = actionBarOwner;
            mFlowController = flowController;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            FlurryAgent.logEvent(getView().getResources().getString(R.string.flurry_news));

            // Restored at once, because this screen has no asynchronous load to wait for.
            restoreViewState();
            ActionBarOwner.Config config = mActionBarOwner.getConfig().withAction(Arrays.asList(
                    new ActionBarOwner.MenuAction("", new Action0() {
                        @Override public void call() {
                            NewsView view = getView();
                            if (view != null) {
                                view.loadUrl();
                            }
                        }
                    }, R.drawable.reload_web_page_icon)));
            mActionBarOwner.setConfig(config);
            // Paired with restorePreviousDelegate in dropView, so this presenter is the delegate
            // only while its view is attached.
            mFlowController.setTemporaryDelegate(this);
        }

        @Override public void dropView(NewsView view) {
            super.dropView(view);
            mFlowController.restorePreviousDelegate();
        }

        @Override protected void onDestroy() {
            super.onDestroy();
            mActionBarOwner.clearMenu();
        }

        /**
         * Up is treated like back: the view goes back a page when it can.
         */
        @Override public boolean onUpPressed() {
            return onBackPressed();
        }

        @Override public boolean onBackPressed() {
            boolean wasHandled = false;
            NewsView view = getView();
            // Returns true only when the view could go back a page. On the first page, or with no
            // view, it returns false and reports the press as unhandled.
            if (view != null && view.canGoBack()) {
                view.goBack();
                wasHandled = true;
            }
            return wasHandled;
        }
    }

    @dagger.Module(
            addsTo = DrawerNavigation.Module.class,
            injects = NewsView.class,
            complete = false
    )
    public static final class Module {
        private final SparseArray<Parcelable> viewState;

        public Module(SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        /**
         * Scoped, so the graph keeps the first array returned and serves it to every later
         * request.
         */
        @Provides
        @Singleton
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }
    }
}
