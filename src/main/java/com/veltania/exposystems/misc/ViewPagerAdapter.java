/*
 * Base pager adapter that keeps a list of items and makes one page per item. instantiateItem
 * inflates the page from the item's flow @Layout, adds it to the container, then calls the
 * subclass's bind. destroyItem removes that same view. addScreens merges new items by equals and
 * calls notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, every change
 * makes the pager discard and rebuild all pages.
 */
package com.veltania.exposystems.misc;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import flow.Layouts;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over items whose class carries flow's @Layout. Each page is inflated from its item's
 * layout and handed to bind with the item.
 *
 * @param <T> the item type
 * @param <V> the view type of the item's layout
 */
public abstract class ViewPagerAdapter<T, V extends View> extends PagerAdapter {
    private final Context mContext;
    private final List<T> mItems = new ArrayList<>();

    protected ViewPagerAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * An item equal to one already held takes its place; the others are appended in order.
     */
    public void addScreens(List<T> items) {
        for (T item : items) {
            // indexOf compares with equals, so an equal item replaces the old one at its position.
            // Holding [A, B] and adding [B', C], where B' equals B, gives [A, B', C].
            final int index = mItems.indexOf(item);
            if (index >= 0) {
                mItems.set(index, item);
            } else {
                mItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    protected abstract void bind(T item, V view, int position);

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final T item = getItem(position);
        // The cast is unchecked. V must match the root view class of the item's layout, or a
        // ClassCastException shows up where bind uses the view as V.
        final V view = (V) Layouts.createView(mContext, item);
        container.addView(view);
        // The view is added before bind runs, so bind sees it already attached to the container.
        bind(item, view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough to match
        // them.
        return view == object;
    }

    /**
     * Pages are made again on every change, so each shows the item now at its position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
