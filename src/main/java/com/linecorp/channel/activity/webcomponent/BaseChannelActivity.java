/*
 * A Cordova activity that installs ChannelWebViewEngine and hides the web view until a page
 * finishes loading. It also tracks whether it sits between onStart and onStop, and remembers the
 * last finished URL. ChannelWebViewClient and ChannelWebChromeClient drive it through the
 * onPageStarted, onPageLoaded and onLoadProgress hooks, and read isStarted. The lifecycle
 * overrides that only call super leave Cordova's handling unchanged.
 */
package com.linecorp.channel.activity.webcomponent;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.linecorp.channel.activity.ChannelWebViewEngine;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewEngine;

public class BaseChannelActivity extends CordovaActivity {
    private static final String TAG = BaseChannelActivity.class.getSimpleName();

    private String currentUrl;
    /**
     * True from onStart until onStop. ChannelWebChromeClient reads it to cancel JS prompts on
     * legacy SDKs while the activity is not started.
     */
    private boolean started = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Called after super.onCreate. Cordova's own onCreate runs first, then the title bar is
        // turned off for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop runs, so any callback reached during Cordova's stop handling
        // already sees the activity as not started.
        this.started = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public final boolean isStarted() {
        return this.started;
    }

    @Override
    protected CordovaWebViewEngine makeWebViewEngine() {
        // Every web view Cordova creates for this activity goes through ChannelWebViewEngine
        // rather than the default system engine.
        return new ChannelWebViewEngine(this, this.preferences);
    }

    /**
     * Null until the first onPageLoaded call. After that it holds the URL of the most recently
     * finished page.
     */
    public final String getCurrentUrl() {
        return this.currentUrl;
    }

    @Override
    protected void createViews() {
        super.createViews();

        appView.getView().setVerticalScrollBarEnabled(false);
        appView.getView().setScrollbarFadingEnabled(true);
        // Scroll bars are disabled and set to overlay the content, so they never take layout
        // space.
        appView.getView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Kept hidden until the first page has finished loading
        appView.getView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
    }

    /**
     * A no-op hook. ChannelWebChromeClient.onProgressChanged calls it with WebView's 0–100
     * progress value, and subclasses override it to show progress.
     */
    public void onLoadProgress(int progress) {
    }

    /**
     * ChannelWebViewClient.onPageFinished calls this on every finished load. The first call
     * reveals the view that createViews left INVISIBLE; later calls only update currentUrl.
     */
    public void onPageLoaded(WebView view, String url) {
        this.currentUrl = url;
        appView.getView().setVisibility(View.VISIBLE);
    }

    /**
     * A no-op hook that ChannelWebViewClient.onPageStarted calls before each page load.
     */
    public void onPageStarted() {
    }
}
