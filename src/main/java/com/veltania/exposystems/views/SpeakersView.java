/*
 * A speakers list with a quick-scroll index, switching between a progress child and the list.
 * Mortar injects the presenter in the constructor. The presenter takes the view once ButterKnife
 * has bound the children, and drops it on detach. Row clicks are passed to the presenter by
 * position.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.andraskindler.quickscroll.QuickScroll;
import com.andraskindler.quickscroll.Scrollable;
import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Author;
import com.veltania.exposystems.screens.SpeakersScreen;
import com.dortero.arch.core.view.BetterViewAnimator;
import com.dortero.arch.data.image.PicassoArrayBindableAdapter;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.Mortar;

public class SpeakersView extends BetterViewAnimator {
	@InjectView(R.id.speakers_list_view) ListView mListView;
    @InjectView(R.id.speakers_quickscroll) QuickScroll mQuickScroll;

	@Inject SpeakersScreen.Presenter mPresenter;

	public SpeakersView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mPresenter must be filled here because onFinishInflate calls it.
		Mortar.inject(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.inject(this);
		mPresenter.takeView(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the row position reaches the presenter.
				mPresenter.onAuthorClick(position);
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mPresenter.dropView(this);
	}

	public void setAdapter(Adapter adapter) {
		mListView.setAdapter(adapter);
        // The quick-scroll bar is initialised with the same adapter as the list, so its index
        // letters match the rows.
        mQuickScroll.init(3, mListView, adapter, 1);
        mQuickScroll.setFixedSize(1);
        mQuickScroll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
	}

	public void updateChildId()
	{
		// Shows the list child in place of the progress child.
		setDisplayedChildId(R.id.speakers_list);
	}

	public boolean listShown() {
		return R.id.speakers_list == getDisplayedChildId();
	}

	public void showProgress() {
		setDisplayedChildId(R.id.speakers_progress);
	}

	/**
	 * Binds Author rows into speakers_item_view, and gives the quick-scroll bar a letter and a
	 * scroll target for each row.
	 */
	public static final class Adapter extends PicassoArrayBindableAdapter<Author> implements Scrollable {

		public Adapter(Context context, Picasso picasso) {
			super(context, picasso);
		}

		@Override
		public void bindView(Author author, int position, View view, Picasso picasso) {
			// Rows that are not SpeakersItemView instances are left unbound.
			if (view instanceof SpeakersItemView) {
				((SpeakersItemView) view).bindTo(author, picasso);
			}
		}

		@Override
		protected int getItemViewResId(int position) {
			return R.layout.speakers_item_view;
		}

        @Override
        public String getIndicatorForPosition(int childposition, int groupposition) {
            // The indicator is the first character of the author's name, for example "A" for
            // "Ada".
            return Character.toString(getItem(childposition).name.charAt(0));
        }

        @Override
        public int getScrollPosition(int childposition, int groupposition) {
            // The scroll target is the row index itself, and the group index is ignored.
            return childposition;
        }

    }
}
