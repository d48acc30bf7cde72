/*
 * Shows a schedule section header as text whose first character is upper-cased; the setText
 * override applies this to all text set on the view, subclasses included.
 */
package com.veltania.exposystems.views.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veltania.exposystems.data.view.ScheduleData;
import com.dortero.arch.core.view.BindableView;

public class ScheduleHeaderView extends TextView implements BindableView<ScheduleData.Header>{

    public ScheduleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindTo(ScheduleData.Header header) {
        setText(header.toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Example: "monday" becomes "Monday"; empty text passes through unchanged, so charAt(0) is
        // never called on it.
        super.setText(text.length() > 0 ? String.valueOf(text.charAt(0)).toUpperCase() + text.subSequence(1, text.length()) : text, type);
    }
}
