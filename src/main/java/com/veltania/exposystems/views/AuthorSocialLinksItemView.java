/*
 * Shows one social link as an icon plus colored text that is tinted while pressed. After
 * inflation, ButterKnife fills the two child fields and a LinkOnTouchListener is installed on the
 * whole row. bindTo then picks the icon and text color from the link type and shows the social
 * name, or the URL when the name is blank. AuthorView reuses the public LinkOnTouchListener for
 * its email and phone fields.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Link;
import com.dortero.arch.core.view.BindableView;

public class AuthorSocialLinksItemView extends LinearLayout implements BindableView<Link> {
    @InjectView(R.id.author_social_link_item_imageview)
    ImageView mImageView;

    @InjectView(R.id.author_social_link_item_textview)
    TextView mTextView;


    public AuthorSocialLinksItemView(Context context) {
        this(context, null);
    }

    public AuthorSocialLinksItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorSocialLinksItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection has to happen here, after the children exist; until it runs, mImageView and
        // mTextView are null and bindTo would fail.
        ButterKnife.inject(this);

        // The listener gets this row as its target, so the whole row's background changes even
        // when a child is touched.
        setOnTouchListener(new LinkOnTouchListener(this));
    }


    @Override
    public void bindTo(Link item) {
        int linkColorResource;
        // Any type not listed falls to the Facebook icon and color, so every link gets an icon; a
        // null type throws NullPointerException, as any switch on a null enum does.
        switch (item.type) {
            case FACEBOOK:
                mImageView.setImageResource(R.drawable.social_icon_fb);
                linkColorResource = R.color.author_facebook_link_textcolor;
                break;
            case VKONTAKTE:
                mImageView.setImageResource(R.drawable.social_icon_vk);
                linkColorResource = R.color.author_vkontakte_link_textcolor;
                break;
            case TWITTER:
                mImageView.setImageResource(R.drawable.social_icon_tw);
                linkColorResource = R.color.author_twitter_link_textcolor;
                break;
            case LINKED_IN:
                mImageView.setImageResource(R.drawable.social_icon_in);
                linkColorResource = R.color.author_linkedin_link_textcolor;
                break;
            case GOOGLE_PLUS:
                mImageView.setImageResource(R.drawable.social_icon_gp);
                linkColorResource = R.color.author_google_plus_link_textcolor;
                break;
            default:
                mImageView.setImageResource(R.drawable.social_icon_fb);
                linkColorResource = R.color.author_facebook_link_textcolor;
                break;
        }

        String displayedText;
        // A null or empty social_name falls back to the URL. For example, social_name "" with a
        // URL "x" displays "x".
        if (item.social_name != null && !item.social_name.isEmpty()) {
            displayedText = item.social_name;
        } else {
            displayedText = item.url;
        }

        Spannable displayedSpannable = SpannableString.valueOf(displayedText);
        // The span runs from 0 to the text length, so the whole string takes the color;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        displayedSpannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(linkColorResource)),
                0,
                displayedText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        mTextView.setText(displayedSpannable);
    }

    /**
     * Tints the view passed to the constructor rather than the view that received the event, so
     * one listener can tint a row or a single TextView.
     */
    public static final class LinkOnTouchListener implements OnTouchListener {
        private final View mView;
        private final int downColor;
        private final int upColor;
        private final int cancelColor;


        public LinkOnTouchListener(View view) {
            Resources res = view.getContext().getResources();
            mView = view;
            // Colors are resolved once here. Press uses the divider color, while release and
            // cancel both return to transparent, so the tint clears however the gesture ends.
            downColor = res.getColor(R.color.report_listview_divider_color);
            upColor = res.getColor(android.R.color.transparent);
            cancelColor = res.getColor(android.R.color.transparent);

        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Only down, up and cancel change the background; other actions such as MOVE leave the
            // current tint in place.
            switch (e.getAction()) {
                case(MotionEvent.ACTION_DOWN):
                    mView.setBackgroundColor(downColor);
                    break;
                case(MotionEvent.ACTION_UP):
                    mView.setBackgroundColor(upColor);
                    break;
                case(MotionEvent.ACTION_CANCEL):
                    mView.setBackgroundColor(cancelColor);
                    break;
            }
            // Returning false leaves the event unconsumed, so the click listener set by AuthorView
            // still receives it.
            return false;
        }
    }
}
