/*
 * Displays one schedule page as either a pinned-section list or a progress child, under a
 * presenter that setPresenter registers and detaching drops. Callers switch children, set a
 * ScheduleAdapter and move or restore the scroll position; scrollToPosition and restore defer
 * their work by RESTORE_DELAY. scrollToTime locates the first report starting after a given time.
 * ScheduleAdapter turns each ScheduleData item into one of four row layouts and pins header rows.
 */
package com.veltania.exposystems.views.schedule;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hb.views.PinnedSectionListView;
import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.view.ScheduleData;
import com.veltania.exposystems.views.ScheduleView;
import com.dortero.arch.core.view.BetterViewAnimator;
import com.dortero.arch.data.image.PicassoArrayBindableAdapter;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

import timber.log.Timber;

public class SchedulePageView extends BetterViewAnimator {
    /**
     * Milliseconds that scrollToPosition and restore wait, through postDelayed, before applying a
     * position or saved state.
     */
    public static final int RESTORE_DELAY = 200;

    @InjectView(R.id.schedule_page_list_view)
    PinnedSectionListView mListView;

    private ScheduleView.SchedulePresenter mPresenter;

    public SchedulePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Injection must come first, since mListView is null before it.
        mListView.setShadowVisible(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Throws NullPointerException if setPresenter was never called, because mPresenter is
        // still null.
        mPresenter.dropView(this);
    }

    public void setPresenter(ScheduleView.SchedulePresenter presenter) {
        mPresenter = presenter;
        mPresenter.takeView(this);
    }

    public void showList() {
        setDisplayedChildId(R.id.schedule_page_list_view);
    }

    public boolean listShown() {
        return getDisplayedChildId() == R.id.schedule_page_list_view;
    }

    public void showProgress() {
        setDisplayedChildId(R.id.schedule_page_progress);
    }

    public void setAdapter(ScheduleAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public int getCurrentVisiblePosition() {
        // Adapter index of the first row on screen; scrollToPosition can later re-apply it.
        return mListView.getFirstVisiblePosition();
    }

    public void scrollToPosition(final int position) {
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(position);
            }
        }, RESTORE_DELAY);
    }

    /**
     * restoreHierarchyState hands each saved entry to the descendant with the matching view id,
     * again after RESTORE_DELAY.
     */
    public void restore(final SparseArray<Parcelable> state) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreHierarchyState(state);
            }
        }, RESTORE_DELAY);
    }

    /**
     * Scans rows in adapter order and smooth-scrolls to the first report starting strictly after
     * time, skipping headers, groups and breaks. Example: time 1000 with reports at 900 and 1200
     * scrolls to the 1200 row. With no later report it scrolls to the last row; with no adapter it
     * does nothing.
     */
    public void scrollToTime(long time) {
        Timber.d("Scroll to time");
        ScheduleAdapter adapter = (ScheduleAdapter) mListView.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ScheduleData data = adapter.getItem(i);
                if (data instanceof ScheduleData.Report) {
                    long starts_at = ((ScheduleData.Report) data).report.starts_at;
                    // Both values are seconds scaled to milliseconds, so isAfter amounts to
                    // starts_at > time; a report starting exactly at time does not match.
                    DateTime current_time = new DateTime(time * 1000);
                    DateTime dataTime = new DateTime(starts_at * 1000);

                    if (dataTime.isAfter(current_time)) {
                        mListView.smoothScrollToPosition(i);
                        return;
                    }
                }
            }
            mListView.smoothScrollToPosition(mListView.getCount() - 1);
        }

    }

    /**
     * Chooses view type and layout from each item's Type, fills the inflated row in bindView, and
     * marks header rows for PinnedSectionListView to pin.
     */
    public static final class ScheduleAdapter extends PicassoArrayBindableAdapter<ScheduleData> implements PinnedSectionListView.PinnedSectionListAdapter {
        public interface OnClickListener {
            void onReportClicked(Report report);

            void onReportFavorited(Report report);

            void onReportUnfavorited(Report report);
        }

        @Nullable
        private OnClickListener mOnClickListener;

        public ScheduleAdapter(Context context, Picasso picasso) {
            super(context, picasso);
        }

        public void setOnClickListener(@Nullable OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        @Override
        public void bindView(ScheduleData item, int position, View view, Picasso picasso) {
            ScheduleData.Type type = item.getType();
            // Each branch also checks the view's class, so a row whose view doesn't match its type
            // is left unbound instead of failing the cast.
            if (type == ScheduleData.Type.HEADER && view instanceof ScheduleHeaderView) {
                ((ScheduleHeaderView) view).bindTo((ScheduleData.Header) item);
            } else if (type == ScheduleData.Type.BREAK && view instanceof ScheduleBreakView) {
                ((ScheduleBreakView) view).bindTo(((ScheduleData.Break) item).report);
            } else if (type == ScheduleData.Type.GROUP && view instanceof ScheduleGroupView) {
                ((ScheduleGroupView) view).bindTo(((ScheduleData.Group) item).group);
            } else if (type == ScheduleData.Type.REPORT && view instanceof ScheduleReportView) {
                ScheduleReportView reportView = (ScheduleReportView) view;
                reportView.bindTo(((ScheduleData.Report) item).report, picasso);
                // Set on every bind because ListView recycles row views across items.
                reportView.setOnClickListener(mOnClickListener);
            }
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // byIndex must invert Type.index, so this check matches what getItemViewType returns.
            ScheduleData.Type type = ScheduleData.Type.byIndex(viewType);
            return type == ScheduleData.Type.HEADER;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every getItemViewType result to lie between 0 and this count minus
            // one.
            return ScheduleData.TYPES_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            ScheduleData.Type type = getItem(position).getType();
            return type.index;
        }

        @Override
        protected int getItemViewResId(int position) {
            ScheduleData.Type type = getItem(position).getType();
            switch (type) {
                case HEADER:
                    return R.layout.schedule_header_view;
                case BREAK:
                    return R.layout.schedule_break_view;
                case GROUP:
                    return R.layout.schedule_group_view;
                case REPORT:
                    return R.layout.schedule_report_view;
            }
            // Only reached for a Type the switch doesn't list, yielding resource id 0.
            return 0;
        }
    }
}
