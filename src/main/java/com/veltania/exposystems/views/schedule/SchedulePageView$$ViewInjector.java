/*
 * Binds the page's PinnedSectionListView from schedule_page_list_view when injecting and nulls it
 * on reset; injection fails if the layout lacks that id.
 */
package com.veltania.exposystems.views.schedule;

import android.view.View;

import butterknife.ButterKnife;

import com.hb.views.PinnedSectionListView;
import com.veltania.exposystems.R;

public class SchedulePageView$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final SchedulePageView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schedule_page_list_view, "field 'mListView'");
    target.mListView = (PinnedSectionListView) view;
  }

  public static void reset(SchedulePageView target) {
    target.mListView = null;
  }
}
