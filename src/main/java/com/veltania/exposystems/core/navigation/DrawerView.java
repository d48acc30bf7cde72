/*
 * Root view of the main layout. It injects its presenter from the activity scope in the
 * constructor. After inflation it builds a ScreenConductor over the content frame and a list of
 * drawer screens in the panel. A tap in the list asks the presenter to switch the root screen and
 * hides the panel. The presenter then shows screens back through showScreen, which the conductor
 * places in the content frame.
 */
package com.veltania.exposystems.core.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltania.exposystems.R;
import com.dortero.arch.core.flow.CanShowScreen;
import com.dortero.arch.core.flow.ScreenConductor;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;

/**
 * The drawer navigation view: a content container that shows the flow's screens and, over it, a
 * panel listing the drawer screens with the logo. The panel is hidden until toggled.
 */
public class DrawerView extends FrameLayout implements CanShowScreen<Blueprint> {

    @Inject DrawerNavigation.Presenter mPresenter;

    private View mPanel;
    private ScreenConductor<Blueprint> mScreenConductor;

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needs a context from the activity scope, like the one MainActivity inflates with;
        // mPresenter is set from here on, before onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mPanel = findViewById(R.id.drawer_panel);
        mScreenConductor = new ScreenConductor<>(getContext(),
                (FrameLayout) findViewById(R.id.drawer_content));

        ListView list = (ListView) findViewById(R.id.drawer_list);
        list.setAdapter(new ScreensAdapter(getContext()));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from mPresenter.getScreens, so the cast to DrawerAppScreen holds for
                // every row.
                mPresenter.switchRootScreen((DrawerAppScreen) parent.getItemAtPosition(position));
                // Hides the panel after a choice; toggleDrawer would show it again.
                mPanel.setVisibility(GONE);
            }
        });

        findViewById(R.id.drawer_logo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openLtstWebSite();
            }
        });

        // The presenter takes the view last, so the first screen finds the content container.
        mPresenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with takeView in onFinishInflate.
        mPresenter.dropView(this);
    }

    @Override
    public void showScreen(Blueprint newScreen, Blueprint oldScreen, Flow.Direction direction) {
        mScreenConductor.showScreen(newScreen, oldScreen, direction);
    }

    /**
     * Shows the panel when it is hidden and hides it when it is shown.
     */
    public void toggleDrawer() {
        // Anything not VISIBLE, including INVISIBLE, counts as hidden and becomes VISIBLE.
        mPanel.setVisibility(mPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /**
     * One row per drawer screen: its icon beside its title.
     */
    private final class ScreensAdapter extends ArrayAdapter<DrawerAppScreen> {

        ScreensAdapter(Context context) {
            // Reads mPresenter in the constructor, so the adapter must be built after injection,
            // as onFinishInflate does.
            super(context, R.layout.drawer_item, mPresenter.getScreens());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The drawer_item layout's root must be a TextView, since the base row is cast to one.
            TextView row = (TextView) super.getView(position, convertView, parent);
            DrawerAppScreen screen = getItem(position);
            row.setText(screen.getTitle(getContext()));
            // The icon goes on the left side; null leaves the other sides empty.
            row.setCompoundDrawablesWithIntrinsicBounds(screen.getIcon(getContext()), null, null, null);
            return row;
        }
    }
}
