/*
 * Web view client that routes navigation for the form pages. When a matching page finishes
 * loading, onPageFinished injects line info and defines window.showPhotoPicker. That function
 * navigates to a fixed control url. Both shouldOverrideUrlLoading overloads send urls to
 * handleUrl. handleUrl turns the control url into an image chooser launched through the
 * NavigationListener. It sends store links and non-https urls out through the listener, and lets
 * only https urls the scheme handler declines load in the view.
 */
package com.linecorp.lineat.android.view.csform;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import unnamed.LineAtServices;
import unnamed.ServiceLocator;

public abstract class CsFormWebViewClient extends WebViewClient {

    public static final WebViewClientCompanion Companion = new WebViewClientCompanion((byte) 0);

    public CsFormWebViewClient(
            NavigationListener listener,
            String baseUrl
    ) {
        this.listener = listener;
        this.baseUrl = baseUrl;
    }

    @SuppressLint("VisibleForTests")
    @Override
    public void onPageFinished(WebView view, String url) {
        if (view != null && url != null && CsFormWebInjector.isContactUrl(url)) {
            CsFormWebInjector.injectLineInfo(view, baseUrl);

            // Lets the page open the image picker through the control url.
            WebViewUtilsKt.runJavascript(view,
                    "javascript:window.showPhotoPicker = function() {    location.href = 'lineat://control/image_input/'}"
            );
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, Uri.parse(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A request without a url is consumed, so nothing loads.
        Uri url = (request != null) ? request.getUrl() : null;

        if (url != null) {
            return handleUrl(view, url);
        }

        return true;
    }

    private boolean handleUrl(WebView view, Uri uri) {
        boolean consume;

        // Exact string match, so the control url with any extra query or fragment falls through to
        // the later branches.
        if (Intrinsics.areEqual("lineat://control/image_input/", uri.toString())) {
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getContentIntent.setType("image/*");

            NavigationListener listener = CsFormWebViewClient.this.listener;

            Intent chooserIntent = Intent.createChooser(getContentIntent, (CharSequence)null);

            listener.launchChooser(chooserIntent);
            consume = true;
        } else if (URLUtil.isHttpsUrl(uri.toString()) && "play.google.com".equalsIgnoreCase(uri.getHost()) || "market".equalsIgnoreCase(uri.getScheme())) {
            this.listener.openUri(uri);
            consume = true;
        } else {
            LineAtServices services = ServiceLocator.INSTANCE;
            // Custom schemes known to the shared scheme handler are consumed here, before the
            // https check.
            if (LineAtServices.getUrlScheme().handleUrl(view != null ? view.getContext() : null, uri.toString(), this.baseUrl)) {
                consume = true;
            } else if (!URLUtil.isHttpsUrl(uri.toString())) {
                this.listener.openUri(uri);
                consume = true;
            } else {
                // Returning false lets the web view load the https url itself.
                consume = false;
            }
        }

        return consume;
    }

    private final NavigationListener listener;
    private final String baseUrl;
}
