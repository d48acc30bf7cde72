/*
 * Shows a break in the schedule: inflation injects three TextViews, then bindTo fills title and
 * description from the report and a time text that TimeUtils.formatTime builds from its start and
 * duration.
 */
package com.veltania.exposystems.views.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltania.exposystems.R;
import com.veltania.exposystems.data.db.model.Report;
import com.veltania.exposystems.misc.TimeUtils;
import com.dortero.arch.core.view.BindableView;

public class ScheduleBreakView extends LinearLayout implements BindableView<Report> {
    @InjectView(R.id.break_duration)
    TextView mDurationView;
    @InjectView(R.id.break_title)
    TextView mTitleView;
    @InjectView(R.id.break_description)
    TextView mDescriptionView;

    public ScheduleBreakView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must precede any bindTo call; until it runs the three TextView fields are null.
        ButterKnife.inject(this);
    }

    @Override
    public void bindTo(Report report) {
        mTitleView.setText(report.title);
        mDescriptionView.setText(report.description);
        mDurationView.setText(TimeUtils.formatTime(getContext(), report.starts_at, report.duration));
    }
}
