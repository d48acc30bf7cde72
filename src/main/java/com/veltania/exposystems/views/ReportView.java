/*
 * Shows one report's details above a list of its speakers, and switches this animator between a
 * progress child and the report. After inflation, the header and footer views are moved out of the
 * layout into the speakers ListView so they scroll with it, and the view then registers with the
 * injected presenter. bindTo fills the texts, adjusts the description and speakers-title spacing,
 * and builds a fresh speakers adapter. Tapping a speaker passes that Author back to the presenter,
 * and detaching unregisters the view.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.view.ReportWithSection;
import com.veltania.exposystems.misc.TimeUtils;
import com.veltania.exposystems.screens.ReportScreen;
import com.dortero.arch.core.view.ArrayBindableAdapter;
import com.dortero.arch.core.view.BetterViewAnimator;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;
import javax.inject.Inject;

import mortar.Mortar;

public class ReportView extends BetterViewAnimator {
    @Inject ReportScreen.Presenter mPresenter;

    /**
     * Rebuilt on every bindTo; the item click listener reads it from this field, so it always uses
     * the latest report's authors.
     */
    AuthorsAdapter mAuthorsAdapter;

    @InjectView(R.id.report_title) TextView mTitle;
    @InjectView(R.id.report_description) TextView mDescription;
    @InjectView(R.id.report_duration_textview) TextView mDuration;
    @InjectView(R.id.report_zone_textview) TextView mZone;
    @InjectView(R.id.report_speakers_card) ListView mSpeakers;
    @InjectView(R.id.report_view) ViewGroup reportLayout;

    @InjectView(R.id.report_header_view) View mHeaderView;
    @InjectView(R.id.report_footer_view) View mFooterView;

    @InjectView(R.id.report_speakers_title) View mReportsTitle;

    private Report mReport;

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // The header and footer are declared inside the report layout and are moved into the list
        // here; a view cannot be added to the list while it still has a parent.
        reportLayout.removeView(mHeaderView);
        reportLayout.removeView(mFooterView);

        // List children need AbsListView layout params; the footer's height comes from a dimension
        // resource and acts as spacing.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.report_speakers_divider_height)));

        // The header and footer are added as not selectable, so taps on them are not list item
        // clicks.
        mSpeakers.addHeaderView(mHeaderView, null, false);
        mSpeakers.addFooterView(mFooterView, null, false);

        // Called after the list is set up, so the presenter can bind into a complete view.
        mPresenter.takeView(this);
    }

    public void bindTo(ReportWithSection reportWithSection, Picasso picasso) {
        mReport = reportWithSection.report;
        mTitle.setText(mReport.title);
        mDuration.setText(TimeUtils.formatTime(getContext(), mReport.starts_at, mReport.duration));

        // With an empty description, the text is hidden and the speakers title gets the card's top
        // padding to keep its spacing; otherwise that padding is reset to zero.
        if (!mReport.description.isEmpty()) {
            mDescription.setText(mReport.description);
            mDescription.setVisibility(View.VISIBLE);
            mReportsTitle.setPadding(0, 0, 0, 0);
        } else {
            mDescription.setVisibility(View.GONE);
            int topPadding = this.getResources().getDimensionPixelSize(R.dimen.report_speakers_card_padding_top);
            mReportsTitle.setPadding(0, topPadding, 0, 0);
        }

        // The speakers title is shown only when the report has at least one author.
        if (!mReport.authors.isEmpty()) {
            mReportsTitle.setVisibility(View.VISIBLE);
        } else {
            mReportsTitle.setVisibility(View.GONE);
        }

        mZone.setText(String.valueOf(reportWithSection.section.name));

        // A new adapter per call, so authors of a previously bound report are not kept.
        mAuthorsAdapter = new AuthorsAdapter(getContext(), picasso, getResources());
        mAuthorsAdapter.addAll(mReport.authors);
        mSpeakers.setAdapter(mAuthorsAdapter);
        mSpeakers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row, so the item id is used as the index into the
                // adapter instead.
                Author author = mAuthorsAdapter.getItem((int)id);
                mPresenter.onAuthorClick(author);
            }
        });
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    public void showProgress() {
        setDisplayedChildId(R.id.report_progress);
    }

    public void showReport() {
        setDisplayedChildId(R.id.report_view);
    }

    /**
     * True only while the report child is displayed, and false during progress.
     */
    public boolean reportShown() {
        return getDisplayedChildId() == R.id.report_view;
    }

    private static final class AuthorsAdapter extends ArrayBindableAdapter<Author> {

        private final Picasso mPicasso;
        private final @Nullable Resources mResources;

        public AuthorsAdapter(Context context, Picasso picasso, Resources res) {
            super(context);
            mPicasso = picasso;
            mResources = res;
        }

        /**
         * Only SpeakersItemView rows are bound; their padding is set again on every bind, since
         * row views can be reused.
         */
        @Override public void bindView(Author item, int position, View view) {
            if (view instanceof SpeakersItemView) {
                ((SpeakersItemView) view).bindTo(item, mPicasso);
                if (mResources != null) {
                    final int paddingLeft = mResources.getDimensionPixelSize(R.dimen.report_speakers_margin_left);
                    final int padding = mResources.getDimensionPixelSize(R.dimen.report_card_padding);
                    view.setPadding(paddingLeft, padding, padding, padding);
                }
            }
        }

        /**
         * Every speaker row uses the same layout.
         */
        @Override protected int getItemViewResId(int position) {
            return R.layout.speakers_item_view;
        }
    }
}
