// Stands in for Mortar's MortarScope (the old scope API, which no registry serves): a named node in
// a tree of Dagger 1 object graphs, each child graph being its parent's graph plus a module.
package mortar;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A scope holds an object graph, its live children by name and the presenters registered with it.
 */
public class MortarScope {
    private final String mName;
    private final MortarScope mParent;
    private final ObjectGraph mObjectGraph;
    final Map<String, MortarScope> mChildren = new LinkedHashMap<>();
    final Set<Presenter<?>> mPresenters = new LinkedHashSet<>();

    MortarScope(String name, MortarScope parent, ObjectGraph objectGraph) {
        mName = name;
        mParent = parent;
        mObjectGraph = objectGraph;
    }

    public String getName() {
        return mName;
    }

    public ObjectGraph getObjectGraph() {
        return mObjectGraph;
    }

    /**
     * @return the live child named by the blueprint, or a new one whose graph is this graph plus
     * the blueprint's module.
     */
    public MortarScope requireChild(Blueprint blueprint) {
        String name = blueprint.getMortarScopeName();
        MortarScope child = mChildren.get(name);
        if (child == null) {
            // This stub hands the blueprint's module to plus as it is, unlike Mortar, which
            // spreads a collection into several modules and adds no module when the blueprint
            // gives null.
            child = new MortarScope(name, this, mObjectGraph.plus(blueprint.getDaggerModule()));
            mChildren.put(name, child);
        }
        return child;
    }

    /**
     * @return a context that answers this scope for the scope service, and whose layout inflater
     * inflates views in it, so that the views find this scope too.
     */
    public Context createContext(Context parent) {
        return new ContextWrapper(parent) {
            private LayoutInflater mInflater;

            @Override public Object getSystemService(String name) {
                if (Mortar.isScopeSystemService(name)) {
                    return MortarScope.this;
                }
                if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                    if (mInflater == null) {
                        mInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                    }
                    return mInflater;
                }
                return super.getSystemService(name);
            }
        };
    }

    /**
     * Destroys the children, leaves the parent and calls onDestroy once on each registered
     * presenter.
     */
    public void destroy() {
        for (MortarScope child : new ArrayList<>(mChildren.values())) {
            child.destroy();
        }
        if (mParent != null) {
            mParent.mChildren.remove(mName);
        }
        List<Presenter<?>> presenters = new ArrayList<>(mPresenters);
        mPresenters.clear();
        for (Presenter<?> presenter : presenters) {
            presenter.onDestroy();
        }
    }

    /**
     * @return the bundle the enclosing activity scope restored for the presenter, or null.
     */
    Bundle getSavedState(Presenter<?> presenter) {
        return mParent == null ? null : mParent.getSavedState(presenter);
    }

    /**
     * Puts into the bundle the state each presenter of this scope and its descendants saves.
     */
    void saveState(Bundle outState) {
        for (Presenter<?> presenter : mPresenters) {
            Bundle presenterState = new Bundle();
            presenter.onSave(presenterState);
            outState.putBundle(presenter.getClass().getName(), presenterState);
        }
        for (MortarScope child : mChildren.values()) {
            child.saveState(outState);
        }
    }
}
