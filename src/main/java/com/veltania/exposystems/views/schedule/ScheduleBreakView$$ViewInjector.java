package com.veltania.exposystems.views.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltania.exposystems.R;

public class ScheduleBreakView$$ViewInjector {

  /**
   * All three TextViews are required. A layout lacking break_duration, break_title or
   * break_description fails here. The field name mDescriptionView must match the view class.
   */
  public static void inject(ButterKnife.Finder finder, final ScheduleBreakView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.break_duration, "field 'mDurationView'");
    target.mDurationView = (TextView) view;
    view = finder.findRequiredView(source, R.id.break_title, "field 'mTitleView'");
    target.mTitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.break_description, "field 'mDescriptionView'");
    target.mDescriptionView = (TextView) view;
  }

  public static void reset(ScheduleBreakView target) {
    target.mDurationView = null;
    target.mTitleView = null;
    target.mDescriptionView = null;
  }
}
