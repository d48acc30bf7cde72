package com.veltania.exposystems.core.navigation;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.Nullable;

/**
 * Hands the hardware back key and the action bar's Up to a delegate. A temporary delegate is
 * asked first; when it does not handle the event, the next one down is asked, down to the main
 * delegate.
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
    /**
     * The latest temporary delegate comes first.
     */
    private final Deque<Delegate> mTemporaryDelegates = new ArrayDeque<>();

    /**
     * Sets the main delegate. Temporary delegates stay in front of it.
     */
    public void setDelegate(@Nullable Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Puts the delegate first until restorePreviousDelegate.
     */
    public void setTemporaryDelegate(Delegate delegate) {
        mTemporaryDelegates.push(delegate);
    }

    /**
     * Drops the latest temporary delegate, so the one before it is first again.
     */
    public void restorePreviousDelegate() {
        mTemporaryDelegates.poll();
    }

    /**
     * Forgets every delegate.
     */
    public void onDestroy() {
        mDelegate = null;
        mTemporaryDelegates.clear();
    }

    /**
     * @return whether a delegate handled Up; false when there is none.
     */
    public boolean onUpPressed() {
        for (Delegate delegate : mTemporaryDelegates) {
            if (delegate.onUpPressed()) {
                return true;
            }
        }
        return mDelegate != null && mDelegate.onUpPressed();
    }

    /**
     * @return whether a delegate handled back; false when there is none.
     */
    public boolean onBackPressed() {
        for (Delegate delegate : mTemporaryDelegates) {
            if (delegate.onBackPressed()) {
                return true;
            }
        }
        return mDelegate != null && mDelegate.onBackPressed();
    }
}
