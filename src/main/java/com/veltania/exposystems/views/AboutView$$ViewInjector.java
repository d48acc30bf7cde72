/*
 * Binds AboutView's three link TextViews by id from the inflated layout, and reset clears them
 * again. findRequiredView fails when an id is absent, putting the quoted field name in the error;
 * each cast assumes the id names a TextView.
 */
package com.veltania.exposystems.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltania.exposystems.R;

public class AboutView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_phone_link, "field 'mPhone'");
    target.mPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_email_link, "field 'mEmail'");
    target.mEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_website_link, "field 'mWebSite'");
    target.mWebSite = (TextView) view;
  }

  public static void reset(AboutView target) {
    target.mPhone = null;
    target.mEmail = null;
    target.mWebSite = null;
  }
}
