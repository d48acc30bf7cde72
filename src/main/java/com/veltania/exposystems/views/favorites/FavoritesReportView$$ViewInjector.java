/*
 * Assigns the wrapped ScheduleReportView, found by report_view, to the target on inject and clears
 * it on reset; a layout without that id makes injection fail.
 */
package com.veltania.exposystems.views.favorites;

import android.view.View;

import butterknife.ButterKnife;

import com.veltania.exposystems.R;
import com.veltania.exposystems.views.schedule.ScheduleReportView;

public class FavoritesReportView$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final FavoritesReportView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.report_view, "field 'mReportView'");
        target.mReportView = (ScheduleReportView) view;
    }

    public static void reset(FavoritesReportView target) {
        target.mReportView = null;
    }
}
