/*
 * Defines the speakers screen: its layout, title, icon and scope name, plus a Dagger module that
 * supplies saved view state and a singleton list adapter. When the view loads, the Presenter
 * attaches the adapter and fetches authors on an IO thread. Results arrive on the main thread,
 * where they replace the adapter contents and saved view state is restored. Action bar search text
 * filters the adapter, and a row tap logs an analytics event and navigates to that author's
 * screen. The pending request is unsubscribed when the view is dropped, and the search hook is
 * cleared on destroy.
 */
package com.veltania.exposystems.screens;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.flurry.android.FlurryAgent;
import com.veltania.exposystems.R;
import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.views.SpeakersView;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.speakers_view)
public class SpeakersScreen extends DrawerAppScreen {

    @Override
    protected int getTitleResId() {
        return R.string.speakers_screen_title;
    }

    @Nonnull
    @Override
    public String getMortarScopeName() {
        // The simple class name is the scope name, so every SpeakersScreen instance maps to the
        // same Mortar scope name.
        return getClass().getSimpleName();
    }

    @Override
    public Object getDaggerModule() {
        // Hands the screen's stored view state to the module, which the Presenter receives for
        // restoring the view.
        return new Module(getViewState());
    }

    @Override
    protected int getIconResId() {
        return R.drawable.speakers_view_icon;
    }

    /**
     * complete = false because Flow, DataService, ActionBarOwner, Context and Picasso are not
     * provided here; they must come from the graph this module is added to.
     */
    @dagger.Module (
            addsTo = DrawerNavigation.Module.class,
            injects = {
                    SpeakersView.class
            },
            complete = false
    )
    public static final class Module {
        // Nullable; passed unchanged through provideViewState to the StateViewPresenter
        // constructor.
        @Nullable
        public final SparseArray<Parcelable> viewState;

        public Module(SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides
        @Nullable
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides
        @Singleton
        SpeakersView.Adapter provideAdapter(Context context, Picasso picasso) {
            return new SpeakersView.Adapter(context, picasso);
        }
    }

    @Singleton
    public static final class Presenter extends StateViewPresenter<SpeakersView> implements ActionBarOwner.SearchInterface {

        private final Flow mFlow;
        private final DataService mDataService;
        private final SpeakersView.Adapter mAdapter;
        private final ActionBarOwner mActionBarOwner;

        /**
         * Handle for the in-flight authors request, kept so dropView can stop delivery to a view
         * that is going away.
         */
        @Nullable private Subscription request;

        @Inject
        public Presenter(SparseArray<Parcelable> viewState,
                         Flow flow,
                         DataService dataService,
                         SpeakersView.Adapter adapter,
                         ActionBarOwner actionBarOwner) {
            super(viewState);
            mFlow = flow;
            mDataService = dataService;
            mAdapter = adapter;
            mActionBarOwner = actionBarOwner;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            final SpeakersView view = getView();
            // With no attached view, nothing is requested, and neither search nor the analytics
            // event is set up.
            if (view != null) {
                view.setAdapter(mAdapter);
                Timber.d("Authors request");
                // subscribeOn moves the fetch onto the IO scheduler; observeOn brings callbacks
                // back to the main thread, which is needed because they touch the adapter and the
                // view.
                request = mDataService.getAuthors()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Author>>() {
                            @Override
                            public void call(List<Author> authors) {
                                Timber.d("Authors received count = %d", authors.size());
                                // Clearing before addAll makes each emission replace the list
                                // rather than append to it, so a repeated emission does not
                                // duplicate authors.
                                mAdapter.clear();
                                mAdapter.addAll(authors);
                                view.updateChildId();
                                // State is restored only after data arrives, so it applies to a
                                // populated list.
                                restoreViewState();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable, "Authors request error");
                                // Progress is shown only when the list is not yet visible, so a
                                // failed reload leaves authors already on screen.
                                if (!view.listShown())
                                    view.showProgress();
                            }
                        });

                // Registers this presenter as the search handler, so onTextChange receives the
                // typed query.
                mActionBarOwner.setConfig(mActionBarOwner.getConfig().withSearch(this));
                FlurryAgent.logEvent(
                        getView().getResources().getString(R.string.flurry_speakers)
                );
            }
        }

        @Override
        public void dropView(SpeakersView view) {
            super.dropView(view);
            // Unsubscribing stops callbacks that would update a detached view; resetting to null
            // makes a second drop a no-op.
            if (request != null) {
                request.unsubscribe();
                request = null;
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Removes this presenter as the search handler, so the action bar stops calling into a
            // destroyed presenter.
            mActionBarOwner.setConfig(mActionBarOwner.getConfig().withSearch(null));
        }

        public void onAuthorClick(int position) {
            // position must be valid for the adapter's current items.
            Author author = mAdapter.getItem(position);

            Map<String, String> flurryArgument = new HashMap<String, String>();
            // getView() is dereferenced without a null check, so this must only be called while
            // the view is attached.
            Resources res = getView().getResources();
            flurryArgument.put(
                    res.getString(R.string.flurry_argument_author_name),
                    author.name
            );
            FlurryAgent.logEvent(
                    res.getString(R.string.flurry_speakers_speaker),
                    flurryArgument
            );
            // Navigation uses the author's server_id, not the list position.
            mFlow.goTo(new AuthorScreen(author.server_id));
        }

        @Override
        public void onTextSubmitted(@Nonnull String text) {
            // empty implementation required
        }

        @Override
        public void onTextChange(@Nonnull String text) {
            // Each text change reruns the adapter's Filter with the full current query.
            mAdapter.getFilter().filter(text);
        }

        @Override
        public void onSearchStarted() {
            // empty implementation required
        }

        @Override
        public void onSearchFinished() {
            // empty implementation required
        }

    }
}
