/*
 * A list row that shows a speaker's photo, name and position. ButterKnife binds the three child
 * views in onFinishInflate, so bindTo works only after inflation. With a Picasso instance the
 * photo is loaded with rounded corners. Without one a placeholder is shown.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Author;
import com.makeramen.RoundedTransformationBuilder;
import com.dortero.arch.data.image.PicassoBindableView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class SpeakersItemView extends LinearLayout implements PicassoBindableView<Author> {
	@InjectView(R.id.speaker_photo) ImageView mPhotoView;
	@InjectView(R.id.speaker_name) TextView mNameView;
	@InjectView(R.id.speaker_position) TextView mPositionView;

	public SpeakersItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.inject(this);
	}

	@Override public void bindTo(Author model) {
	}

	@Override public void bindTo(Author model, Picasso picasso) {
		if (picasso != null) {
			// The corner radius is read from an integer resource and treated as dp. oval(false)
			// keeps a rounded rectangle instead of an ellipse.
			Transformation transformation = new RoundedTransformationBuilder() .cornerRadiusDp(getContext().getResources().getInteger(R.integer.images_corner_radius)) .oval(false) .build();
			// An empty thumbnail address loads the placeholder through the same transformation, so
			// both cases get the same rounded shape.
			if (!model.photo_thumb.isEmpty()) {
				picasso.load(model.photo_thumb).transform(transformation).into(mPhotoView);
			} else {
				picasso.load(R.drawable.placeholder).transform(transformation).into(mPhotoView);
			}
		} else {
			// With no Picasso instance, the placeholder is set directly and without rounding.
			mPhotoView.setImageResource(R.drawable.placeholder);
		}

		// The text fields are set whichever way the photo was handled.
		mNameView.setText(model.name);
		mPositionView.setText(model.position);

	}
}
