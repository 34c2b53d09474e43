/*
 * A clickable text span that draws underlined and, when tapped, opens a web page from AppConfig in
 * the in-app web view activity and logs an analytics event. The page is chosen by the id of the
 * view that holds the span. The title and origin given at construction are passed on to that
 * activity.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import jp.quatenex.line.android.AppConfig;

import unnamed.AppContainer;

// 이용약관/가이드라인 span
final class LegalLinkSpan extends ClickableSpan {

    private final String title;
    private final String origin;

    public LegalLinkSpan(final String title, final String origin) {
        this.title = title;
        this.origin = origin;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Overrides the default link styling without calling super, so only the underline is
        // applied and the paint keeps its own color.
        ds.setUnderlineText(true);
    }

    @Override
    public final void onClick(View widget) {
        Context context = widget.getContext();
        // The same span class serves two views, and the tapped view's id picks the URL and the
        // event; any other id does nothing.
        switch (widget.getId()) {
        case 2131428390:
            context.startActivity(LineAtWebViewActivity.createIntent(context, Uri.parse(AppConfig.TERMS_OF_USE_URL), title, origin, 2131625912));
            AppContainer.analytics().logEvent("TermOfUse");
            break;
        case 2131428392:
            context.startActivity(LineAtWebViewActivity.createIntent(context, Uri.parse(AppConfig.GUIDELINES_URL), title, origin, 2131625072));
            AppContainer.analytics().logEvent("Guidelines");
            break;
        default:
            break;
        }
    }
}
