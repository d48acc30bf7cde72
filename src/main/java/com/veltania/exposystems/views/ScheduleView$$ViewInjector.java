/*
 * ButterKnife binder for ScheduleView. inject looks up the pager and the tab indicator by id under
 * source and casts them into the view's fields. reset sets both fields back to null.
 */
package com.veltania.exposystems.views;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.veltania.exposystems.R;
import com.viewpagerindicator.TabPageIndicator;

public class ScheduleView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltania.exposystems.views.ScheduleView target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name goes into that
    // failure's message.
    view = finder.findRequiredView(source, R.id.schedule_pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.schedule_indicator, "field 'mIndicator'");
    target.mIndicator = (TabPageIndicator) view;
  }

  public static void reset(com.veltania.exposystems.views.ScheduleView target) {
    target.mPager = null;
    target.mIndicator = null;
  }
}
