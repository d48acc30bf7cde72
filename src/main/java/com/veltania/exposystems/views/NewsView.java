/*
 * WebView for the news page, tied to its presenter. The constructor injects the presenter through
 * Mortar, onFinishInflate hands the view to it, and onDetachedFromWindow takes it back. The saved
 * state is a Bundle that holds both the View's own state under BF_SUPER_STATE and
 * WebView.saveState's back-forward list. onRestoreInstanceState splits the two apart again.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltania.exposystems.R;
import com.veltania.exposystems.screens.NewsScreen;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import mortar.Mortar;

/**
 * Web view showing the news page. Its page history is kept in the saved state, so it comes back
 * when the screen is shown again.
 */
public class NewsView extends WebView {
    private static final @Nonnull String BF_SUPER_STATE = "superState";

    @Inject NewsScreen.Presenter mPresenter;

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor, so mPresenter is set before onFinishInflate uses
        // it. The context must reach a Mortar scope whose graph injects NewsView.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Links open inside this view, so back can walk the page history.
        setWebViewClient(new WebViewClient());
        getSettings().setJavaScriptEnabled(true);
        // The presenter restores any saved page history; the news page is loaded only without one.
        mPresenter.takeView(this);
        if (getUrl() == null) {
            loadUrl();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    /**
     * Loads the news page afresh.
     */
    public void loadUrl() {
        loadUrl(getResources().getString(R.string.news_url));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // A View returns a single Parcelable, so the superclass state rides inside the same Bundle
        // under a fixed key.
        bundle.putParcelable(BF_SUPER_STATE, super.onSaveInstanceState());
        saveState(bundle);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a Bundle goes to super unchanged.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            restoreState(bundle);
            // state is swapped for the inner superclass state, so super never receives the Bundle
            // this class built.
            state = bundle.getParcelable(BF_SUPER_STATE);
        }
        super.onRestoreInstanceState(state);
    }
}
