// Stands in for com.hb.views.PinnedSectionListView, which no registry serves under that name: it
// hands on to de.halfbit:pinned-section-listview (package de.halfbit.pinnedsection).
package com.hb.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List that keeps the rows of pinned view types stuck to its top while it scrolls.
 */
public class PinnedSectionListView extends de.halfbit.pinnedsection.PinnedSectionListView {

    /**
     * Adapter whose pinned view types stay at the top while the list scrolls.
     */
    public interface PinnedSectionListAdapter extends de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter {
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
