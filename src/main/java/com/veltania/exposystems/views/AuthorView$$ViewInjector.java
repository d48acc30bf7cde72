/*
 * Binds twelve AuthorView fields to the children with matching ids in source. Reset nulls the same
 * twelve fields. Because findRequiredView is used, every id must be present in the inflated layout
 * or injection fails. AuthorView relies on this running before it rearranges its children in
 * onFinishInflate.
 */
package com.veltania.exposystems.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltania.exposystems.R;

// Generated code from Butter Knife. Do not modify!
public class AuthorView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltania.exposystems.views.AuthorView target, Object source) {
    View view;
    // The header and footer are found while they still sit inside author_layout; AuthorView
    // removes them from that layout and adds them to the list only after injection, so this lookup
    // depends on that order.
    view = finder.findRequiredView(source, R.id.author_content_view, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.author_footer_view, "field 'footerView'");
    target.footerView = view;
    view = finder.findRequiredView(source, R.id.author_reports_listview, "field 'mReportsListView'");
    // The casts require each id's view to be of the declared type, or injection throws
    // ClassCastException.
    target.mReportsListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.author_social_links, "field 'mSocialLinks'");
    target.mSocialLinks = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.author_photo, "field 'mPhotoView'");
    target.mPhotoView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.author_name, "field 'mNameView'");
    target.mNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.author_position, "field 'mPositionView'");
    target.mPositionView = (TextView) view;
    view = finder.findRequiredView(source, R.id.author_description, "field 'mDescriptionView'");
    target.mDescriptionView = (TextView) view;
    view = finder.findRequiredView(source, R.id.author_phone, "field 'mPhonenumber'");
    target.mPhonenumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.author_email, "field 'mEmail'");
    target.mEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.author_reports_title, "field 'mTitle'");
    // mTitle stays a plain View with no cast, since AuthorView only changes its padding and
    // visibility.
    target.mTitle = view;
    view = finder.findRequiredView(source, R.id.author_layout, "field 'mLayout'");
    target.mLayout = (ViewGroup) view;
  }

  /**
   * Clearing every reference lets the target drop its child views; afterwards any field access
   * before the next inject finds null.
   */
  public static void reset(com.veltania.exposystems.views.AuthorView target) {
    target.headerView = null;
    target.footerView = null;
    target.mReportsListView = null;
    target.mSocialLinks = null;
    target.mPhotoView = null;
    target.mNameView = null;
    target.mPositionView = null;
    target.mDescriptionView = null;
    target.mPhonenumber = null;
    target.mEmail = null;
    target.mTitle = null;
    target.mLayout = null;
  }
}
