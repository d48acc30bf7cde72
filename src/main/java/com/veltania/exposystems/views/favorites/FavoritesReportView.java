/*
 * Wraps a ScheduleReportView for favourites lists and reinterprets its clicks through an edit-mode
 * flag. Outside edit mode the favourite button is hidden, the card stays in clear state and a card
 * tap is forwarded as a plain click. In edit mode the button shows and a card tap toggles the
 * favourite. Binding passes straight through to the inner view.
 */
package com.veltania.exposystems.views.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.views.schedule.SchedulePageView;
import com.veltania.exposystems.views.schedule.ScheduleReportView;
import com.dortero.arch.data.image.PicassoBindableView;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

public class FavoritesReportView extends FrameLayout implements PicassoBindableView<Report> {

    @InjectView(R.id.report_view)
    ScheduleReportView mReportView;

    /**
     * Starts false, so the inner view begins without a favourite button and in clear state.
     */
    private boolean mIsEditMode;

    public FavoritesReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run first: the calls below use mReportView, which is null until injection.
        ButterKnife.inject(this);
        checkEditMode();
        // With this off, the inner view clears its group colour to transparent and leaves its
        // outer padding alone when bound.
        mReportView.setDrawBackgroundColor(false);
        mReportView.setCardBackground(android.R.color.transparent);
    }

    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        checkEditMode();
    }

    private void checkEditMode() {
        if (mIsEditMode) {
            mReportView.showFavoriteButton(true);
            mReportView.setInClearState(false);
        } else {
            mReportView.showFavoriteButton(false);
            mReportView.setInClearState(true);
        }
    }

    /**
     * Left empty: binding needs Picasso, so only the two-argument overload has any effect.
     */
    @Override
    public void bindTo(Report report) {

    }

    @Override
    public void bindTo(Report report, Picasso picasso) {
        mReportView.bindTo(report, picasso);
    }

    /**
     * Wraps the listener so the edit-mode flag is read at click time, not when the wrapper is
     * installed; a null listener turns every click into a no-op.
     */
    public void setOnClickListener(@Nullable SchedulePageView.ScheduleAdapter.OnClickListener onClickListener) {
        mReportView.setOnClickListener(new SchedulePageView.ScheduleAdapter.OnClickListener() {
            @Override
            public void onReportClicked(Report report) {
                if (onClickListener != null) {
                    if (!mIsEditMode) {
                        onClickListener.onReportClicked(report);
                    } else {
                        // The inner view passes its current report, so favorited is the pre-tap
                        // state; changeFavorited then flips it to match the notification just
                        // sent.
                        if (report.favorited) {
                            onClickListener.onReportUnfavorited(report);
                        } else {
                            onClickListener.onReportFavorited(report);
                        }
                        mReportView.changeFavorited();
                    }
                }
            }

            @Override
            public void onReportFavorited(Report report) {
                if (onClickListener != null) {
                    onClickListener.onReportFavorited(report);
                }
            }

            @Override
            public void onReportUnfavorited(Report report) {
                if (onClickListener != null) {
                    onClickListener.onReportUnfavorited(report);
                }
            }
        });
    }
}
