/*
 * Adapter base that routes the final three-argument bindView to an abstract overload which also
 * receives the Picasso instance given at construction.
 */
package com.dortero.arch.data.image;

import android.content.Context;
import android.view.View;

import com.dortero.arch.core.view.ArrayBindableAdapter;
import com.squareup.picasso.Picasso;

public abstract class PicassoArrayBindableAdapter<Data> extends ArrayBindableAdapter<Data> {

    private final Picasso mPicasso;

    protected PicassoArrayBindableAdapter(Context context, Picasso picasso) {
        super(context);
        mPicasso = picasso;
    }

    /**
     * Final, so subclasses can only bind through the Picasso overload.
     */
    public final @Override void bindView(Data data, int position, View convertView) {
        bindView(data, position, convertView, mPicasso);
    }

    public abstract void bindView(Data data, int position, View convertView, Picasso picasso);
}
