/*
 * Hosts the whole UI in one activity. onCreate injects fields, finds or creates the Mortar scope
 * for the DrawerNavigation blueprint, and inflates the drawer layout with a context from that
 * scope. The ActionBarOwner.View callbacks set the action bar and store the menu actions and
 * search interface. onCreateOptionsMenu rebuilds the menu from them after each
 * invalidateOptionsMenu. Back and home presses go to FlowController first.
 */
package com.veltania.exposystems.core;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.veltania.exposystems.R;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.core.navigation.DrawerView;
import com.veltania.exposystems.core.navigation.FlowController;
import com.dortero.arch.core.ArchApplication;
import com.dortero.arch.core.android.ActionBarOwner;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import mortar.Mortar;
import mortar.MortarActivityScope;

/**
 * The launch activity. It hosts the DrawerNavigation scope, shows ActionBarOwner's configuration
 * on the platform action bar and hands the back key and Up to FlowController.
 */
public class MainActivity extends Activity implements ActionBarOwner.View {

    @Inject ActionBarOwner mActionBarOwner;
    @Inject FlowController mFlowController;

    private MortarActivityScope mActivityScope;
    private DrawerView mDrawerView;

    /**
     * Null means no extra menu actions; set through setMenu.
     */
    @Nullable
    private List<ActionBarOwner.MenuAction> mMenu;
    @Nullable
    private ActionBarOwner.SearchInterface mSearchInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the injected fields are used below; takeView needs mActionBarOwner.
        ArchApplication.get(this).inject(this);

        // Returns the existing child scope for this blueprint when one is still alive, so a
        // recreated activity keeps its presenters.
        mActivityScope = Mortar.requireActivityScope(Mortar.getScope(getApplication()),
                new DrawerNavigation());
        // The scope gets the saved bundle before the layout is inflated below.
        mActivityScope.onCreate(savedInstanceState);

        mActionBarOwner.takeView(this);

        // Views inflated with this context reach the activity scope, which is how DrawerView's
        // constructor can inject itself.
        Context scopedContext = mActivityScope.createContext(this);
        mDrawerView = (DrawerView) LayoutInflater.from(scopedContext)
                .inflate(R.layout.main_activity, null);
        setContentView(mDrawerView);
    }

    @Override
    public Object getSystemService(String name) {
        // Lets Mortar.getScope find the activity scope through this activity.
        return Mortar.isScopeSystemService(name) ? mActivityScope : super.getSystemService(name);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the scope's state into the same bundle that onCreate later passes back to it.
        mActivityScope.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped on every destroy, including recreation, so the presenter never keeps an old
        // activity.
        mActionBarOwner.dropView(this);

        // A recreated activity finds the same scope again; only a finished one destroys it.
        if (isFinishing()) {
            mActivityScope.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // FlowController returns false when it did not handle back; only then does the platform
        // handle it, usually by finishing the activity.
        if (!mFlowController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true in both branches, so the platform does no further handling of home.
        if (item.getItemId() == android.R.id.home) {
            // Without Up shown, the home button toggles the drawer panel.
            if ((getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                mFlowController.onUpPressed();
            } else {
                mDrawerView.toggleDrawer();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mSearchInterface != null) {
            // Copied into a final local for the listeners, so they keep calling this interface
            // even if setSearch replaces the field before the menu is rebuilt.
            final ActionBarOwner.SearchInterface searchInterface = mSearchInterface;

            SearchView searchView = new SearchView(getActionBar().getThemedContext());
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchInterface.onTextSubmitted(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    searchInterface.onTextChange(newText);
                    return true;
                }
            });

            MenuItem searchItem = menu.add(android.R.string.search_go)
                    .setIcon(android.R.drawable.ic_menu_search)
                    .setActionView(searchView)
                    .setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(MenuItem item) {
                            searchInterface.onSearchStarted();
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem item) {
                            searchInterface.onSearchFinished();
                            return true;
                        }
                    });
            // COLLAPSE_ACTION_VIEW shows an icon that expands into the search view; expanding
            // calls onSearchStarted and collapsing calls onSearchFinished.
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                    | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }

        if (mMenu != null) {
            for (final ActionBarOwner.MenuAction action : mMenu) {
                MenuItem item = menu.add(action.title);
                // An icon id of 0 means the action shows only its title.
                if (action.iconResId != 0) {
                    item.setIcon(action.iconResId);
                }
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        action.action.call();
                        return true;
                    }
                });
            }
        }
        return true;
    }

    //region ActionBarOwner.View

    @Override
    public void setShowHomeEnabled(boolean enabled) {
        getActionBar().setDisplayShowHomeEnabled(enabled);
        // Both are set together, so the home area is shown only when it can also be pressed.
        getActionBar().setHomeButtonEnabled(enabled);
    }

    @Override
    public void setUpButtonEnabled(boolean enabled) {
        getActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public void setTitle(CharSequence title) {
        getActionBar().setTitle(title);
    }

    @Override
    public void setMenu(@Nullable List<ActionBarOwner.MenuAction> menu) {
        mMenu = menu;
        // Forces onCreateOptionsMenu to run again, so the menu reflects the new list.
        invalidateOptionsMenu();
    }

    @Override
    public void setSearch(@Nullable ActionBarOwner.SearchInterface searchInterface) {
        mSearchInterface = searchInterface;
        invalidateOptionsMenu();
    }

    @Override
    public Context getMortarContext() {
        // The activity itself serves as the Mortar context because getSystemService returns its
        // scope.
        return this;
    }

    //endregion
}
