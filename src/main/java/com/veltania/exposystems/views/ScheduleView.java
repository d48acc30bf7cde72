/*
 * Displays a schedule as tabs: a ViewPager holds one page per Section, a TabPageIndicator shows
 * the section names, and the view animator switches between a progress child and the schedule
 * layout. The injected ScheduleScreen.Presenter takes this view only once inflation has wired the
 * pager and adapter, and drops it on detach. Each page owns a SchedulePresenter that turns its
 * section's reports into rows off the main thread. The selected tab and each page's list position
 * are saved into one Bundle and applied again on restore.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.data.db.model.Section;
import com.veltania.exposystems.data.transforms.ScheduleTransforms;
import com.veltania.exposystems.data.view.ScheduleData;
import com.veltania.exposystems.misc.ViewPagerAdapter;
import com.veltania.exposystems.screens.ScheduleScreen;
import com.veltania.exposystems.views.schedule.SchedulePageView;
import com.dortero.arch.core.view.BetterViewAnimator;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.TabPageIndicator;

import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import mortar.Mortar;
import mortar.ViewPresenter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ScheduleView extends BetterViewAnimator {
	/**
	 * These are keys inside the Bundle built by onSaveInstanceState and read back by
	 * onRestoreInstanceState.
	 */
	private static final String BF_SELECTED_TAB = "SchedulesAdapter.selectedTab";

	@Nonnull
	private static final String BF_PAGES_VIEW_STATE = "pagesViewState";
	@Nonnull
	private static final String BF_SUPER_STATE = "superState";

	@InjectView(R.id.schedule_pager) ViewPager mPager;
	@InjectView(R.id.schedule_indicator) TabPageIndicator mIndicator;
	@Inject ScheduleScreen.Presenter mPresenter;

	/**
	 * Created in onFinishInflate. add, scrollToTime and state saving all dereference it, so they
	 * need inflation to have finished.
	 */
	private SchedulesAdapter mSchedulesAdapter;
	/**
	 * A value of -1 means no tab has been restored yet, and restoreTab skips any negative value.
	 */
	private int restoredCurrentTab = -1;

	public ScheduleView(Context context, AttributeSet attrs)  {
		super(context, attrs);
		// Fills mPresenter from the context's Mortar scope, which must happen before
		// onFinishInflate reads it.
		Mortar.inject(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binds mPager and mIndicator. Every following line uses them.
		ButterKnife.inject(this);
		mSchedulesAdapter = new SchedulesAdapter(getContext(),mPresenter.getPicasso(),mPresenter);
		mPager.setAdapter(mSchedulesAdapter);
		mSchedulesAdapter.notifyDataSetChanged();
		// The pager gets its adapter first, because TabPageIndicator.setViewPager rejects a pager
		// that has no adapter.
		mIndicator.setViewPager(mPager);
		// The presenter receives the view only after the adapter and indicator are in place.
		mPresenter.takeView(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with takeView in onFinishInflate.
		mPresenter.dropView(this);
	}

	public void add(List<Section> sectionList) {
		mSchedulesAdapter.add(sectionList);
		// Refreshes the indicator so it shows tabs for the newly added pages.
		mIndicator.notifyDataSetChanged();
	}

	/**
	 * Example: a saved tab of 2 moves the pager to item 2, then both the adapter and the indicator
	 * are refreshed.
	 */
	private void restoreTab() {
		if (restoredCurrentTab >= 0) {
			mPager.setCurrentItem(restoredCurrentTab);
			mSchedulesAdapter.notifyDataSetChanged();
			mIndicator.notifyDataSetChanged();
		}
	}

	public void showSchedule() {
		// The switch to the schedule layout is posted with a 200 ms delay instead of being made at
		// once.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setDisplayedChildId(R.id.schedules_layout);
			}
		}, 200);

	}

	public void showProgress() {
		setDisplayedChildId(R.id.schedules_progress);
	}

	public boolean dataShown() {
		// This is false while the progress child is showing.
		return R.id.schedules_layout == getDisplayedChildId();
	}

	public void scrollToTime(long dateTime) {
		mSchedulesAdapter.scrollToTime(dateTime);
	}

	/**
	 * Presenter for a single page. Its work happens in onLoad and is cancelled in dropView.
	 */
	public static final class SchedulePresenter extends ViewPresenter<SchedulePageView> {
		private final Observable<List<ScheduleData>> data;
		@Nullable
		private Subscription request;
		private final SchedulePageView.ScheduleAdapter mSchedulesAdapter;
		@Nonnull
		private final SchedulePageView.ScheduleAdapter.OnClickListener mOnClickListener;

		private SchedulePresenter(Context context, List<Report> reports, Picasso picasso,SchedulePageView.ScheduleAdapter.OnClickListener onClickListener) {
			// The transform runs on the computation scheduler and results arrive on the main
			// thread, where the adapter and the view are touched.
			this.data = ScheduleTransforms.fromReports(reports).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
			this.mOnClickListener = onClickListener;
			this.mSchedulesAdapter = new SchedulePageView.ScheduleAdapter(context,picasso);
		}

		@Override
		protected void onLoad(Bundle savedInstanceState) {
			super.onLoad(savedInstanceState);
			// The subscription is kept so dropView can cancel it. Each onLoad subscribes again.
			request = data.subscribe(new Action1<List<ScheduleData>>() {
				@Override public void call(List<ScheduleData> scheduleData) {
					// Clearing before addAll makes each emission replace the rows instead of
					// appending to them.
					mSchedulesAdapter.clear();
					mSchedulesAdapter.addAll(scheduleData);
					mSchedulesAdapter.setOnClickListener(mOnClickListener);

					SchedulePageView view = getView();
					// The view may already have been dropped when data arrives. The adapter is
					// still filled.
					if (view != null) {
						view.setAdapter(mSchedulesAdapter);
						view.showList();
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					SchedulePageView view = getView();
					// On error, the progress child is shown only if the list is not already
					// visible, so rows already on screen stay.
					if (view != null && !view.listShown()) {
						view.showProgress();
					}
				}
			});
		}

		@Override
		public void dropView(SchedulePageView view) {
			super.dropView(view);
			// Nulling the field makes a repeated dropView do nothing.
			if (request != null) {
				request.unsubscribe();
				request = null;
			}
		}
	}

	@Layout(R.layout.schedule_page_view)
	public static final class SchedulePage {
		private final Section mSection;
		private final SchedulePresenter mSchedulePresenter;

		@Nullable
		private SchedulePageView mView;

		private SchedulePage(Context context,Section section, Picasso picasso,SchedulePageView.ScheduleAdapter.OnClickListener onClickListener) {
			this.mSection = section;
			this.mSchedulePresenter = new SchedulePresenter(context, mSection.reports, picasso, onClickListener);
		}

		public String getTitle() {
			return mSection.name;
		}

		/**
		 * Remembering the view lets getViewState and scrollToTime reach the page later.
		 */
		public void bindView(SchedulePageView view) {
			view.setPresenter(mSchedulePresenter);
			mView = view;
		}

		@Nullable
		public SchedulePageView getView() {
			return mView;
		}

		@Override
		public boolean equals(Object o) {
			// Pages are equal when their section names match, so two sections with the same name
			// count as one page. hashCode uses the same name to stay consistent.
			return (this == o) || (o instanceof SchedulePage)
					&& mSection.name.equals(((SchedulePage) o).mSection.name);
		}

		@Override
		public int hashCode() {
			return mSection.name.hashCode();
		}
	}

	/**
	 * Turns Sections into SchedulePage screens and saves and restores the list position of each
	 * page.
	 */
	public static final class SchedulesAdapter extends ViewPagerAdapter<SchedulePage, SchedulePageView> {
		private final Picasso picasso;
		@Nonnull private final SchedulePageView.ScheduleAdapter.OnClickListener mOnClickListener;

		public SchedulesAdapter(Context context, Picasso picasso, SchedulePageView.ScheduleAdapter.OnClickListener onClickListener) {
			super(context);
			this.picasso = picasso;
			this.mOnClickListener = onClickListener;
		}

		/**
		 * All pages share this adapter's Picasso instance and click listener, and they are added
		 * in one addScreens call.
		 */
		public void add(List<Section> sectionList) {
			List<SchedulePage> pageList = new ArrayList<SchedulePage>(sectionList.size());
			for (Section section : sectionList)
				pageList.add(new SchedulePage(getContext(),section, picasso, mOnClickListener));
			addScreens(pageList);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getItem(position).getTitle();
		}

		@Nullable
		private List<Integer> restoredViewStates;

		private final String BF_VIEW_COUNT = "SchedulesAdapter.count";
		/**
		 * Formatted with the page index, for example "SchedulesAdapter.statePage_2" for the third
		 * page.
		 */
		private final String BF_VIEW_STATE_FOR_POSITION = "SchedulesAdapter.statePage_%d";

		@Override protected void bind(SchedulePage screen, SchedulePageView view, int position) {
			screen.bindView(view);
			// Saved positions apply only when there is at least one per page. For example, 3 saved
			// positions with 4 pages are ignored.
			if (restoredViewStates != null && restoredViewStates.size() >= getCount()) {
				Timber.d("Restore page %d state", position);
				int listPosition = restoredViewStates.get(position);
				view.scrollToPosition(listPosition);
			}
		}

		/**
		 * Writes the page count and then one position per page. A page with no bound view gets no
		 * position key.
		 */
		public Bundle getViewState() {
			Timber.d("Save pages state");

			Bundle bundle = new Bundle();
			int count = getCount();
			bundle.putInt(BF_VIEW_COUNT, count);
			for (int i = 0; i < count; i++) {
				SchedulePage item = getItem(i);
				SchedulePageView view = item.getView();
				if (view != null) {
					bundle.putInt(String.format(BF_VIEW_STATE_FOR_POSITION, i), view.getCurrentVisiblePosition());
				}
			}
			return bundle;
		}

		/**
		 * A position key missing for some index reads as 0, because that is Bundle.getInt's
		 * default. For example, a count of 3 with page 1 unsaved gives the positions [p0, 0, p2].
		 */
		public void restoreState(@Nullable Bundle bundle) {
			Timber.d("Restore pages state");

			if (bundle != null) {
				restoredViewStates = new ArrayList<Integer>();
				int viewCount = bundle.getInt(BF_VIEW_COUNT);
				for (int i = 0; i < viewCount; i++) {
					int position = bundle.getInt(String.format(BF_VIEW_STATE_FOR_POSITION, i));
					restoredViewStates.add(position);
				}
			}
		}

		/**
		 * Pages whose view is not bound are skipped.
		 */
		public void scrollToTime(long dateTime) {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				SchedulePage item = getItem(i);
				SchedulePageView view = item.getView();
				if (view != null) {
					view.scrollToTime(dateTime);
				}
			}
		}
	}

	/**
	 * Packs the superclass state, the pages' list positions and the selected tab into one Bundle.
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putBundle(BF_PAGES_VIEW_STATE, mSchedulesAdapter.getViewState());
		Timber.d("Save tab %d", mPager.getCurrentItem());
		bundle.putInt(BF_SELECTED_TAB, mPager.getCurrentItem());
		// The superclass state is nested under its own key so onRestoreInstanceState can hand back
		// exactly that object.
		bundle.putParcelable(BF_SUPER_STATE, super.onSaveInstanceState());
		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Only a Bundle as written by onSaveInstanceState is unpacked. Any other state restores no
		// tab or positions and is passed to the superclass unchanged.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			mSchedulesAdapter.restoreState(bundle.getBundle(BF_PAGES_VIEW_STATE));
			// A missing key reads as 0, which selects the first tab.
			restoredCurrentTab = bundle.getInt(BF_SELECTED_TAB);
			Timber.d("Restore tab %d", restoredCurrentTab);
			restoreTab();
			// The superclass receives only its own nested state and not the wrapping Bundle.
			state = bundle.getParcelable(BF_SUPER_STATE);
		}
		super.onRestoreInstanceState(state);
	}
}
