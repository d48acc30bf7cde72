/*
 * ButterKnife binder for SpeakersView. inject looks up the list view and the quick-scroll bar by
 * id under source and casts them into the view's fields. reset sets both fields back to null.
 */
package com.veltania.exposystems.views;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.andraskindler.quickscroll.QuickScroll;
import com.veltania.exposystems.R;

public class SpeakersView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltania.exposystems.views.SpeakersView target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name goes into that
    // failure's message.
    view = finder.findRequiredView(source, R.id.speakers_list_view, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.speakers_quickscroll, "field 'mQuickScroll'");
    target.mQuickScroll = (QuickScroll) view;
  }

  public static void reset(com.veltania.exposystems.views.SpeakersView target) {
    target.mListView = null;
    target.mQuickScroll = null;
  }
}
