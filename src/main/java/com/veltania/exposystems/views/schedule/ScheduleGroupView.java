/*
 * Shows a report group's title and, when its colour string is non-empty, uses that colour as the
 * background.
 */
package com.veltania.exposystems.views.schedule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veltania.exposystems.data.db.model.ReportGroup;
import com.dortero.arch.core.view.BindableView;

public class ScheduleGroupView extends TextView implements BindableView<ReportGroup> {


    public ScheduleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindTo(ReportGroup group) {
        setText(group.title);
        // Color.parseColor throws IllegalArgumentException on a string it can't parse; an empty
        // string skips the call.
        if (!group.color.isEmpty()) {
            setBackgroundColor(Color.parseColor(group.color));
        }
    }
}
