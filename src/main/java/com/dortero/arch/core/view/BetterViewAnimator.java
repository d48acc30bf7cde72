/*
 * ViewAnimator that lets callers pick the displayed child by its view id instead of by its index.
 */
package com.dortero.arch.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

/**
 * A ViewAnimator whose children are chosen by their view ids.
 */
public class BetterViewAnimator extends ViewAnimator {

    public BetterViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the child with the given id. Nothing changes when it is already shown.
     *
     * @throws IllegalArgumentException when no direct child has that id.
     */
    public void setDisplayedChildId(int id) {
        // Skips the search and setDisplayedChild when the id is already shown; with no children
        // and an id of View.NO_ID, it returns without throwing.
        if (getDisplayedChildId() == id) {
            return;
        }
        // Takes the first direct child with a matching id; nested descendants are not searched.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (getChildAt(i).getId() == id) {
                setDisplayedChild(i);
                return;
            }
        }
        throw new IllegalArgumentException("No child view with id " + id);
    }

    /**
     * @return the id of the child shown now.
     */
    public int getDisplayedChildId() {
        final View child = getChildAt(getDisplayedChild());
        return child != null ? child.getId() : View.NO_ID;
    }
}
