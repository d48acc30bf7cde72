/*
 * Binds AuthorReportItemView's container, duration text, title text and favourite button by id. It
 * also wires click listeners on the container and the button to OnReportClick and
 * onFavouriteClick. Every lookup is required, so a missing id fails with the quoted field and
 * method names in the message. reset nulls the four fields but leaves the listeners on the views.
 */
package com.veltania.exposystems.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltania.exposystems.R;

public class AuthorReportItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AuthorReportItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.author_report_container, "field 'mContainer' and method 'OnReportClick'");
    target.mContainer = (ViewGroup) view;
    // The listener captures the final target parameter, so container clicks reach the item view
    // this injector ran for.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnReportClick();
        }
      });
    view = finder.findRequiredView(source, R.id.author_report_duration, "field 'mDurationTextView'");
    target.mDurationTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.author_report_title, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) view;
    // Same pattern as the container: the button is stored as a field and its clicks are routed to
    // the target method.
    view = finder.findRequiredView(source, R.id.author_report_favorite_button, "field 'mFavouriteButton' and method 'onFavouriteClick'");
    target.mFavouriteButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onFavouriteClick();
        }
      });
  }

  /**
   * Clears only the field references; views and their listeners are not touched.
   */
  public static void reset(AuthorReportItemView target) {
    target.mContainer = null;
    target.mDurationTextView = null;
    target.mTitleTextView = null;
    target.mFavouriteButton = null;
  }
}
