/*
 * Clickable span for the agreement dialog's link text that is drawn underlined and, on click,
 * opens the terms or guidelines page in LineAtWebViewActivity and logs a screen view.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.linecorp.lineat.android.R;

import unnamed.AppContext;

final class LinkSpan extends ClickableSpan {
    public LinkSpan() {}

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        // Only underlining is set and super is not called, so the text keeps its normal color
        // instead of the default link color.
        textPaint.setUnderlineText(true);
    }

    @Override
    public final void onClick(final View view) {
        // The choice depends on the clicked TextView's id, not on the span, so one span class
        // serves both texts; any other id does nothing.
        switch (view.getId()) {
            case R.id.entry_lineat_terms: {
                final Context context = view.getContext();
                context.startActivity(LineAtWebViewActivity.createIntent(context, Uri.parse(jp.quatenex.line.android.AppConfig.TERMS_OF_USE_URL),
                        2131625906));
                AppContext.tracker().trackScreen("TermOfUse");
                break;
            }
            case R.id.entry_lineat_guidelines: {
                final Context context2 = view.getContext();
                context2.startActivity(LineAtWebViewActivity.createIntent(context2, Uri.parse(jp.quatenex.line.android.AppConfig.GUIDELINES_URL),
                        2131625065));
                AppContext.tracker().trackScreen("Guidelines");
                break;
            }
        }
    }
}
