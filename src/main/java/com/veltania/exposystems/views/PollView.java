/*
 * WebView for a survey. The constructor injects its presenter through Mortar, the view registers
 * with the presenter on inflate and unregisters on detach, and it loads whatever address the
 * presenter passes to setUrl. Unlike NewsView it loads nothing by itself and saves no page
 * history.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltania.exposystems.screens.PollScreen;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Web view showing the survey whose address the presenter gets from the server.
 */
public class PollView extends WebView {

    @Inject PollScreen.Presenter mPresenter;

    public PollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Survey pages open inside this view rather than in a browser.
        setWebViewClient(new WebViewClient());
        getSettings().setJavaScriptEnabled(true);
        mPresenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    public void setUrl(String url) {
        loadUrl(url);
    }
}
