/*
 * Shows a favourites header through ScheduleHeaderView, so the header's string form gets its first
 * character upper-cased by the inherited setText override.
 */
package com.veltania.exposystems.views.favorites;

import android.content.Context;
import android.util.AttributeSet;

import com.veltania.exposystems.data.view.FavoritesData;
import com.veltania.exposystems.views.schedule.ScheduleHeaderView;

public class FavoritesHeaderView extends ScheduleHeaderView {

    public FavoritesHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTo(FavoritesData.Header header) {
        setText(header.toString());
    }
}
