/*
 * Lets a view show a new screen, given the old screen and the direction of the move.
 */
package com.dortero.arch.core.flow;

import flow.Flow;

/**
 * Something that shows the screens of a {@link Flow}.
 */
public interface CanShowScreen<S> {
    void showScreen(S newScreen, S oldScreen, Flow.Direction direction);
}
