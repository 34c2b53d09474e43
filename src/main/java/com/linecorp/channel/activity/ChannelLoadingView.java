/*
 * Drives the loading and error overlay of the channel browser's web page. Page callbacks from the
 * activity (onPageLoading, onPageFinished, onLoadError) fade the overlay in or out and switch it
 * to the error panel, while the retry button reloads the failed URL through the activity.
 * pendingUrl and lastErrorTime link these calls: an error stores the failed URL, and a page
 * finishing while one is still pending shows the error again instead of hiding the overlay. The
 * context must be a ChannelBrowserActivity, since the error and retry paths cast it.
 */
package com.linecorp.channel.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.AnimIds;
import unnamed.ChannelManager;
import unnamed.ViewIds;

public class ChannelLoadingView implements View.OnClickListener {

	private static final String LOG_TAG = ChannelLoadingView.class.getSimpleName();

	private final Context context;
	final View view;
	final View progressView;
	private final View errorView;
	private final View fadeView;
	private final TextView errorText;
	private final Handler handler;

	private String failedUrl;
	/**
	 * URL of the last failed load; kept until a retry or a load starting more than 300 ms after
	 * the error, and shown again by onPageFinished while set.
	 */
	private String pendingUrl;
	private View.OnClickListener retryListener;
	/**
	 * Time in milliseconds of the last load error; zero means no error is recorded.
	 */
	private long lastErrorTime = 0;
	/**
	 * Tracks which fade was last started: true after the fade-in, false after the fade-out or an
	 * error.
	 */
	private boolean showingError = false;
	private boolean loading = false;
	private Animation fadeIn;
	private Animation fadeOut;

	public ChannelLoadingView(Context context, View rootView, String initialStyle) {

		this.context = context;
		this.view = rootView;
		this.errorView = view.findViewById(ViewIds.error_view);
		this.progressView = view.findViewById(ViewIds.progress_view);
		this.fadeView = view.findViewById(ViewIds.fade_view);
		this.errorText = (TextView) view.findViewById(ViewIds.error_load_fail);
		this.errorText.setText(initialStyle);

		this.handler = new Handler();

		Button retryButton = (Button) rootView.findViewById(ViewIds.retry_button);
		retryButton.setText(ChannelManager.get().getRetryButtonText());
		retryButton.setOnClickListener(this);

		// The root view also sends its clicks here, but onClick acts only on the retry button.
		view.setOnClickListener(this);

		this.fadeIn = AnimationUtils.loadAnimation(context, AnimIds.fade);
		this.fadeOut = AnimationUtils.loadAnimation(context, AnimIds.fade_out);
	}

	public final void onPageLoading() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
        // An error within 300 ms keeps the pending URL: with an error at t=1000 and loading at
        // t=1200 the gap of 200 keeps it, so the coming onPageFinished shows the error again; at
        // t=1400 the gap of 400 clears it.
        if ((lastErrorTime == 0) || ((currentTime - lastErrorTime) > 300)) {
            this.pendingUrl = null;
            this.lastErrorTime = 0;
        }
        setLoadingVisible(true);
	}

    public final boolean isShowingError() {
        return this.showingError;
    }

    public final boolean isErrorVisible() {
        return (errorView.getVisibility() == View.VISIBLE);
    }

	private void setLoadingVisible(final boolean showError) {
		// Starting a fade only when the state changes keeps repeated calls from restarting the
		// same animation.
		if (this.showingError != showError) {
			this.showingError = showError;

			fadeView.clearAnimation();
			if (showError) {
				this.fadeView.setAnimation(fadeIn);

				this.fadeIn.setAnimationListener(new FadeInListener(this, showError));
				this.fadeIn.setDuration(300);
				this.fadeIn.start();
			} else {
				this.fadeView.setAnimation(fadeOut);

				this.fadeOut.setAnimationListener(new FadeOutListener(this, showError));

				this.fadeOut.setDuration(300);
				this.fadeOut.start();
			}

			// Whichever fade runs, the overlay stays visible with both its progress and error
			// panels hidden.
			this.view.setVisibility(View.VISIBLE);
			this.progressView.setVisibility(View.GONE);
			this.errorView.setVisibility(View.GONE);
		}
	}

    public final void onPageFinished(WebView webView, String failedUrl) {
        // Unless the URL matches the stored failed URL, a pending error is shown again instead of
        // the overlay fading out.
        if ((this.failedUrl == null) || (this.failedUrl.equals(failedUrl) == false)) {
            if (this.pendingUrl == null) {
        		setLoadingVisible(false);
            } else {
                showError(webView, this.pendingUrl);
            }
        }
    }

    public final void onLoadError(WebView webView, String failedUrl) {
        this.lastErrorTime = Calendar.getInstance().getTimeInMillis();
        showError(webView, failedUrl);
    }

    public final void showError(WebView webView, String failedUrl) {
        this.fadeView.clearAnimation();

        // Reset so that the next onPageLoading sees a change and fades the overlay in again.
        this.showingError = false;

        this.view.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);

        // Stored so that a retry reloads it and onPageFinished keeps showing the error; any
        // earlier retry listener is dropped.
        this.pendingUrl = failedUrl;
        this.retryListener = null;

        // Exceptions from clearing the web view are ignored, so the activity is still told of the
        // error state.
        try {
            webView.clearView();
        } catch (Exception ignore) {
        }

		((ChannelBrowserActivity) context).setErrorState();
    }

	public final void showErrorView() {
		this.progressView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.retry_button) {
			// A pending URL is reloaded through the activity; otherwise a registered retry
			// listener is called with a null view.
			if (this.pendingUrl != null) {
				((ChannelBrowserActivity) this.context).loadChannelUrl(this.pendingUrl);
			} else if (this.retryListener != null) {
				this.retryListener.onClick(null);
			}
			// Clearing the error record lets the next finished page hide the overlay.
			this.pendingUrl = null;
			this.lastErrorTime = 0;
			setLoadingVisible(true);
		}
	}
}
