// Stands in for Mortar's Presenter (the old scope API, which no registry serves): holds one view at
// a time and lives as long as the scope it registers with.
package mortar;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a view, registers with the view's scope and loads; the scope's destruction calls
 * onDestroy.
 */
public abstract class Presenter<V> {
    /**
     * Loads asked for while another presenter loads, null when none runs. A view taken during a
     * load (a screen shown from FlowOwner.onLoad) thus loads after the load that showed it.
     */
    private static List<Runnable> sPendingLoads;

    private V mView;

    /**
     * Drops the view held before, registers with the view's scope and calls onLoad with the state
     * the activity scope restored for this presenter (null if none), once any running load has
     * returned.
     */
    public void takeView(V view) {
        if (mView != view) {
            if (mView != null) {
                dropView(mView);
            }
            mView = view;
        }
        MortarScope scope = extractScope(view);
        scope.mPresenters.add(this);
        final Bundle savedState = scope.getSavedState(this);
        if (sPendingLoads != null) {
            sPendingLoads.add(new Runnable() {
                @Override public void run() {
                    onLoad(savedState);
                }
            });
            return;
        }
        sPendingLoads = new ArrayList<>();
        try {
            onLoad(savedState);
            for (int i = 0; i < sPendingLoads.size(); i++) {
                sPendingLoads.get(i).run();
            }
        } finally {
            sPendingLoads = null;
        }
    }

    /**
     * Clears the view only if it is the one held.
     */
    public void dropView(V view) {
        // A null view passes here with no check, unlike Mortar, whose dropView throws a
        // NullPointerException for a null view.
        if (view == mView) {
            mView = null;
        }
    }

    public V getView() {
        return mView;
    }

    protected abstract MortarScope extractScope(V view);

    protected void onLoad(Bundle savedInstanceState) {
    }

    protected void onSave(Bundle outState) {
    }

    protected void onDestroy() {
    }
}
