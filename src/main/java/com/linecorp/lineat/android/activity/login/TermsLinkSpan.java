/*
 * Clickable span in the sign-up dialog text. A click opens one of two terms pages in
 * LineAtWebViewActivity and records a tracker event. The id of the view holding the span decides
 * which page opens, and the span's title and subtitle are used for either page.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.linecorp.lineat.android.R;

import unnamed.AppContext;

final class TermsLinkSpan extends ClickableSpan {
    private final String title;
    private final String subtitle;

    public TermsLinkSpan(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super is not called, so the text keeps its own colour and does not take the paint's link
        // colour. Only the underline is added.
        ds.setUnderlineText(true);
    }

    @Override
    public final void onClick(View v) {
        // A view with any other id does nothing. Each case passes its own localized tag resource
        // to createLocalizedIntent.
        switch (v.getId()) {
            case R.id.tv_signup_dialog_txt_second:
                Context context = v.getContext();
                context.startActivity(LineAtWebViewActivity.createLocalizedIntent(
                        context, Uri.parse("https://terms2.line.me/lineat_guideline/sp"), title, subtitle, R.string.lineat_registration_guidelines_tag));
                AppContext.getTracker().trackEvent("Guidelines");
                break;
            case R.id.tv_signup_dialog_txt_first:
                context = v.getContext();
                context.startActivity(LineAtWebViewActivity.createLocalizedIntent(
                        context, Uri.parse("https://terms2.line.me/lineat_terms/sp"), title, subtitle, R.string.lineat_registration_service_terms_tag));
                AppContext.getTracker().trackEvent("TermOfUse");
                break;
        }
    }
}
