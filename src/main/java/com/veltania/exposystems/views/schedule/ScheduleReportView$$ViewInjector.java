/*
 * Binds ScheduleReportView's card, title, duration and favourite button by id and wires card taps
 * to onReportClick and button taps to onFavoriteClick; reset nulls the four fields.
 */
package com.veltania.exposystems.views.schedule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltania.exposystems.R;

public class ScheduleReportView$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final com.veltania.exposystems.views.schedule.ScheduleReportView target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing report_card is
    // reported against both.
    view = finder.findRequiredView(source, R.id.report_card, "field 'mCardView' and method 'onReportClick'");
    target.mCardView = (ViewGroup) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onReportClick();
      }
    });
    view = finder.findRequiredView(source, R.id.report_title, "field 'mTitleView'");
    target.mTitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.report_duration, "field 'mDurationView'");
    target.mDurationView = (TextView) view;
    view = finder.findRequiredView(source, R.id.report_favorite_button, "field 'mFavoriteButton' and method 'onFavoriteClick'");
    target.mFavoriteButton = (ImageView) view;
    // The button consumes its own taps, so favouriting calls onFavoriteClick without also
    // triggering the card's onReportClick.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onFavoriteClick();
      }
    });
  }

  public static void reset(com.veltania.exposystems.views.schedule.ScheduleReportView target) {
    target.mCardView = null;
    target.mTitleView = null;
    target.mDurationView = null;
    target.mFavoriteButton = null;
  }
}
