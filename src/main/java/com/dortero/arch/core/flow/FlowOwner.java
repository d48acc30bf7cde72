/*
 * Presenter that owns one Flow for its view and passes every screen change on to that view. onLoad
 * creates the flow once, either from the back stack that onSave wrote under FLOW_KEY or from
 * getFirstScreen. The flow then calls go on each move, and go hands the new and old screens to
 * showScreen. showScreen forwards them only while a view is attached, so a screen change with no
 * view is not shown until the next onLoad re-shows the current screen.
 */
package com.dortero.arch.core.flow;

import android.os.Bundle;
import android.view.View;

import flow.Backstack;
import flow.Flow;
import flow.Parcer;

import mortar.Blueprint;
import mortar.ViewPresenter;

/**
 * Owns a {@link Flow} and shows its current screen on the view. The back stack is saved and
 * restored through the {@link Parcer}.
 */
public abstract class FlowOwner<S extends Blueprint, V extends View & CanShowScreen<S>>
        extends ViewPresenter<V> implements Flow.Listener {

    /**
     * Bundle key shared by onSave and onLoad; both must use the same value or a saved back stack
     * is never found.
     */
    private static final String FLOW_KEY = "FLOW_KEY";

    private final Parcer<Object> parcer;

    /**
     * Null until the first onLoad.
     */
    private Flow flow;

    protected FlowOwner(Parcer<Object> parcer) {
        this.parcer = parcer;
    }

    /**
     * Creates the flow on the first load, from the saved back stack if there is one, and shows
     * its current screen on the view.
     */
    @Override
    protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);

        // A later onLoad, such as when a new view is taken, keeps the existing flow and its back
        // stack and only re-shows the current screen.
        if (flow == null) {
            Backstack backstack;
            if (savedInstanceState != null && savedInstanceState.getParcelable(FLOW_KEY) != null) {
                backstack = Backstack.from(savedInstanceState.getParcelable(FLOW_KEY), parcer);
            } else {
                backstack = Backstack.single(getFirstScreen());
            }
            flow = new Flow(backstack, this);
        }

        //noinspection unchecked
        showScreen((S) flow.getBackstack().current().getScreen(), null, Flow.Direction.REPLACE);
    }

    @Override
    protected void onSave(Bundle outState) {
        super.onSave(outState);
        outState.putParcelable(FLOW_KEY, flow.getBackstack().getParcelable(parcer));
    }

    @Override
    public void go(Backstack nextBackstack, Flow.Direction direction, Flow.Callback callback) {
        //noinspection unchecked
        S newScreen = (S) nextBackstack.current().getScreen();
        //noinspection unchecked
        S oldScreen = (S) flow.getBackstack().current().getScreen();
        showScreen(newScreen, oldScreen, direction);
        // Called right after the view was handed the screen, so the flow learns synchronously that
        // the move is finished.
        callback.onComplete();
    }

    /**
     * @return whether the flow went back.
     */
    public boolean onRetreatSelected() {
        // False when the flow cannot go back any further, so the caller can fall back to its own
        // back handling.
        return getFlow().goBack();
    }

    /**
     * Hands the screen to the view, if one is attached.
     */
    protected void showScreen(S newScreen, S oldScreen, Flow.Direction direction) {
        V view = getView();
        if (view != null) {
            view.showScreen(newScreen, oldScreen, direction);
        }
    }

    /**
     * @return the flow, null until the first onLoad.
     */
    public Flow getFlow() {
        return flow;
    }

    /**
     * @return the screen the flow starts with when there is no saved back stack.
     */
    protected abstract S getFirstScreen();
}
