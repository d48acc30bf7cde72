/*
 * Draws one report as a card with title, time, favourite icon and one speaker row per author, and
 * turns taps into OnClickListener calls. bindTo stores the report and Picasso, applies the
 * favourite or clear look, sets group colour and padding, then reuses or inflates speaker rows and
 * hides leftovers. A favourite tap notifies the listener, then changeFavorited flips the stored
 * report and redraws. A touch listener dims the card while it is held.
 */
package com.veltania.exposystems.views.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.misc.TimeUtils;
import com.veltania.exposystems.views.SpeakersItemView;
import com.dortero.arch.data.image.PicassoBindableView;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

public class ScheduleReportView extends FrameLayout implements PicassoBindableView<Report> {
    @InjectView(R.id.report_card)
    ViewGroup mCardView;
    @InjectView(R.id.report_title)
    TextView mTitleView;
    @InjectView(R.id.report_duration)
    TextView mDurationView;
    @InjectView(R.id.report_favorite_button)
    ImageView mFavoriteButton;


    @Nullable
    private SchedulePageView.ScheduleAdapter.OnClickListener mOnClickListener;
    @Nullable
    private Report mReport;

    /**
     * Set together with mReport in bindTo, so code guarded by mReport != null can use it.
     */
    private Picasso mPicasso;

    private final LayoutInflater mLayoutInflater;

    /**
     * When true, bindTo paints the group colour and sets this view's outer padding; when false it
     * clears the colour and leaves padding untouched.
     */
    private boolean mDrawBackgroundColor = true;

    /**
     * Card background for the unfavourited or clear look; setCardBackground replaces it.
     */
    private int mCardResId = R.drawable.report_card_bg;
    /**
     * When true, the card is drawn unfavourited even for a favorited report.
     */
    private boolean mInClearState;

    public ScheduleReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(@Nullable SchedulePageView.ScheduleAdapter.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Dims the card to half opacity once a press lasts DELAY ms; up or cancel restores full
        // opacity and makes a still-pending runnable do nothing, so a 50 ms tap never dims.
        // Returning false leaves the tap to the click listener.
        mCardView.setOnTouchListener(new OnTouchListener() {
            private final int DELAY = 100;
            private boolean mCanceled;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mCanceled = false;
                        mCardView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mCanceled) {
                                    mCardView.setAlpha(0.5f);
                                }
                            }
                        }, DELAY);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mCanceled = true;
                        mCardView.setAlpha(1.0f);
                        break;
                }
                return false;
            }
        });
    }

    public void setInClearState(boolean inClearState) {
        mInClearState = inClearState;
        checkClearState();
    }

    public void setDrawBackgroundColor(boolean drawBackgroundColor) {
        mDrawBackgroundColor = drawBackgroundColor;
    }

    /**
     * The favourite look needs both favorited and clear state off; every other case gets
     * mCardResId and the unfavourited icon, resized to a square of report_favourites_image_size.
     * Example: favorited with clear state on shows unfavourited.
     */
    private void checkClearState() {
        if (mReport != null) {
            int imageSize = getResources().getDimensionPixelSize(R.dimen.report_favourites_image_size);
            if (!mReport.favorited || mInClearState) {
                mCardView.setBackgroundResource(mCardResId);
                mPicasso.load(R.drawable.icon_unfavorited)
                        .resize(imageSize, imageSize)
                        .into(mFavoriteButton);
            } else {
                mCardView.setBackgroundResource(R.drawable.report_favorited_card_bg);
                mPicasso.load(R.drawable.icon_favorited)
                        .resize(imageSize, imageSize)
                        .into(mFavoriteButton);
            }
        }
    }

    @Override
    public void bindTo(Report report) {

    }

    @Override
    public void bindTo(Report report, Picasso picasso) {
        mReport = report;
        mPicasso = picasso;
        mTitleView.setText(report.title);
        mDurationView.setText(TimeUtils.formatTime(getContext(), report.starts_at, report.duration));

        checkClearState();

        // The colour goes on this outer view, not the card; 0 is fully transparent ARGB.
        if (!report.group.isEmpty() && mDrawBackgroundColor) {
            setBackgroundColor(Color.parseColor(report.group.color));
        } else {
            setBackgroundColor(0);
        }

        Resources res = getResources();
        if (res != null) {
            int reportCardPadding = res.getDimensionPixelSize(R.dimen.report_card_padding);

            // With a group the top padding drops to 0; otherwise all four sides get
            // report_card_padding.
            if (mDrawBackgroundColor) {
                if (report.group.isEmpty()) {
                    setPadding(reportCardPadding, reportCardPadding, reportCardPadding, reportCardPadding);
                } else {
                    setPadding(reportCardPadding, 0, reportCardPadding, reportCardPadding);
                }
            }

            // No speaker rows follow, so the title carries the bottom padding itself.
            if (report.authors.isEmpty()) {
                mTitleView.setPadding(0, 0, 0, res.getDimensionPixelSize(R.dimen.report_card_padding));
            } else {
                mTitleView.setPadding(0, 0, 0, 0);
            }
        }

        // Speaker rows sit at card children 2 and up, and children before that are never touched;
        // an existing child at those positions must be a SpeakersItemView or the cast fails.
        int authorsStartIndex = 2;
        int authorsIndex = 0;

        for (Author author: report.authors) {
            SpeakersItemView speaker = (SpeakersItemView) mCardView.getChildAt(authorsIndex + authorsStartIndex);

            if (speaker == null) {
                speaker = (SpeakersItemView) mLayoutInflater.inflate(R.layout.speakers_item_view, mCardView, false);
                mCardView.addView(speaker);
            }

            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.report_card_padding_bottom);
            int padding = getResources().getDimensionPixelSize(R.dimen.report_card_padding);
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.report_card_padding_top);

            // All rows but the last get report_card_padding_bottom below; the last gets
            // report_card_padding. Example: three authors fill children 2, 3 and 4, and only child
            // 4 gets report_card_padding.
            if (report.authors.indexOf(author) != report.authors.size() - 1) {
                speaker.setPadding(padding, paddingTop, padding, paddingBottom);
            } else {
                speaker.setPadding(padding, paddingTop, padding, padding);
            }

            speaker.bindTo(author, picasso);
            speaker.setVisibility(View.VISIBLE);
            authorsIndex++;
        }

        // Rows are hidden, never removed, so later binds reuse them. Example: an earlier bind with
        // three authors used children 2 to 4; binding one author shows child 2 and hides 3 and 4.
        for (int i = authorsStartIndex + authorsIndex; i < mCardView.getChildCount(); i++) {
            View child = mCardView.getChildAt(i);
            if (child != null) {
                child.setVisibility(GONE);
            }
        }
    }

    @OnClick(R.id.report_card)
    public void onReportClick() {
        if (mOnClickListener != null && mReport != null) {
            mOnClickListener.onReportClicked(mReport);
        }
    }

    @OnClick(R.id.report_favorite_button)
    public void onFavoriteClick() {
        if (mOnClickListener != null && mReport != null) {
            if (mReport.favorited) {
                mOnClickListener.onReportUnfavorited(mReport);
            } else {
                mOnClickListener.onReportFavorited(mReport);
            }

            // Runs after notifying, so the listener saw the pre-tap favorited value.
            changeFavorited();
        }
    }

    /**
     * Replaces mReport with withFavorited of the opposite value and redraws card and icon from it;
     * unlike checkClearState it does not consult mInClearState.
     */
    public void changeFavorited() {
        if (mOnClickListener != null && mReport != null) {
            mReport = mReport.withFavorited(!mReport.favorited);
            int imageSize = getResources().getDimensionPixelSize(R.dimen.report_favourites_image_size);

            if (mReport.favorited) {
                mCardView.setBackgroundResource(R.drawable.report_favorited_card_bg);
                mPicasso.load(R.drawable.icon_favorited)
                        .resize(imageSize, imageSize)
                        .into(mFavoriteButton);
            } else {
                mCardView.setBackgroundResource(mCardResId);
                mPicasso.load(R.drawable.icon_unfavorited)
                        .resize(imageSize, imageSize)
                        .into(mFavoriteButton);
            }
        }
    }

    public void showFavoriteButton(boolean show) {
        mFavoriteButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * resId goes to setBackgroundResource, so a drawable or colour resource works; the change
     * shows at once if a report is bound.
     */
    public void setCardBackground(int resId) {
        mCardResId = resId;
        checkClearState();
    }
}
