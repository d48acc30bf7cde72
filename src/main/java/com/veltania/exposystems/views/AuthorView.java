/*
 * Shows one author and their reports. The constructor gets the presenter through Mortar, and
 * onFinishInflate binds the children, moves the header and footer into the report list, then
 * registers with the presenter. The presenter calls bindTo to fill in the photo, texts, social
 * link rows, email, phone and reports. Link and report actions are sent back to the presenter, and
 * detaching unregisters the view. showProgress and showAuthor switch which animator child is
 * displayed.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Link;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.view.AuthorWithReports;
import com.veltania.exposystems.misc.URLSpanNoUnderline;
import com.veltania.exposystems.screens.AuthorScreen;
import com.makeramen.RoundedTransformationBuilder;
import com.dortero.arch.core.view.ArrayBindableAdapter;
import com.dortero.arch.core.view.BetterViewAnimator;
import com.dortero.arch.data.image.PicassoBindableView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import mortar.Mortar;

public class AuthorView extends BetterViewAnimator implements PicassoBindableView<AuthorWithReports> {

    // region Views
    @InjectView(R.id.author_layout)
    ViewGroup mLayout;

    @InjectView(R.id.author_content_view)
    View headerView;

    @InjectView(R.id.author_footer_view)
    View footerView;

    @InjectView(R.id.author_reports_listview)
    ListView mReportsListView;

    @InjectView(R.id.author_social_links)
    LinearLayout mSocialLinks;

    @InjectView(R.id.author_photo)
    ImageView mPhotoView;

    @InjectView(R.id.author_name)
    TextView mNameView;

    @InjectView(R.id.author_position)
    TextView mPositionView;

    @InjectView(R.id.author_description)
    TextView mDescriptionView;

    @InjectView(R.id.author_phone)
    TextView mPhonenumber;

    @InjectView(R.id.author_email)
    TextView mEmail;

    @InjectView(R.id.author_reports_title)
    View mTitle;
    // endregion

    // region Implementation
    @Inject
    AuthorScreen.Presenter mPresenter;

    @Nonnull
    private ReportsAdapter mReportsAdapter;
    // endregion

    public AuthorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting in the constructor sets mPresenter before onFinishInflate calls takeView on
        // it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Both views must leave their current parent before the list can adopt them, because
        // Android refuses to add a view that still has a parent.
        mLayout.removeView(headerView);
        mLayout.removeView(footerView);
        // List headers need AbsListView.LayoutParams: full width and content height.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        Resources res = getResources();
        if (res != null) {
            // The footer is 1px wide with a height taken from a dimension, so it acts as empty
            // space below the last report.
            footerView.setLayoutParams(new AbsListView.LayoutParams(1, res.getDimensionPixelSize(R.dimen.author_footer_view_height)));
        }

        // The header is added with null data and as not selectable, so taps on it are not treated
        // as item clicks; the adapter is only set later in bindTo.
        mReportsListView.addHeaderView(headerView, null, false);
        mReportsListView.addFooterView(footerView);
        // takeView comes last so the presenter can call bindTo only once every field is injected
        // and the list is assembled.
        mPresenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with takeView in onFinishInflate so the presenter stops addressing a view that is
        // off screen.
        mPresenter.dropView(this);
    }

    public void showProgress() {
        setDisplayedChildId(R.id.author_progress);
    }

    public void showAuthor() {
        setDisplayedChildId(R.id.author_layout);
    }

    /**
     * This is false while the progress child is displayed and true only once showAuthor has run.
     */
    public boolean authorShown() {
        return getDisplayedChildId() == R.id.author_layout;
    }

    @Override
    public void bindTo(final AuthorWithReports data, Picasso picasso) {
        // A null Picasso, as the deprecated overload passes, skips loading the photo, while the
        // report adapter still receives null.
        if (picasso != null) {
            Transformation transformation = new RoundedTransformationBuilder()
                    .cornerRadiusDp(getContext().getResources().getInteger(R.integer.images_corner_radius))
                    .oval(false)
                    .build();
            // An empty photo URL loads the placeholder drawable through the same rounded
            // transformation, so both cases share one corner shape.
            if (!data.author.photo_large.isEmpty()) {
                picasso
                        .load(data.author.photo_large)
                        .placeholder(R.drawable.placeholder)
                        .transform(transformation)
                        .into(mPhotoView);
            } else {
                picasso
                        .load(R.drawable.placeholder)
                        .transform(transformation)
                        .into(mPhotoView);
            }
        }

        // A fresh adapter is created on each bind, dropping the previous report list and listener.
        mReportsAdapter = new ReportsAdapter(getContext(), picasso);

        mNameView.setText(data.author.name);
        mPositionView.setText(data.author.position);
        // With a description, the title has no top padding; without one, the title takes top
        // padding from a dimension in place of the hidden description.
        if (!data.author.description.isEmpty()) {
            mDescriptionView.setText(data.author.description);
            mDescriptionView.setVisibility(VISIBLE);
            mTitle.setPadding(0, 0, 0, 0);
        } else {
            final int paddingTop = getResources().getDimensionPixelSize(R.dimen.author_reports_title_padding_top);
            mDescriptionView.setVisibility(GONE);
            mTitle.setPadding(0, paddingTop, 0, 0);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Old rows are cleared first, so binding again does not duplicate links.
        mSocialLinks.removeAllViews();
        if (!data.author.links.isEmpty()) {
            mSocialLinks.setVisibility(VISIBLE);
            for (final Link link : data.author.links) {
                // Inflating against mSocialLinks with attachToRoot false applies LinearLayout
                // params while leaving the row detached until addView; the cast requires the
                // layout's root to be an AuthorSocialLinksItemView.
                final AuthorSocialLinksItemView linkView = (AuthorSocialLinksItemView) inflater.inflate(
                        R.layout.author_social_link_item_view,
                        mSocialLinks,
                        false
                );
                if (linkView != null) {
                    linkView.bindTo(link);
                    linkView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each click handler captures its own link, so every row reports the
                            // link it shows.
                            mPresenter.onSocialLinkClick(link);
                        }
                    });
                    final int verticalPadding = getResources().getDimensionPixelSize(R.dimen.author_social_margin_vertical);
                    // Setting padding here replaces any padding the row layout declares, leaving
                    // only equal top and bottom spacing.
                    linkView.setPadding(0, verticalPadding, 0, verticalPadding);
                    mSocialLinks.addView(linkView);
                }
            }
        } else {
            mSocialLinks.setVisibility(GONE);
        }

        mEmail.setText(data.author.email);
        mEmail.setVisibility(data.author.email.isEmpty()? GONE : VISIBLE);
        if (!data.author.email.isEmpty()) {
            // The cast needs the TextView to hold Spannable text after setText, or a
            // ClassCastException is thrown.
            URLSpanNoUnderline.removeUnderlines((Spannable) mEmail.getText());
            // The email field gets the same press tint as the link rows.
            mEmail.setOnTouchListener(new AuthorSocialLinksItemView.LinkOnTouchListener(mEmail));
        }

        mPhonenumber.setText(data.author.phone_number);
        mPhonenumber.setVisibility(data.author.phone_number.isEmpty()? GONE : VISIBLE);
        if (!data.author.phone_number.isEmpty()) {
            URLSpanNoUnderline.removeUnderlines((Spannable) mPhonenumber.getText());
            mPhonenumber.setOnTouchListener(new AuthorSocialLinksItemView.LinkOnTouchListener(mPhonenumber));
        }

        mReportsAdapter.clear();
        mReportsAdapter.addAll(data.reports);

        mReportsListView.setAdapter(mReportsAdapter);
        // The anonymous listener forwards all three report actions to the presenter unchanged.
        mReportsAdapter.setOnFavouritesClickListener(new OnFavoritesClickListener() {
            @Override
            public void goToReport(Report report) {
                mPresenter.goToReport(report);
            }

            @Override
            public void addToFavourites(Report report) {
                mPresenter.addToFavourites(report);
            }

            @Override
            public void removeFromFavourites(Report report) {
                mPresenter.removeFromFavourites(report);
            }
        });

        // An empty report list hides the title and leaves the footer's visibility as it was.
        if (!data.reports.isEmpty()) {
            mTitle.setVisibility(VISIBLE);
            footerView.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }
    }

    @Deprecated
    @Override
    public void bindTo(AuthorWithReports authorWithReports) {
        // Passing a null Picasso skips photo loading, as the null check in the two-argument bindTo
        // shows.
        bindTo(authorWithReports, null);
    }

    /**
     * Binds each report into an AuthorReportItemView, passing along the shared Picasso and
     * favourites listener.
     */
    public static final class ReportsAdapter extends ArrayBindableAdapter<Report> {
        private Picasso mPicasso;

        @Nullable
        private OnFavoritesClickListener mListener;

        public ReportsAdapter(Context context, Picasso picasso) {
            super(context);
            mPicasso = picasso;
        }

        public void setOnFavouritesClickListener(OnFavoritesClickListener listener) {
            mListener = listener;
        }

        @Override
        public void bindView(Report item, int position, View view) {

            // Views of any other type are left unbound. The listener is set before bindTo, so the
            // item view already has it while binding.
            if (view instanceof AuthorReportItemView) {
                ((AuthorReportItemView) view).setOnFavoritesClickListener(mListener);
                ((AuthorReportItemView) view).bindTo(item, mPicasso);
            }
        }

        @Override
        protected int getItemViewResId(int position) {
            // Every position uses this one row layout, so all rows are AuthorReportItemViews.
            return R.layout.author_report_item_view;
        }
    }

    /**
     * Callbacks from a report row: opening the report and adding it to or removing it from
     * favourites.
     */
    public interface OnFavoritesClickListener {
        void goToReport(Report report);
        void addToFavourites(Report report);
        void removeFromFavourites(Report report);
    }
}
