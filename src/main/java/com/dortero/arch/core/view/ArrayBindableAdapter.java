/*
 * Backs a list view with a growing list of items that a text filter can narrow. addAll and clear
 * replace the full list. getView inflates a row or reuses one and hands it to bindView. getFilter
 * matches items off the main thread and publishes the kept items into mItems. Adding and filtering
 * both go through filtered() with the last published text, so new items respect a search that is
 * already in force.
 */
package com.dortero.arch.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * List adapter over items of type T. A new row is inflated from getItemViewResId and every row,
 * new or reused, is filled by bindView.
 */
public abstract class ArrayBindableAdapter<T> extends BaseAdapter implements Filterable {

    private final LayoutInflater mInflater;

    /**
     * Every item added. It is replaced, never changed, so the filter's thread can read it while
     * items are added. mItems is what the list shows: all of them, or those the filter kept.
     */
    private List<T> mAllItems = new ArrayList<>();
    /**
     * Starts as the same list object as mAllItems; the two separate only when a non-empty filter
     * text keeps a subset.
     */
    private List<T> mItems = mAllItems;

    private Filter mFilter;
    /**
     * The text of the last filtering, which items added later are filtered by too.
     */
    private CharSequence mConstraint;

    protected ArrayBindableAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public abstract void bindView(T item, int position, View view);

    /**
     * @return the layout of a new row for the item at this position.
     */
    protected abstract int getItemViewResId(int position);

    /**
     * Removes all items. The filter's text stays in force.
     */
    public void clear() {
        mAllItems = new ArrayList<>();
        mItems = mAllItems;
        notifyDataSetChanged();
    }

    /**
     * Appends the items and shows all items that the filter's text keeps.
     */
    public void addAll(Collection<? extends T> items) {
        final List<T> allItems = new ArrayList<>(mAllItems);
        allItems.addAll(items);
        mAllItems = allItems;
        // Uses the last published text: with "ab" in force, adding "Cab" and "Dog" shows only
        // "Cab".
        mItems = filtered(allItems, mConstraint);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id names a different item once the list is filtered or
        // cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused convertView keeps the layout it was first inflated with; only a new row asks
        // getItemViewResId for its layout.
        final View view = convertView != null
                ? convertView
                : mInflater.inflate(getItemViewResId(position), parent, false);
        bindView(getItem(position), position, view);
        return view;
    }

    /**
     * Keeps the items whose toString() contains the text, ignoring case. Empty text shows all
     * items.
     */
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Runs on the filter's worker thread and iterates a list that addAll and clear
                    // replace rather than change, so the loop never sees an add half done.
                    final List<T> kept = filtered(mAllItems, constraint);
                    final FilterResults results = new FilterResults();
                    results.values = kept;
                    results.count = kept.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Stored here rather than in performFiltering, so addAll only uses a text
                    // whose results were actually shown.
                    mConstraint = constraint;
                    mItems = (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }

    private static <T> List<T> filtered(List<T> items, CharSequence constraint) {
        if (constraint == null || constraint.length() == 0) {
            return items;
        }
        // Both sides are lowercased with the default locale, and items are matched through
        // String.valueOf, so a null item is compared as "null".
        final String text = constraint.toString().toLowerCase(Locale.getDefault());
        final List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (String.valueOf(item).toLowerCase(Locale.getDefault()).contains(text)) {
                kept.add(item);
            }
        }
        return kept;
    }
}
