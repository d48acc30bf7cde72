// Stands in for Mortar's MortarActivityScope (the old scope API, which no registry serves): the
// scope an activity hosts, which carries its presenters' state through activity recreation.
package mortar;

import android.os.Bundle;

import dagger.ObjectGraph;

/**
 * Keeps the presenters' saved state, one bundle per presenter class name, under one key of the
 * activity's state.
 */
public class MortarActivityScope extends MortarScope {
    private static final String PRESENTERS_KEY = "mortar.presenters";

    private Bundle mSavedState;

    MortarActivityScope(String name, MortarScope parent, ObjectGraph objectGraph) {
        super(name, parent, objectGraph);
    }

    public void onCreate(Bundle savedInstanceState) {
        mSavedState = savedInstanceState == null ? null : savedInstanceState.getBundle(PRESENTERS_KEY);
    }

    public void onSaveInstanceState(Bundle outState) {
        Bundle presentersState = new Bundle();
        saveState(presentersState);
        outState.putBundle(PRESENTERS_KEY, presentersState);
    }

    @Override Bundle getSavedState(Presenter<?> presenter) {
        return mSavedState == null ? null : mSavedState.getBundle(presenter.getClass().getName());
    }
}
