/*
 * Drives the age-authentication page shown in AuthAgeActivity's WebView. It shows the activity's
 * progress bar while a page loads and hides it when the page finishes or fails. Any navigation to
 * the service's return address is caught, and that URL goes to returnResult instead of being
 * loaded. Links that are not https go to other apps through view intents. A load error, unless it
 * is an unsupported scheme, opens a dialog whose reload and cancel buttons go to listeners bound
 * to the activity.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.StringChecks;

final class AuthWebViewClient extends WebViewClient {

    final AuthAgeActivity activity;

    AuthWebViewClient(AuthAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Loading stops before a return URL renders, so the activity receives the URL itself
        // rather than a page.
        if (isReturnUrl(url)) {
            view.stopLoading();
            this.activity.returnResult(url);
        } else {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.progressBar.setVisibility(View.GONE);

        // A return URL that fails to load still carries the result in its text, so it is handed
        // over just like a normal redirect.
        if (isReturnUrl(failingUrl)) {
            view.stopLoading();
            this.activity.returnResult(failingUrl);
        } else if (errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
            CommonDialogs.showConfirmDialog(this.activity, null,
                    this.activity.getString(R.string.agecheck_error_webview),
                    Integer.valueOf(R.string.confirm_reload),
                    new ReloadClickListener(this.activity),
                    Integer.valueOf(R.string.cancel),
                    new CancelClickListener(this.activity),
                    false);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the link was handled here, and false lets the WebView load it; a
        // URL that fails this check is left to the WebView.
        if (StringChecks.isNotEmpty(url)) {
            // The lowercase copy is used only for the scheme tests, so a link starting with
            // "HTTPS" counts as https; the original url is the one that is opened.
            String lowerCase = url.toLowerCase();

            // These three custom schemes always go to an external app; if starting it throws,
            // false hands the link back to the WebView.
            if ((lowerCase.startsWith("auonemkt://"))
                    || (lowerCase.startsWith("control-auoneidsetting://"))
                    || (lowerCase.startsWith("ast-servicestart://"))) {
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    this.activity.startActivity(myIntent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            if (isReturnUrl(url)) {
                this.activity.returnResult(url);
                return true;
            }

            // https pages stay in the WebView, while http and every other scheme fall through to
            // the external intent below.
            if (lowerCase.startsWith("https")) {
                return false;
            }

            try {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * True for an http or https URL on the service host, with an optional numeric port, whose path
     * starts with the callback prefix or the login prefix; for example, port 8443 with path
     * /callback/done matches.
     */
    private static boolean isReturnUrl(String url) {
        if (StringChecks.hasText(url)) {
            return url.matches("^https?://agecheck[.]service[.]example(:[0-9]*)?/callback/.*") || url.matches("^https?://agecheck[.]service[.]example(:[0-9]*)?/docomo/login.*");
        }
        return false;
    }
}
