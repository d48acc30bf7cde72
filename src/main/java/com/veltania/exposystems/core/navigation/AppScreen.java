package com.veltania.exposystems.core.navigation;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;

import com.dortero.arch.core.flow.StateBlueprint;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base screen of the application with a title loaded from resources and a saved view state.
 */
public abstract class AppScreen implements StateBlueprint {
    /**
     * Filled on the first getTitle call. Later calls return the cached string whatever Context
     * they are given.
     */
    @Nullable
    private String mTitle;

    /**
     * Local saved state of this screen view.
     */
    @Nullable
    private SparseArray<Parcelable> viewState;

    /**
     * Must be a string resource id that the Context passed to getTitle can resolve.
     */
    protected abstract int getTitleResId();

    @Nonnull
    public String getTitle(@Nonnull Context context) {
        //If we didn't get title yet
        if (mTitle == null) {
            //Get and save it as string
            mTitle = context.getString(getTitleResId());
        }

        return mTitle;
    }

    /**
     * May receive null. getViewState then returns null, which callers must handle.
     */
    @Override
    public void setViewState(SparseArray<Parcelable> viewState) {
        this.viewState = viewState;
    }

    @Nullable
    protected SparseArray<Parcelable> getViewState() {
        return viewState;
    }
}
