package com.dortero.arch.core.mortar;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import mortar.ViewPresenter;

/**
 * View presenter that supports state restoration of the view.
 * Please note that the view will be in charge if the restoration.
 * Extend me to benefit from automated view state restoration!
 */
public class StateViewPresenter<V extends View> extends ViewPresenter<V> {

    /**
     * Null when the screen had no saved state.
     */
    private final SparseArray<Parcelable> viewState;

    protected StateViewPresenter(SparseArray<Parcelable> viewState) {
        this.viewState = viewState;
    }

    /**
     * Automatic view state restoration to be called in {@code onLoad(Bundle)} method.
     */
    protected void restoreViewState() {
        if (viewState != null) {
            // Requires an attached view; state is restored into the hierarchy by view ID.
            getView().restoreHierarchyState(viewState);
        }
    }

    protected boolean hasSavedViewState() {
        return viewState != null;
    }
}
