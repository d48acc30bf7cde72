/*
 * Scrollable about page that shows phone, email and website as underlined, coloured link text and
 * forwards taps to the AboutScreen Presenter. The constructor injects the Presenter from the
 * Mortar scope. After inflation the text views are bound, styled and given listeners, and only
 * then does the view register itself with takeView. It releases itself with dropView when detached
 * from the window.
 */
package com.veltania.exposystems.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltania.exposystems.R;
import com.veltania.exposystems.screens.AboutScreen;

import javax.inject.Inject;

import mortar.Mortar;

public class AboutView extends ScrollView {

    @Inject AboutScreen.Presenter mPresenter;

    @InjectView(R.id.about_phone_link) TextView mPhone;
    @InjectView(R.id.about_email_link) TextView mEmail;
    @InjectView(R.id.about_website_link) TextView mWebSite;

    /**
     * Both shorter constructors delegate to the three-argument one, so injection runs whichever
     * constructor inflation uses.
     */
    public AboutView(Context context) {
        this(context, null);
    }

    public AboutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injecting during construction ensures mPresenter is set before onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before any use of mPhone, mEmail and mWebSite, which stay null until bound.
        ButterKnife.inject(this);

        final Resources resources = getResources();
        if (resources != null) {
            //makes underscore text for links in about
            final Spannable phoneString = new SpannableString(
                    resources.getString(R.string.about_phone));
            // Each span runs from 0 to the string's length, covering the whole text;
            // EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at either edge.
            phoneString.setSpan(new UnderlineSpan(), 0, phoneString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            phoneString.setSpan(new ForegroundColorSpan(
                            resources.getColor(R.color.about_links_color)
                    ), 0, phoneString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            final Spannable emailString = new SpannableString(
                    resources.getString(R.string.about_email));
            emailString.setSpan(new UnderlineSpan(), 0, emailString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emailString.setSpan(new ForegroundColorSpan(
                            resources.getColor(R.color.about_links_color)
                    ), 0, emailString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            final Spannable websiteString = new SpannableString(
                    resources.getString(R.string.about_website));
            websiteString.setSpan(new UnderlineSpan(), 0, websiteString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            websiteString.setSpan(new ForegroundColorSpan(
                            resources.getColor(R.color.about_links_color)
                    ), 0, websiteString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            mPhone.setText(phoneString);
            mEmail.setText(emailString);
            mWebSite.setText(websiteString);

            // One shared listener tells the links apart by comparing the clicked view with the
            // views found by id.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the phone link matches neither branch, so the listener does nothing
                    // for it.
                    if (v == findViewById(R.id.about_email_link))
                        mPresenter.onEmailClick(resources.getString(R.string.about_email));
                    else if (v == findViewById(R.id.about_website_link))
                        mPresenter.onWebSiteClick(resources.getString(R.string.about_website));
                }
            };

            mPhone.setOnClickListener(listener);
            mEmail.setOnClickListener(listener);
            mWebSite.setOnClickListener(listener);

            // Registered last, so the Presenter gets a view whose text and listeners are already
            // set; takeView is skipped when resources are null.
            mPresenter.takeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with takeView so the Presenter drops its reference once the view leaves the
        // window.
        mPresenter.dropView(this);
    }
}
