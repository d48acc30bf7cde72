// Stands in for QuickScroll's com.andraskindler.quickscroll.Scrollable (the served 0.9.8 jar holds
// no classes).
package com.andraskindler.quickscroll;

/**
 * The adapter of a list that a QuickScroll drives implements it.
 */
public interface Scrollable {

    /**
     * Text the quick-scroll shows while it points at the given position, e.g. a letter.
     */
    String getIndicatorForPosition(int childposition, int groupposition);

    /**
     * List position to scroll to for the given position.
     */
    int getScrollPosition(int childposition, int groupposition);
}
