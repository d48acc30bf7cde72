/*
 * ButterKnife binder for SpeakersItemView. inject looks up the photo, name and position views by
 * id under source and casts each one into its field. reset sets all three fields to null.
 */
package com.veltania.exposystems.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltania.exposystems.R;

public class SpeakersItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltania.exposystems.views.SpeakersItemView target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name appears in the
    // failure message.
    view = finder.findRequiredView(source, R.id.speaker_photo, "field 'mPhotoView'");
    target.mPhotoView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.speaker_name, "field 'mNameView'");
    target.mNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.speaker_position, "field 'mPositionView'");
    target.mPositionView = (TextView) view;
  }

  public static void reset(com.veltania.exposystems.views.SpeakersItemView target) {
    target.mPhotoView = null;
    target.mNameView = null;
    target.mPositionView = null;
  }
}
