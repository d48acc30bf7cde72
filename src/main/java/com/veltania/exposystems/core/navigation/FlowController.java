/*
 * Routes Up and back presses to at most two delegates, trying the temporary one first and the main
 * one only when the temporary one is absent or returns false. The two slots are independent
 * fields. setDelegate leaves a temporary delegate in front. restorePreviousDelegate clears only
 * the temporary slot. After onDestroy every press returns false until a delegate is set again.
 */
package com.veltania.exposystems.core.navigation;

import javax.annotation.Nullable;

/**
 * Hands the hardware back key and the action bar's Up to a delegate. A temporary delegate is
 * asked first; when it does not handle the event, the main delegate is asked.
 */
public class FlowController {

    public interface Delegate {
        /**
         * @return whether the event was handled.
         */
        boolean onUpPressed();

        /**
         * @return whether the event was handled.
         */
        boolean onBackPressed();
    }

    @Nullable
    private Delegate mDelegate;
    @Nullable
    private Delegate mTemporaryDelegate;

    /**
     * Sets the main delegate. A temporary delegate stays in front of it.
     */
    public void setDelegate(@Nullable Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Puts the delegate first until restorePreviousDelegate.
     */
    public void setTemporaryDelegate(Delegate delegate) {
        mTemporaryDelegate = delegate;
    }

    /**
     * Drops the temporary delegate, so the main delegate is first again.
     */
    public void restorePreviousDelegate() {
        // There is a single temporary slot, so temporary delegates do not stack: a second
        // setTemporaryDelegate replaces the first, and this clears the slot instead of bringing
        // back an earlier one.
        mTemporaryDelegate = null;
    }

    /**
     * Forgets every delegate.
     */
    public void onDestroy() {
        mDelegate = null;
        mTemporaryDelegate = null;
    }

    /**
     * @return whether a delegate handled Up; false when there is none.
     */
    public boolean onUpPressed() {
        // && binds tighter than ||, so a true answer from the temporary delegate ends the
        // expression and the main delegate is never asked. A false answer or a null slot passes
        // the press on.
        return mTemporaryDelegate != null && mTemporaryDelegate.onUpPressed()
                || mDelegate != null && mDelegate.onUpPressed();
    }

    /**
     * @return whether a delegate handled back; false when there is none.
     */
    public boolean onBackPressed() {
        return mTemporaryDelegate != null && mTemporaryDelegate.onBackPressed()
                || mDelegate != null && mDelegate.onBackPressed();
    }
}
