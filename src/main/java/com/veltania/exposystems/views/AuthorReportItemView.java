/*
 * List row for one report on an author's page, showing its title, formatted time and a favourite
 * toggle, and passing clicks to an AuthorView.OnFavoritesClickListener. bindTo with Picasso stores
 * the report and the Picasso instance, then sets the card background and icon from the favourited
 * flag. onFavouriteClick notifies the listener, then flips the flag on its local copy. A touch
 * listener dims the card while it is held. Clicks do nothing until both a listener and a report
 * are set.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.misc.TimeUtils;
import com.dortero.arch.data.image.PicassoBindableView;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

public class AuthorReportItemView extends LinearLayout
        implements PicassoBindableView<Report> {

    /**
     * Local copy of the bound report; onFavouriteClick replaces it with a copy whose favorited
     * flag is flipped, so the next tap toggles back.
     */
    @Nullable
    private Report mReport;

    @Nullable
    private AuthorView.OnFavoritesClickListener mOnFavoritesClickListener;

    /**
     * Set together with mReport in bindTo(Report, Picasso), so it has been assigned whenever
     * onFavouriteClick passes its mReport null check.
     */
    private Picasso mPicasso;

    @InjectView (R.id.author_report_container)        ViewGroup mContainer;
    @InjectView (R.id.author_report_duration)         TextView mDurationTextView;
    @InjectView (R.id.author_report_title)            TextView mTitleTextView;
    @InjectView (R.id.author_report_favorite_button)  ImageButton mFavouriteButton;

    public AuthorReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        mContainer.setOnTouchListener(new View.OnTouchListener() {
            // Milliseconds to wait after a press before dimming, so a quick tap does not flash the
            // card.
            private final int DELAY = 100;
            // Set on release or cancel so that a dim still pending from the last press is skipped.
            private boolean mCanceled;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: a press at t=0 schedules dimming at t=100 ms; a release at t=60
                        // sets mCanceled, so the runnable leaves alpha at 1.0.
                        mCanceled = false;
                        mContainer.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!mCanceled)
                                            mContainer.setAlpha(0.5f);
                                    }
                                },
                                DELAY);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mCanceled = true;
                        mContainer.setAlpha(1.0f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                // Returning false leaves the event unconsumed, so the container's click listener
                // still fires.
                return false;
            }
        });
    }

    @OnClick(R.id.author_report_container)
    public void OnReportClick() {
        if (mOnFavoritesClickListener != null && mReport != null)
            mOnFavoritesClickListener.goToReport(mReport);
    }

    @OnClick(R.id.author_report_favorite_button)
    public void onFavouriteClick() {
        if (mOnFavoritesClickListener != null && mReport != null){
            int imageSize = getResources().getDimensionPixelSize(R.dimen.report_favourites_image_size);
            // The branch uses the state before the toggle: an unfavourited report is added and
            // drawn as favourited, and a favourited one the reverse.
            if (mReport.favorited == false) {
                mOnFavoritesClickListener.addToFavourites(mReport);
                mContainer.setBackgroundResource(R.drawable.report_favorited_card_bg);
                mPicasso.load(R.drawable.icon_favorited).resize(imageSize,imageSize).into(mFavouriteButton);
            } else {
                mOnFavoritesClickListener.removeFromFavourites(mReport);
                mContainer.setBackgroundResource(R.drawable.report_card_bg);
                mPicasso.load(R.drawable.icon_unfavorited).resize(imageSize,imageSize).into(mFavouriteButton);
            }
            // Flipping after the listener call keeps mReport in step with the icon now shown; the
            // listener itself received the report as it was before the toggle.
            mReport = mReport.withFavorited(!mReport.favorited);
        }
    }

    public void setOnFavoritesClickListener(AuthorView.OnFavoritesClickListener onFavoritesClickListener) {
        mOnFavoritesClickListener = onFavoritesClickListener;
    }

    /**
     * Binding without Picasso leaves the row unchanged.
     */
    @Override
    public void bindTo(Report item) {

    }

    @Override
    public void bindTo(Report item, Picasso picasso) {
        mPicasso = picasso;
        mReport = item;
        mTitleTextView.setText(item.title);
        mDurationTextView.setText(TimeUtils.formatTime(getContext(), item.starts_at, item.duration));

        // The icon is resized to this dimension's pixel size in both width and height.
        int imageSize = getResources().getDimensionPixelSize(R.dimen.report_favourites_image_size);
        if (mReport.favorited){
            mContainer.setBackgroundResource(R.drawable.report_favorited_card_bg);
            picasso.load(R.drawable.icon_favorited).resize(imageSize,imageSize).into(mFavouriteButton);
        } else {
            mContainer.setBackgroundResource(R.drawable.report_card_bg);
            picasso.load(R.drawable.icon_unfavorited).resize(imageSize,imageSize).into(mFavouriteButton);
        }
    }
}
