/*
 * Makes an underlined, tappable span that opens a policy page in LineAtWebViewActivity and logs
 * the tap as a click. Which page opens depends on the id of the TextView that holds the span, so
 * one span class serves both agreement texts.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.linecorp.lineat.android.R;

import unnamed.ServiceLocator;

final class AgreementLinkSpan extends ClickableSpan
{
    private final String serviceName;
    private final String languageCode;

    public AgreementLinkSpan(final String serviceName, final String languageCode) {
        this.serviceName = serviceName;
        this.languageCode = languageCode;
    }
    
    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        // Because super is not called, the text keeps its normal color instead of the link color,
        // and only the underline is added.
        textPaint.setUnderlineText(true);
    }
    
    @Override
    public final void onClick(final View view) {
        // The view is the TextView the span sits in; a span in a view with any other id does
        // nothing on tap.
        switch (view.getId()) {
            case R.id.lineat_agreement_terms_of_use: {
                final Context context = view.getContext();
                // The page URL is looked up for the span's language code, and the service name,
                // language code and title string resource go into the intent.
                context.startActivity(LineAtWebViewActivity.createIntentWithLocale(context, ServiceLocator.getServiceUrlBo().getTermsOfUseUrl(this.languageCode), this.serviceName, this.languageCode, R.string.lineat_op_terms_of_use));
                ServiceLocator.getBjrBo().logClick("TermOfUse");
                break;
            }
            case R.id.lineat_agreement_guidelines: {
                final Context context = view.getContext();
                context.startActivity(LineAtWebViewActivity.createIntentWithLocale(context, ServiceLocator.getServiceUrlBo().getGuidelinesUrl(this.languageCode), this.serviceName, this.languageCode, R.string.lineat_op_guideline));
                ServiceLocator.getBjrBo().logClick("Guidelines");
                break;
            }
            default:
                break;
        }
    }
}
