/*
 * Adapts the channel browser to the calls that plugins and older web components make, mostly by
 * forwarding each call to a base-class method under another name. It keeps a little state of its
 * own: the last title bar data for refreshTitleBar, a navigation bar resource created on demand,
 * and a contact read lazily from the main database. CordovaInterface calls for activity results,
 * threads and permissions go to the inherited cordovaInterface, while getActivity and getContext
 * return this activity itself.
 */
package jp.quatenex.line.android.activity.channel;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.activity.channel.navigationbar.NavigationBarResourcePackage;
import jp.quatenex.line.android.activity.channel.webcomponent.ProgressCallback;
import jp.quatenex.line.android.channel.plugin.LineTitleBar;
import jp.quatenex.line.android.common.CommonBaseActivity;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Contact;
import unnamed.ContactDao;
import unnamed.DatabaseManager;
import unnamed.DbType;

/**
 * The channel browser as the plugins and the older web components see it: the Cordova host of the
 * page (it is their CordovaInterface), with the title bar, navigation and agreement panel calls.
 */
public class ChannelBrowserActivity extends com.linecorp.channel.activity.ChannelBrowserActivity implements CordovaInterface {
    ChannelAgreementPanel agreementPanel;
    /**
     * Package-visible; set through setProgressCallback.
     */
    ProgressCallback pageProgressListener;
    /**
     * Last data passed to setBarData or applyTitleBar, replayed by refreshTitleBar; null until one
     * of them is called.
     */
    private JSONObject barData;
    /**
     * Cache for getContact; null until the first lookup with a channel id.
     */
    private Contact contact;
    /**
     * Set only by createNavigationBarResource; while null, the header config from the base class
     * is used.
     */
    private NavigationBarResourcePackage navigationBarResource;

    public final LineTitleBar getLineTitleBar() {
        return getTitleBar();
    }

    /** The channel contact; read again from the database when forceUpdate or not read yet. */
    public final Contact getContact(boolean forceUpdate) {
        // With no channel id the lookup is skipped and the cached value, possibly null, is
        // returned.
        if ((contact == null || forceUpdate) && channelId != null) {
            contact = ContactDao.getById(DatabaseManager.getReadableDatabase(DbType.MAIN), channelId);
        }
        return contact;
    }

    /**
     * Launch params and theme key both return the header type string.
     */
    public final String getLaunchParams() {
        return getHeaderType();
    }

    public final String getThemeKey() {
        return getHeaderType();
    }

    public final NavigationBarResourcePackage getNavigationBarResource() {
        return navigationBarResource != null ? navigationBarResource : getHeaderConfig();
    }

    /**
     * Each call replaces the resource that getNavigationBarResource returns.
     */
    public final NavigationBarResourcePackage createNavigationBarResource(String themeKey, int version, String channelCode) {
        navigationBarResource = new NavigationBarResourcePackage(channelCode, themeKey, version);
        return navigationBarResource;
    }

    public final void updateProgress(int progress) {
        onLoadProgress(progress);
    }

    public final void setProgressCallback(ProgressCallback callback) {
        pageProgressListener = callback;
    }

    /**
     * Whitelisting is decided by the base class's internal URL check.
     */
    public final boolean isUrlWhiteListed(String url) {
        return isInternalUrl(url);
    }

    public final void setBarData(JSONObject data) {
        barData = data;
    }

    public final void updateBar(JSONObject data) {
        updateHeader(data);
    }

    public final void applyTitleBar(JSONObject data) {
        // Stored first so that a later refreshTitleBar redraws the same data.
        setBarData(data);
        updateHeader(data);
    }

    public final void applyTitleBarButtons(JSONArray items) {
        updateNavigationStack(items);
    }

    public final void refreshTitleBar() {
        if (barData != null) {
            updateHeader(barData);
        }
    }

    public final void showTitleBar() {
        showHeader();
    }

    public final void hideTitleBar() {
        hideHeader();
    }

    /**
     * Navigation shares the header with the title bar, so these calls show or hide the same view
     * as showTitleBar and hideTitleBar.
     */
    public final void showNavigation() {
        showHeader();
    }

    public final void hideNavigation() {
        hideHeader();
    }

    /** The Cordova host is not built on the app's bases: it tells the foreground monitor itself. */
    @Override
    protected void onResume() {
        super.onResume();
        CommonBaseActivity.sendForegroundState(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the activity leaving the foreground, mirroring onResume.
        CommonBaseActivity.sendForegroundState(this, false);
    }

    public final void refresh() {
        ((WebView) getWebView()).reload();
    }

    public final void reloadUrl(String url) {
        loadUrl(url);
    }

    public final void setPosition(int x, int y) {
        // The window's layout params are read, changed and set back, since setAttributes is what
        // makes the window apply the new offsets.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = x;
        params.y = y;
        getWindow().setAttributes(params);
    }

    final WebView getPageView() {
        return (WebView) getWebView();
    }

    /**
     * Showing the agreement panel puts the header into its error state.
     */
    public final void onPanelShown() {
        setHeaderErrorState();
    }

    public final void onPageLoadStarted() {
        onPageStarted();
    }

    public final void onPageLoadFinished(WebView view, String url) {
        onPageLoaded(view, url);
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Activity results and the thread pool come from the inherited cordovaInterface, which
        // this activity wraps.
        cordovaInterface.startActivityForResult(command, intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        cordovaInterface.setActivityResultCallback(plugin);
    }

    /**
     * Plugins see this activity as both their activity and their context.
     */
    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Messages go to the base class handler unchanged.
        return super.onMessage(id, data);
    }

    @Override
    public ExecutorService getThreadPool() {
        return cordovaInterface.getThreadPool();
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        cordovaInterface.requestPermission(plugin, requestCode, permission);
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        cordovaInterface.requestPermissions(plugin, requestCode, permissions);
    }

    @Override
    public boolean hasPermission(String permission) {
        return cordovaInterface.hasPermission(permission);
    }
}
