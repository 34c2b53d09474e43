package com.linecorp.channel.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import jp.quatenex.line.android.R;

/**
 * Loading spinner and error message over the channel page. The spinner view holds the progress
 * and the error text.
 */
final class PageStateHandler {
    private final Activity activity;
    private final View spinnerView;
    private final String loadErrorMessage;
    private boolean showingLoading = false;
    private boolean showingError = false;

    PageStateHandler(Activity activity, View spinnerView, String loadErrorMessage) {
        this.activity = activity;
        this.spinnerView = spinnerView;
        this.loadErrorMessage = loadErrorMessage;
    }

    final void showLoading() {
        showingLoading = true;
        showingError = false;
        spinnerView.setVisibility(View.VISIBLE);
        spinnerView.findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
        spinnerView.findViewById(R.id.error_load_fail).setVisibility(View.GONE);
    }

    final boolean isShowingError() {
        return showingError;
    }

    final boolean isShowingLoading() {
        return showingLoading;
    }

    final void onPageFinished(WebView webView) {
        showingLoading = false;
        if (!showingError) {
            spinnerView.setVisibility(View.GONE);
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    final void showLoadError(WebView webView, String failingUrl) {
        showErrorMessage(webView, loadErrorMessage);
    }

    final void showErrorMessage(WebView webView, String message) {
        showingLoading = false;
        showingError = true;
        spinnerView.setVisibility(View.VISIBLE);
        spinnerView.findViewById(R.id.progress_view).setVisibility(View.GONE);
        TextView text = (TextView) spinnerView.findViewById(R.id.error_load_fail);
        text.setText(message);
        text.setVisibility(View.VISIBLE);
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }
        ((ChannelBrowserActivity) activity).setHeaderErrorState();
    }

    final void onDisplayError() {
        showingLoading = false;
        spinnerView.setVisibility(View.GONE);
    }
}
