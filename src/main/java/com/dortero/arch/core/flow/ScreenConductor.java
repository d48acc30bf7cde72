package com.dortero.arch.core.flow;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.dortero.arch.core.R;

import flow.Flow;
import flow.Layouts;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.MortarScope;

/**
 * A screen conductor implementation for Mortar.
 * Swaps the views of {@link mortar.Blueprint} screens shown by {@link Flow},
 * destroys the MortarScope of the screen being left
 * and animates each change according to its {@link Flow.Direction}.
 */
public class ScreenConductor<S extends Blueprint>
        implements CanShowScreen<S> {

    private final Context context;
    private final ViewGroup container;

    public ScreenConductor(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Replaces the main view's container,
     * updates the dependency injection scope
     * and sets the appropriate flow animation.
     *
     * @param newScreen new main view
     */
    @Override
    public void showScreen(S newScreen, S oldScreen, Flow.Direction direction) {
        MortarScope parentScope = Mortar.getScope(context);

        MortarScope newScope = parentScope.requireChild(newScreen);
        // Null when the container is empty, which is the case for the first screen.
        View oldView = getChildView();
        MortarScope oldScope = null;

        if (oldView != null) {
            oldScope = Mortar.getScope(oldView.getContext());

            // Scopes are matched by name, so a screen with the same scope name is not rebuilt,
            // re-animated or reported to onScopeChange.
            if (oldScope.getName().equals(newScreen.getMortarScopeName())) {
                // Same scope is dispatching itself (e.g. for refresh).
                return;
            } else {
                // Different scope means different Flow screens: we'll destroy
                // the old presenter.
                oldScope.destroy();
                // The old screen's view state is saved from the still-attached view, after its
                // scope has been destroyed.
                storeViewState(oldView, oldScreen);
            }
        }

        Context childContext = newScope.createContext(context);
        View newChild = Layouts.createView(childContext, newScreen);

        // REPLACE changes appear without animation.
        if (direction != Flow.Direction.REPLACE) {
            setAnimation(direction, oldView, newChild);
        }

        // The old view is removed only after the animations are set on both views.
        if (oldView != null) {
            container.removeView(oldView);
        }
        container.addView(newChild);

        // Calling listener
        onScopeChange(oldScope, newScope);
    }

    /**
     * To be implemented to be aware on when scope has changed.
     *
     * @param oldScope May be null if no screen was shown before. Otherwise it is the scope
     *                 of the previous screen, already destroyed.
     * @param newScope can't be null
     */
    @SuppressWarnings("EmptyMethod")
    protected void onScopeChange(@Nullable MortarScope oldScope, @Nonnull MortarScope newScope) {
        // You might want to override me!
    }

    /**
     * Sets the animation on the given view according to the provided {@link Flow.Direction}.
     *
     * @param direction the direction of the transition
     * @param oldView   the view that will be leaving the window
     * @param newChild  the new view that should be responsible
     */
    protected void setAnimation(Flow.Direction direction, View oldView, View newChild) {
        // Without an old view nothing animates, so the first screen appears without animation.
        if (oldView != null) {
            int outAnimRes;
            int inAnimRes;

            // Any direction other than FORWARD is animated as BACKWARD; showScreen never passes
            // REPLACE here.
            if (direction == Flow.Direction.FORWARD) {
                outAnimRes = R.anim.slide_out_left;
            } else {
                // Direction is BACKWARD.
                outAnimRes = R.anim.slide_out_right;
            }

            if (direction == Flow.Direction.FORWARD) {
                inAnimRes = R.anim.slide_in_right;
            } else {
                // Direction is BACKWARD.
                inAnimRes = R.anim.slide_in_left;
            }

            oldView.setAnimation(AnimationUtils.loadAnimation(context, outAnimRes));
            newChild.setAnimation(AnimationUtils.loadAnimation(context, inAnimRes));
        }
    }

    /**
     * When leaving the screen, let's store its state so that when we come
     * back to it we can restore things as the user would expect it.
     *
     * @param view   current child view
     * @param screen current screen
     */
    protected void storeViewState(View view, S screen) {
        // Only StateBlueprint screens keep state; a null oldScreen is skipped.
        if (screen != null && screen instanceof StateBlueprint) {
            SparseArray<Parcelable> newPersistedState = new SparseArray<>();
            view.saveHierarchyState(newPersistedState);
            ((StateBlueprint) screen).setViewState(newPersistedState);
        }
    }

    /**
     * Returns the first child view of the container.
     *
     * @return current child view
     */
    private View getChildView() {
        // Only index 0 is read; showScreen removes the old view before adding the new one, so the
        // container holds one screen view. Null when empty.
        return container.getChildAt(0);
    }
}
