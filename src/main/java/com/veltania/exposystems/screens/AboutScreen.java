/*
 * Drawer screen for the about page. The screen supplies its title, icon and Mortar scope name, and
 * builds a Dagger module holding its saved view state. The single Presenter gets that state, puts
 * it back into AboutView on load, and handles the view's email and website taps. For each tap it
 * logs a Flurry event and starts an outside activity from the view's context. Both tap handlers do
 * nothing while no view is attached.
 */
package com.veltania.exposystems.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.veltania.exposystems.R;
import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.views.AboutView;
import com.dortero.arch.core.mortar.StateViewPresenter;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Screen with the phone, email and website links, shown through the about_view layout.
 */
@Layout(R.layout.about_view)
public class AboutScreen extends DrawerAppScreen {
    @Override
    protected int getTitleResId() {
        return R.string.about_screen_title;
    }

    @Override
    public String getMortarScopeName() {
        // Every AboutScreen instance answers the same name, "AboutScreen".
        return getClass().getSimpleName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module on each call, wrapping this screen's view-state array, so the presenter
        // restores into the same object the screen holds.
        return new Module(getViewState());
    }

    @Override
    protected int getIconResId() {
        return R.drawable.about_view_icon;
    }

    /**
     * addsTo makes this graph a child of DrawerNavigation's. complete = false lets it use bindings
     * found only there.
     */
    @dagger.Module(
            addsTo = DrawerNavigation.Module.class,
            injects = AboutView.class,
            complete = false
    )
    public static final class Module {
        private final SparseArray<Parcelable> viewState;

        public Module(SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }
    }

    @Singleton
    public static final class Presenter extends StateViewPresenter<AboutView> {

        @Inject
        public Presenter(SparseArray<Parcelable> viewState) {
            super(viewState);
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Called after super.onLoad, so the base presenter finishes its own load before the
            // saved view state is applied.
            restoreViewState();
        }

        /**
         * Opens a mail app with a new message to the given address.
         */
        public void onEmailClick(String address) {
            View view = getView();
            if (view != null) {
                Context context = view.getContext();
                FlurryAgent.logEvent(view.getResources().getString(R.string.flurry_about_email));

                // ACTION_SENDTO with a mailto URI is answered by apps that send messages, so the
                // user is offered mail apps, not browsers.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
                // NEW_TASK lets startActivity work when the view's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        /**
         * Opens the given web site in a browser.
         */
        public void onWebSiteClick(String webSite) {
            View view = getView();
            if (view != null) {
                Context context = view.getContext();
                FlurryAgent.logEvent(view.getResources().getString(R.string.flurry_about_website));

                String url = !webSite.startsWith("http://") && !webSite.startsWith("https://") ? "http://" + webSite : webSite;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
