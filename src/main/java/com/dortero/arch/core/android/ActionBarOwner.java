/*
 * Holds one immutable action bar Config and pushes all of its fields to the attached View whenever
 * the config changes or a view loads. setConfig stores the Config and calls update, which does
 * nothing while no view is attached. onLoad then replays the stored Config once a view is taken,
 * so a config set before the view exists is not lost. Configs are never mutated: the with* methods
 * build copies, and clearMenu swaps in a copy whose menu is null.
 */
package com.dortero.arch.core.android;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import mortar.Mortar;
import mortar.MortarScope;
import mortar.Presenter;

import rx.functions.Action0;

/**
 * Owns the action bar configuration and updates views accordingly.
 */
public class ActionBarOwner extends Presenter<ActionBarOwner.View> {

    /**
     * Views implement this so that the presenter can push ActionBar configuration.
     */
    public interface View {
        void setShowHomeEnabled(boolean enabled);

        void setUpButtonEnabled(boolean enabled);

        void setTitle(CharSequence title);

        void setMenu(@Nullable List<MenuAction> menu);

        void setSearch(@Nullable SearchInterface searchInterface);

        Context getMortarContext();
    }

    /**
     * Null until setConfig is first called, which is why onLoad skips update while it is null.
     */
    private Config config;

    public static class MenuAction {
        public final CharSequence title;
        public final Action0 action;
        public final int iconResId;

        public MenuAction(CharSequence title, Action0 action, int iconResId) {
            this.title = title;
            this.action = action;
            this.iconResId = iconResId;
        }

        /**
         * Equality and hashCode use only title and iconResId, so two items with the same label and
         * icon but different actions compare equal.
         */
        @Override public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof MenuAction)) return false;

            final MenuAction that = (MenuAction) o;

            if (iconResId != that.iconResId) return false;
            if (title != null ? !title.equals(that.title) : that.title != null) return false;

            return true;
        }

        @Override public int hashCode() {
            int result = title != null ? title.hashCode() : 0;
            result = 31 * result + iconResId;
            return result;
        }
    }

    public ActionBarOwner() {
    }

    /**
     * Re-pushes the stored config when a view loads, covering configs that were set while no view
     * was attached.
     */
    @Override public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        if (config != null) {
            update();
        }
    }

    public static class Config {
        public final boolean showHomeEnabled;
        public final boolean upButtonEnabled;
        public final CharSequence title;
        @Nullable public final List<MenuAction> action;
        @Nullable public final SearchInterface searchInterface;

        /**
         * Leaves searchInterface null, so a config built this way clears any search UI when it is
         * pushed.
         */
        public Config(boolean showHomeEnabled, boolean upButtonEnabled, CharSequence title,
                List<MenuAction> action) {
            this.showHomeEnabled = showHomeEnabled;
            this.upButtonEnabled = upButtonEnabled;
            this.title = title;
            this.action = action;
            this.searchInterface = null;
        }

        public Config(boolean showHomeEnabled, boolean upButtonEnabled, CharSequence title,
                List<MenuAction> action, SearchInterface searchInterface) {
            this.showHomeEnabled = showHomeEnabled;
            this.upButtonEnabled = upButtonEnabled;
            this.title = title;
            this.action = action;
            this.searchInterface = searchInterface;
        }

        public Config withSearch(SearchInterface searchInterface) {
            return new Config(showHomeEnabled, upButtonEnabled, title, action, searchInterface);
        }

        public Config withAction(List<MenuAction> action) {
            return new Config(showHomeEnabled, upButtonEnabled, title, action, searchInterface);
        }

        /**
         * The parameters shadow the fields here, so the copy takes the given title and up flag and
         * keeps the current showHomeEnabled, menu and search.
         */
        public Config withTitleAndUp(CharSequence title, boolean upButtonEnabled) {
            return new Config(showHomeEnabled, upButtonEnabled, title, action, searchInterface);
        }
    }

    public void setConfig(Config config) {
        this.config = config;
        update();
    }

    /**
     * Requires an earlier setConfig: while config is still null, config.withAction throws
     * NullPointerException. Title, flags and search are kept, and the result is pushed at once.
     */
    public void clearMenu() {
        this.setConfig(config.withAction(null));
    }

    public Config getConfig() {
        return config;
    }

    /**
     * The scope is looked up from the view's Mortar context.
     */
    @Override protected MortarScope extractScope(View view) {
        return Mortar.getScope(view.getMortarContext());
    }

    /**
     * Each call sends all five values, not only the changed ones; a null menu or search interface
     * is passed to the view as is.
     */
    private void update() {
        ActionBarOwner.View view = getView();
        if (view != null) {
            view.setShowHomeEnabled(config.showHomeEnabled);
            view.setUpButtonEnabled(config.upButtonEnabled);
            view.setTitle(config.title);
            view.setMenu(config.action);
            view.setSearch(config.searchInterface);
        }
    }

    public interface SearchInterface {
        void onTextChange(@Nonnull String text);

        void onTextSubmitted(@Nonnull String text);

        void onSearchStarted();

        void onSearchFinished();
    }
}
