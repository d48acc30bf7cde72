/*
 * Looks up the link row's icon and text children by resource id within the source and stores them
 * in the target's fields. Reset clears both fields so the target no longer holds those views.
 */
package com.veltania.exposystems.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltania.exposystems.R;

// Generated code from Butter Knife. Do not modify!
public class AuthorSocialLinksItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltania.exposystems.views.AuthorSocialLinksItemView target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, so a layout missing either id fails injection
    // with the quoted field description.
    view = finder.findRequiredView(source, R.id.author_social_link_item_imageview, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.author_social_link_item_textview, "field 'mTextView'");
    target.mTextView = (TextView) view;
  }

  public static void reset(com.veltania.exposystems.views.AuthorSocialLinksItemView target) {
    target.mImageView = null;
    target.mTextView = null;
  }
}
