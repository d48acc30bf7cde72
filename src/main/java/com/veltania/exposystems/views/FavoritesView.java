/*
 * Shows the user's favorite reports in a list with pinned section headers, and switches this
 * animator between that list and an empty view. The presenter is injected through Mortar when the
 * view is built, and it supplies the list adapter when inflation finishes. The view registers with
 * the presenter there and unregisters on detach. Edit mode is kept across state saves in a Bundle.
 * The nested adapter refills its rows from one of two lists in the shared data object, depending
 * on edit mode. Favorite toggles replace entries in the edit-mode list in place.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hb.views.PinnedSectionListView;
import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.view.FavoritesCompoundData;
import com.veltania.exposystems.data.view.FavoritesData;
import com.veltania.exposystems.screens.FavoritesScreen;
import com.veltania.exposystems.views.favorites.FavoritesHeaderView;
import com.veltania.exposystems.views.favorites.FavoritesReportView;
import com.veltania.exposystems.views.schedule.SchedulePageView;
import com.dortero.arch.core.view.BetterViewAnimator;
import com.dortero.arch.data.image.PicassoArrayBindableAdapter;
import com.squareup.picasso.Picasso;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import mortar.Mortar;

public class FavoritesView extends BetterViewAnimator {
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both sides must use
     * the same strings for the state to round-trip.
     */
    private static final @Nonnull String BF_EDIT_MODE = "editMode";
    private static final @Nonnull String BF_SUPER_STATE = "superState";

    @Inject FavoritesScreen.Presenter mPresenter;
    @InjectView(R.id.favorites_list_view) PinnedSectionListView mListView;

    /**
     * Edit mode read back from saved state; it is handed to the adapter in onFinishInflate.
     */
    private boolean mEditMode;

    public FavoritesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills mPresenter from the Mortar scope reached through the context; this must happen
        // before onFinishInflate, which uses the presenter.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds mListView, so it must run before the list is configured below.
        ButterKnife.inject(this);
        // The adapter comes from the presenter rather than being built here, so the rows are
        // whatever data the presenter has given it.
        final Adapter adapter = mPresenter.getAdapter();
        adapter.setEditMode(mEditMode);
        mListView.setShadowVisible(false);
        mListView.setAdapter(adapter);
        // Registers with the presenter only after the list has its adapter; dropView in
        // onDetachedFromWindow is the matching call.
        mPresenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    @OnClick(R.id.favorites_open_reports_button)
    public void onOpenReportsClick() {
        mPresenter.openReports();
    }

    public void showList() {
        // Both ids name children of this animator, so showing one hides the other.
        setDisplayedChildId(R.id.favorites_list_view);
    }

    public void showEmptyView() {
        setDisplayedChildId(R.id.favorites_empty_view);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the superclass state with the edit flag; onRestoreInstanceState unwraps the same
        // two keys.
        final Bundle bundle = new Bundle();
        bundle.putParcelable(BF_SUPER_STATE, super.onSaveInstanceState());
        final Adapter adapter = (Adapter)mListView.getAdapter();
        // With no adapter set yet, the edit key is omitted, and a later restore reads false
        // through getBoolean's default.
        if (adapter != null) {
            bundle.putBoolean(BF_EDIT_MODE, adapter.isEditMode());
        }
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not a Bundle is passed to the superclass unchanged.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            mEditMode = bundle.getBoolean(BF_EDIT_MODE);
            state = bundle.getParcelable(BF_SUPER_STATE);
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Feeds the pinned-section list from a FavoritesCompoundData, showing either its favorites
     * list or its edit-mode list.
     */
    public static final class Adapter extends PicassoArrayBindableAdapter<FavoritesData> implements PinnedSectionListView.PinnedSectionListAdapter {

        /**
         * Outer listener that report clicks and favorite toggles are forwarded to; may be null, in
         * which case they are dropped.
         */
        @Nullable private SchedulePageView.ScheduleAdapter.OnClickListener mOnClickListener;
        /**
         * Holds both row lists; toggles edit entries inside it directly.
         */
        @Nullable private FavoritesCompoundData data;
        private boolean mEditMode;

        public Adapter(Context context, Picasso picasso) {
            super(context, picasso);
        }

        public void setOnClickListener(@Nullable SchedulePageView.ScheduleAdapter.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        /**
         * Replaces the data and immediately refills the rows for the current mode.
         */
        public void setData(FavoritesCompoundData data) {
            this.data = data;
            checkEditMode();
        }

        public boolean isEditMode() {
            return mEditMode;
        }

        /**
         * Does nothing until setData has supplied data, so a mode set earlier is not remembered.
         */
        public void setEditMode(boolean editMode) {
            if (data != null) {
                mEditMode = editMode;
                checkEditMode();
            }
        }

        /**
         * Rows are always rebuilt from scratch: clear, then add every entry of editModeData or
         * favoritesData. It requires data to be non-null.
         */
        private void checkEditMode() {
            if (mEditMode) {
                clear();
                addAll(data.editModeData);
            } else {
                clear();
                addAll(data.favoritesData);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the item's type index; getViewTypeCount returns TYPES_COUNT, so
            // every index must be below that count.
            final FavoritesData.Type type = getItem(position).getType();
            return type.index;
        }

        @Override
        public int getViewTypeCount() {
            return FavoritesData.TYPES_COUNT;
        }

        @Override
        public void bindView(final FavoritesData item, final int position, View view, Picasso picasso) {
            // Recovers the type enum from the index, which getItemViewType derived from the item.
            final FavoritesData.Type type = FavoritesData.Type.byIndex(getItemViewType(position));
            if (type == FavoritesData.Type.REPORT || type == FavoritesData.Type.CROSSING_REPORT_TOP || type == FavoritesData.Type.CROSSING_REPORT_MIDDLE || type == FavoritesData.Type.CROSSING_REPORT_BOTTOM && view instanceof FavoritesReportView) {
                final FavoritesReportView reportView = (FavoritesReportView) view;
                final FavoritesData.Report reportData = (FavoritesData.Report)item;
                reportView.bindTo(reportData.report, picasso);
                // A new listener is made on each bind, capturing this row's position, which the
                // toggle handlers use as an index into editModeData.
                reportView.setOnClickListener(new SchedulePageView.ScheduleAdapter.OnClickListener() {
                    @Override public void onReportClicked(Report report) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onReportClicked(report);
                        }
                    }

                    @Override public void onReportFavorited(Report report) {
                        if (data != null) {
                            // Remove then add at the same index replaces the entry with a copy
                            // whose favorited flag is flipped. position matches editModeData only
                            // while the rows were filled from it, so they are filled again.
                            data.editModeData.remove(position);
                            data.editModeData.add(position, new FavoritesData.Report(report.withFavorited(!report.favorited)));
                            checkEditMode();
                            // The outer listener receives the report as it was before the flag was
                            // flipped.
                            if (mOnClickListener != null) {
                                mOnClickListener.onReportFavorited(report);
                            }
                        }
                    }

                    // Performs the same in-place replacement as onReportFavorited; the flag is
                    // inverted in both handlers.
                    @Override public void onReportUnfavorited(Report report) {
                        if (data != null) {
                            data.editModeData.remove(position);
                            data.editModeData.add(position, new FavoritesData.Report(report.withFavorited(!report.favorited)));
                            checkEditMode();
                            if (mOnClickListener != null) {
                                mOnClickListener.onReportUnfavorited(report);
                            }
                        }
                    }
                });
                // The row shows its edit controls according to the adapter's current mode.
                reportView.setEditMode(mEditMode);
            }
            // Header rows are bound from their Header item; other types, such as CROSSING and
            // DIVIDER, get nothing bound here.
            if (type == FavoritesData.Type.HEADER && view instanceof FavoritesHeaderView) {
                ((FavoritesHeaderView)view).bindTo((FavoritesData.Header)item);
            }
        }

        /**
         * Maps each row type to its layout; for example, CROSSING_REPORT_MIDDLE inflates
         * favorites_crossing_report_middle_view.
         */
        @Override protected int getItemViewResId(int position) {
            final FavoritesData.Type type = FavoritesData.Type.byIndex(getItemViewType(position));
            int layoutResId = 0;
            switch (type) {
                case CROSSING: {
                    layoutResId = R.layout.favorites_crossing_view;
                    break;
                }
                case CROSSING_REPORT_TOP: {
                    layoutResId = R.layout.favorites_crossing_report_top_view;
                    break;
                }
                case CROSSING_REPORT_MIDDLE: {
                    layoutResId = R.layout.favorites_crossing_report_middle_view;
                    break;
                }
                case CROSSING_REPORT_BOTTOM: {
                    layoutResId = R.layout.favorites_crossing_report_bottom_view;
                    break;
                }
                case REPORT: {
                    layoutResId = R.layout.favorites_report_view;
                    break;
                }
                case DIVIDER: {
                    layoutResId = R.layout.favorites_divider;
                    break;
                }
                case HEADER: {
                    layoutResId = R.layout.favorites_header_view;
                    break;
                }
            }
            return layoutResId;
        }

        /**
         * Only header rows are pinned, so PinnedSectionListView keeps the current header at the
         * top while scrolling.
         */
        @Override public boolean isItemViewTypePinned(int viewType) {
            final FavoritesData.Type type = FavoritesData.Type.byIndex(viewType);
            return type == FavoritesData.Type.HEADER;
        }
    }
}
