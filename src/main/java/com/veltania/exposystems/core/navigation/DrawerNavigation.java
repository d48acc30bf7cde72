package com.veltania.exposystems.core.navigation;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.veltania.exposystems.R;
import com.veltania.exposystems.core.MainModule;
import com.veltania.exposystems.data.api.ApiService;
import com.veltania.exposystems.data.api.DeviceToken;
import com.veltania.exposystems.data.api.DeviceType;
import com.veltania.exposystems.data.api.model.AuthenticationToken;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.flow.FlowOwner;

import dagger.Provides;

import flow.Flow;
import flow.Parcer;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.Blueprint;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The Mortar scope name comes from the simple class name, so every instance of this blueprint maps
 * to the same scope.
 */
public class DrawerNavigation implements Blueprint {
    @Override
    public String getMortarScopeName() {
        return getClass().getSimpleName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module();
    }

    /**
     * Name of the @Named dagger qualifier for the list of screens which are placed in the drawer.
     */
    public static final String SCREENS_NAME = "DrawerNavigation.Screens";

    /**
     * Owns the Flow for the drawer. It refreshes the action bar on each screen change and routes
     * both Up and Back to retreat.
     */
    @Singleton
    public static final class Presenter extends FlowOwner<Blueprint, DrawerView> implements FlowController.Delegate {
        @Nonnull
        private final FlowController mFlowController;
        private final Context mContext;
        @Nonnull
        private final List<DrawerAppScreen> mScreens;
        @Nonnull
        private final ActionBarOwner mActionBarOwner;

        /**
         * A singleton from Module. It is subscribed in onLoad, and the result is only logged.
         */
        private final Observable<AuthenticationToken> authToken;
        @Nullable
        private Subscription authTokenRequest;

        @Inject
        public Presenter(Parcer<Object> parcer, @Named(SCREENS_NAME) List<DrawerAppScreen> screens, ActionBarOwner actionBarOwner, FlowController flowController, Observable<AuthenticationToken> authToken, Context context) {
            super(parcer);

            mScreens = screens;
            mActionBarOwner = actionBarOwner;
            mFlowController = flowController;

            mContext = context;

            this.authToken = authToken;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            //Subscribe to hardware keys
            mFlowController.setDelegate(this);

            // A reattached view loads again; the subscription of the earlier load is let go first.
            if (authTokenRequest != null) {
                authTokenRequest.unsubscribe();
            }
            // The authorization work runs on the IO scheduler, and results are delivered on the
            // main thread.
            authTokenRequest = authToken.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AuthenticationToken>() {
                @Override
                public void call(AuthenticationToken token) {
                    Timber.d("Auth token received");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Timber.e(throwable, "Authentication error");
                }
            });
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            // The null check covers a destroy without a prior onLoad. Resetting to null keeps a
            // repeated onDestroy from unsubscribing twice.
            if (authTokenRequest != null) {
                authTokenRequest.unsubscribe();
                authTokenRequest = null;
            }

            //Unsubscribing from hardware keys
            mFlowController.onDestroy();
        }

        @Override
        protected void showScreen(Blueprint newScreen, Blueprint oldScreen, Flow.Direction flowDirection) {
            super.showScreen(newScreen, oldScreen, flowDirection);

            @Nullable
            View view = getView();

            //If everything is loaded
            if (view != null) {
                // Assumes every screen in the flow is an AppScreen. Any other Blueprint throws
                // ClassCastException here.
                AppScreen appScreen = (AppScreen) newScreen;
                String title = appScreen.getTitle(view.getContext());
                //If List of main screens, show in Drawer menu,
                //doesn't contain this new screen, that means it is not root and we need UP navigation
                boolean needUp = !mScreens.contains(newScreen);

                //Show title of screen in ActionBar and set flag to show Up button
                //depending on current screen is root or not
                ActionBarOwner.Config config = mActionBarOwner.getConfig();

                //If we haven't config at all
                if (config == null) {
                    // No config exists yet, so a new one is built from the title and the Up flag.
                    config = new ActionBarOwner.Config(true, needUp, title, null);
                } else {
                    //We have config, update its title and Up flag
                    config = config.withTitleAndUp(title, needUp);
                }

                //Apply config to the action bar
                mActionBarOwner.setConfig(config);
            }
        }

        /**
         * Opens LTST webpage in a browser.
         * This method gets currently used View (to log Flurry Agent) and Application Context (to open webpage).
         */
        public void openLtstWebSite() {
            //Send Flurry Agent info about it
            FlurryAgent.logEvent(getView().getResources().
                    getString(R.string.flurry_drawer_ltst_logo));

            //We get webpage from resources (strings.xml) in application context
            String url = mContext.getString(R.string.ltst_website);

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            //Open this webpage
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // mContext is the Application. Starting an activity from a non-Activity context
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Throws ActivityNotFoundException if no app handles ACTION_VIEW for this URI.
            mContext.startActivity(intent);
        }

        @Override
        protected Blueprint getFirstScreen() {
            //As first (default) screen we show Schedule screen
            return mScreens.get(0);
        }

        /**
         * @return screens which are shown in the navigation drawer
         */
        @Nonnull
        public List<DrawerAppScreen> getScreens() {
            return mScreens;
        }

        /**
         * Replaces the current flow with the given root screen.
         * @param screen new root screen
         */
        public void switchRootScreen(AppScreen screen) {
            // Needs an attached view, because getView() is dereferenced.
            FlurryAgent.logEvent(getView().getResources().
                    getString(R.string.flurry_drawer));
            // replaceTo makes the given screen the new root in place of the current history.
            getFlow().replaceTo(screen);
        }

        @Override
        public boolean onUpPressed() {
            // Up and Back behave the same: both retreat in the flow.
            return onRetreatSelected();
        }

        @Override
        public boolean onBackPressed() {
            return onRetreatSelected();
        }
    }

    /**
     * addsTo makes this graph extend the MainModule graph, so Application, DeviceToken and the
     * screen list come from the parent graph.
     */
    @dagger.Module(
            addsTo = MainModule.class,

            complete = false,

            library = true,

            injects = {
                    DrawerView.class
            }
    )
    public static class Module {
        @Provides
        @Singleton
        Flow provideFlow(@Nonnull Presenter presenter) {
            // Exposes the Presenter's own Flow, so injecting Flow and using the Presenter act on
            // the same history.
            return presenter.getFlow();
        }

        @Provides
        @Singleton
        Observable<AuthenticationToken> provideAuthenticationToken(@Nonnull DeviceToken token, @Nonnull ApiService apiService) {
            return apiService.authorize(token, DeviceType.ANDROID);
        }

        @Provides
        @Singleton
        Context provideContext(@Nonnull Application application) {
            // Binds every plain Context request in this scope to the Application.
            // Context-dependent work here therefore outlives any single Activity.
            return application;
        }
    }
}
