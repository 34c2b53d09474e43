/*
 * Hosts a channel web page inside a shared browser layout, using channel records and a domain
 * whitelist to decide which URLs stay in the web view and which go to the external handler.
 * Callers build the launch intent with createIntent or createSimpleIntent. onCreate reads those
 * extras, loads the channel record, whitelist and cookies, then either loads the URL or hands it
 * off and finishes. init wires up the header, the PageStateHandler and the key listener, and the
 * web-view callbacks post the small task classes to the UI thread so that handler shows loading,
 * error and finished states. In debug mode an address bar, URL history and options menu are added,
 * and the history and all-domains flag are kept in preferences between onCreate and onDestroy.
 */
package com.linecorp.channel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.channel.activity.webcomponent.BaseChannelActivity;
import com.linecorp.channel.activity.webcomponent.ChannelWebView;
import com.linecorp.channel.activity.navigationbar.NavigationBarModel;
import jp.quatenex.line.android.activity.channel.navigationbar.ChannelHeader;
import jp.quatenex.line.android.activity.channel.navigationbar.ChannelNavigationBar;
import jp.quatenex.line.android.activity.channel.navigationbar.NavigationBarResourcePackage;
import jp.quatenex.line.android.channel.plugin.LineTitleBar;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.line.android.R;

import unnamed.AnimationIds;
import unnamed.ChannelDao;
import unnamed.ChannelDelegates;
import unnamed.ChannelDto;
import unnamed.CookieUtils;
import unnamed.ErrorAction;
import unnamed.ErrorMessages;
import unnamed.IdResources;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import unnamed.SdkVersionCheck;
import unnamed.StringResources;
import unnamed.WhitelistDao;

public abstract class ChannelBrowserActivity extends BaseChannelActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * Preference keys under "line_channel": the URL history is stored as a JSON array string and
     * the all-domains debug flag as a boolean.
     */
    private static final String PREF_URL_HISTORY = "urlhistory";
    private static final String PREF_ALL_DOMAINS_ENABLED_COUNT = "enable_all_domains";
    private ArrayList<String> urlHistory = new ArrayList<String>();
    private RelativeLayout rootLayout;
    private View urlInputBar;
    private AutoCompleteTextView urlInput;
    private View closeButton;
    /**
     * Stays null unless debug mode finds the address bar, so onLoadProgress does nothing outside
     * debug mode.
     */
    private ProgressBar progressBar = null;
    private ArrayAdapter<String> urlHistoryAdapter;
    private SharedPreferences channelPreferences;
    private LineTitleBar titleBar;
    /**
     * Exit transition mode taken from the intent: 1 slides down, 2 fades out, 0 uses the default
     * transition; see applyExitTransition.
     */
    private int slideUpAnimation = 0;
    /**
     * Debug-only switch that makes isInternalUrl accept every URL that is not a custom scheme.
     */
    private boolean allDomainsEnabled = false;
    private boolean multipleWindowsEnabled = false;
    /**
     * Orientation requested before showFullScreen, restored by exitFullScreen.
     */
    private int savedOrientation;

    protected ChannelDto channelInfo;
    protected String channelId;
    protected String currentUrl2;
    private String headerType;
    private int headerStyle;
    /**
     * Set when a page finishes loading while the activity is not started on a legacy SDK, so that
     * onStart reloads the current URL.
     */
    private boolean pendingReload = false;
    /**
     * Package-visible so the task classes can reach it; null until init runs.
     */
    PageStateHandler pageStateHandler;
    private ChannelHeader header;
    private ArrayList<String> whitelist;

    /**
     * Built lazily by getHeaderConfig or replaced by updateHeaderConfig, and kept once built.
     */
    private NavigationBarResourcePackage headerConfig;

    /**
     * Builds a launch intent for the environment's browser activity class; slideUpOnShowing true
     * stores mode 1 (slide down on exit) and false stores mode 2 (fade out).
     */
    public static Intent createIntent(Context packageContext, String url, String channelId, String headerType, boolean showNotificationBar, int orientation, boolean slideUpOnShowing) {
        Intent intent = new Intent(packageContext, ChannelDelegates.getEnvironment().getBrowserActivityClass());
        putIntentExtras(intent, url, channelId, headerType, showNotificationBar, orientation, slideUpOnShowing ? 1 : 2);

        return intent;
    }

    /**
     * Portrait intent with the notification bar shown, no header type and mode 0, so finish uses
     * the default transition.
     */
    public static Intent createSimpleIntent(Context packageContext, String url, String channelId) {
        Intent intent = new Intent(packageContext, ChannelDelegates.getEnvironment().getBrowserActivityClass());
        putIntentExtras(intent, url, channelId, null, true, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);

        return intent;
    }

    /**
     * The address-bar flag is always written as false, so even in debug mode the bar starts hidden
     * until it is toggled from the menu.
     */
    private static void putIntentExtras(Intent intent, String url, String channelId, String headerType, boolean showNotificationBar, int orientation, int appearSlideUp) {
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_header_type", headerType);
        intent.putExtra("orientation", orientation);
        intent.putExtra("notificationbar", showNotificationBar);
        intent.putExtra("appear_slide_up", appearSlideUp);
        intent.putExtra("extra_url_inputbar", false);
        intent.putExtra("extra_channel_id", channelId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Orientation comes from the intent and falls back to portrait when the extra is missing.
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));

        boolean showNotificationBar = getIntent().getBooleanExtra("notificationbar", true);
        slideUpAnimation = getIntent().getIntExtra("appear_slide_up", 0);

        // Both fullscreen flags were cleared just above, so the window is fullscreen only when the
        // extra is false.
        if (showNotificationBar == false) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it becomes the content view only when setContentView receives
        // the channel web view.
        rootLayout = (RelativeLayout) inflater.inflate(LayoutIds.channel_browser, null);

        if (ChannelDelegates.getEnvironment().isDebugMode()) {
            boolean isShow = getIntent().getBooleanExtra("extra_url_inputbar", false);

            urlInputBar = rootLayout.findViewById(IdResources.channel_urlinput);
            if (!isShow) {
                if (urlInputBar != null) {
                    urlInputBar.setVisibility(View.GONE);
                }
            }

            try {
                if (ChannelDelegates.getEnvironment().isDebugMode()) {
                    this.channelPreferences = this.getChannelPreferences("line_channel");
                    if (this.channelPreferences != null) {
                        String urlHistoryString;
                        // History is stored as a JSON array. A malformed string throws
                        // JSONException, which is caught below; that keeps any entries already
                        // read and skips reading the all-domains flag.
                        if ((urlHistoryString =
                                this.channelPreferences.getString(PREF_URL_HISTORY, null)) != null) {
                            // Restore the url history
                            JSONArray jsonarray = new JSONArray(urlHistoryString);

                            for (int i1 = 0, length = jsonarray.length(); i1 < length; i1++) {
                                String obj = jsonarray.get(i1).toString();
                                this.urlHistory.add(obj);
                            }
                        }
                        this.allDomainsEnabled =
                                this.channelPreferences.getBoolean(PREF_ALL_DOMAINS_ENABLED_COUNT, false);
                    }
                }

            } catch (JSONException ignore) {
            }

            // Wires the address bar only when the layout has one; the close button finishes the
            // activity through onClick, and a picked history item goes through onItemClick.
            if (urlInputBar != null) {
                urlHistoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, urlHistory);
                urlInput = (AutoCompleteTextView) urlInputBar.findViewById(IdResources.url_input);
                closeButton = urlInputBar.findViewById(IdResources.close_button);
                progressBar = (ProgressBar) urlInputBar.findViewById(IdResources.progress);

                urlInput.setOnEditorActionListener(this);
                urlInput.setAdapter(urlHistoryAdapter);
                urlInput.setOnItemClickListener(this);
                closeButton.setOnClickListener(this);

                progressBar.setMax(100); // Max Progress
            }
        } else {
            urlInputBar = rootLayout.findViewById(IdResources.channel_urlinput);
            if (urlInputBar != null) {
                urlInputBar.setVisibility(View.GONE);
            }
        }

        // The channel id decides where the header type comes from: with an id, loadChannelInfo
        // takes it from the channel record; without one, the intent's header type is used.
        currentUrl2 = getIntent().getStringExtra("extra_url");
        channelId = getIntent().getStringExtra("extra_channel_id");
        if (TextUtils.isEmpty(channelId)) {
            headerType = getIntent().getStringExtra("extra_header_type");
        }

        // Cleared so loadChannelInfo decides from scratch; a missing or unknown channel leaves it
        // null, which makes isInternalUrl reject every URL unless all domains are enabled.
        channelInfo = null;

        if (!TextUtils.isEmpty(channelId)) {
            loadChannelInfo(channelId);
        }
        // The whitelist and allDomainsEnabled must be ready before isInternalUrl runs below, since
        // both feed its decision.
        WhitelistDao.getInstance();
        whitelist = WhitelistDao.queryWhitelist();

        ChannelDao.getInstance();
        // Channel cookies carrying the token are set for the start URL before it loads; a channel
        // that ChannelDao does not return as valid gets none.
        ChannelDto channelInfo = ChannelDao.findValidChannel(channelId);
        if (channelInfo != null) {
            CookieUtils.setChannelCookies(currentUrl2, channelInfo.getToken());
        }

        // An internal start URL loads here; any other URL is handed to the environment's external
        // opener and the activity finishes. With no URL, init sets up the header and page state
        // directly.
        if (currentUrl2 != null) {
            if (isInternalUrl(currentUrl2)) {
                this.loadUrl(currentUrl2);
            } else {
                ChannelDelegates.getEnvironment().openExternalUrl(this, currentUrl2);
                this.finish();
            }
        } else {
            this.init();
        }

        // In debug mode the WebView method enablePlatformNotifications is looked up and invoked
        // reflectively as a static call; any failure, including a missing method, is ignored.
        if (ChannelDelegates.getEnvironment().isDebugMode()) {
            try {
                Method enablePlatformNotificationsMethod = WebView.class.getMethod("enablePlatformNotifications");
                enablePlatformNotificationsMethod.invoke(null);
            } catch (Exception ignore) {
            }
        }

        // Registered under the channel id; onDestroy unregisters it.
        ChannelActivityManager.getInstance().register(channelId, this);
    }

    /**
     * Fills channelInfo, headerType and headerStyle from a channel record. The id "securityCenter"
     * gets a record built in memory with all-API access, header type "navy" and version 100; other
     * ids are read from ChannelDao. When no record is found, the fields keep their previous
     * values.
     */
    private void loadChannelInfo(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        ChannelDto channelDto = null;

        if (channelId.equals("securityCenter")) {
            channelDto = new ChannelDto();
            channelDto.setId("securityCenter");
            channelDto.setLcsAllApiUsable(true);
            channelDto.setHeaderType("navy");
            channelDto.setHeaderVersion(100);
        } else {
            ChannelDao.getInstance();
            channelDto = ChannelDao.findChannel((SQLiteDatabase) null, channelId);
        }

        if (channelDto != null) {
            headerType = channelDto.getHeaderType();
            headerStyle = channelDto.getHeaderVersion();
            channelInfo = channelDto;
        }
    }

    public final ChannelDto getChannelInfo() {
        return channelInfo;
    }

    /**
     * Found by tag anywhere under the decor view, so it returns null until a ChannelWebView is
     * attached.
     */
    protected final View getWebView() {
        return this.getWindow().getDecorView().findViewWithTag(ChannelWebView.CLASS_NAME);
    }

    /**
     * Sets up the header from getHeaderConfig, so headerType must already be known. It then
     * creates the PageStateHandler with the loading spinner and the load-failure message, and
     * attaches the key listener to the web view, which must exist by this point.
     */
    @Override
    public void init() {
        super.init();
        header = (ChannelHeader) findViewById(IdResources.channel_header);
        header.setInitialType(this.getHeaderConfig());
        header.setRightButtonOnClickListener(this);

        View spinnerView = this.rootLayout.findViewById(IdResources.channel_loading);
        String errorMessage = ErrorMessages.getErrorMessage(this, ErrorAction.LOAD_FAIL);
        pageStateHandler = new PageStateHandler(this, spinnerView, errorMessage);

        getWebView().setOnKeyListener(new ActivityKeyListener(this));
    }

    /**
     * Decides whether a URL opens in this web view. In debug mode with all domains enabled, every
     * non-custom-scheme URL passes. Otherwise the answer is false when there is no channel record,
     * and "securityCenter" accepts everything. Other channels accept their own domains first, then
     * the shared whitelist if the channel may use all APIs.
     */
    public boolean isInternalUrl(String url) {
        boolean isWebViewUrl = false;

        if (ChannelDelegates.getEnvironment().isDebugMode() && this.allDomainsEnabled) {
            isWebViewUrl = !ChannelDelegates.getEnvironment().isCustomSchemeUrl(url);
        } else {
            Uri u = Uri.parse(url);

            // Loads the record lazily when onCreate could not, so a later call may succeed.
            if (this.channelInfo == null && !TextUtils.isEmpty(channelId)) {
                loadChannelInfo(channelId);
            }

            if (this.channelInfo != null) {
                String channelId = this.channelInfo.getId();
                if (channelId != null &&
                        channelId.equals("securityCenter")) {
                    isWebViewUrl = true;
                } else {
                    // Check first with the channel's own domains
                    List<String> list = this.channelInfo.getChannelDomains();

                    if (list != null && matchesHostList(u, list)) {
                        isWebViewUrl = true;
                    } else if (this.channelInfo.isLcsAllApiUsable()) {
                        if (whitelist != null && whitelist.size() != 0) {
                            if (matchesHostList(u, whitelist)) {
                                isWebViewUrl = true;
                            }
                        }
                    }

                    // A rejected URL that equals the channel's own configured URL clears the
                    // stored channel data and notifies the environment; other rejections have no
                    // side effect.
                    if (!isWebViewUrl && url.equals(this.channelInfo.getUrl())) {
                        ChannelDao.getInstance();
                        ChannelDao.clearChannelData(this.channelId);
                        ChannelDelegates.getEnvironment().onChannelUrlRejected(url);
                    }
                }
            }
        }
        return isWebViewUrl;
    }

    private static boolean matchesHostList(Uri parsedUrl, List<String> list) {
        String checkHost = parsedUrl.getHost();

        for (String item : list) {
            Uri u2 = Uri.parse(item);

            if (parsedUrl != null && u2 != null) {
                String whiteListHost = u2.getHost();

                if (checkHost != null && whiteListHost != null) {
                    // Dots and hyphens are escaped so they match literally; only then does "*"
                    // become a character class.
                    String whiteListHostPattern = whiteListHost.replace(".", "\\.");

                    whiteListHostPattern = whiteListHostPattern.replace("-", "\\-");

                    whiteListHostPattern = whiteListHostPattern.replace("*", "[A-Z0-9a-z\\-]*");

                    Pattern compiledPattern = Pattern.compile(whiteListHostPattern);
                    Matcher matcher = compiledPattern.matcher(checkHost);

                    if (matcher.matches()) {
                        if (parsedUrl.getScheme().equals(u2.getScheme()) &&
                                resolvePort(parsedUrl) == resolvePort(u2)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private static int resolvePort(Uri parsedUrl) {
        int port = parsedUrl.getPort();
        if (port == -1) {
            try {
                URL checkUrl = URI.create(parsedUrl.toString()).toURL();
                port = checkUrl.getDefaultPort();
            } catch (MalformedURLException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        return port;
    }

    /**
     * Builds the header model from the channel record; with canChange the record is reloaded first
     * to pick up stored changes. Returns null when there is no channel record.
     */
    public final NavigationBarModel createNavigationState(boolean canChange) {
        if (canChange && channelInfo != null) {
            loadChannelInfo(channelInfo.getId());
        }

        NavigationBarModel state;
        if (channelInfo == null) {
            state = null;
        } else {
            state = new NavigationBarModel();
            state.setHeaderVersion(channelInfo.getHeaderVersion());
            state.setHeaderFiles(channelInfo.getHeaderFiles());
        }
        return state;
    }

    /**
     * A ChannelWebView is placed in the web view parent inside rootLayout, filling it, and
     * rootLayout becomes the content; any other view replaces the content directly.
     */
    @Override
    public void setContentView(View view) {
        if (view instanceof ChannelWebView) {
            WebView webview = (WebView) view;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // -1 is RelativeLayout.TRUE.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            ((RelativeLayout) rootLayout.findViewById(IdResources.channel_webview_parent)).addView(webview,
                    params);

            super.setContentView(rootLayout);
        } else {
            super.setContentView(view);
        }
    }

    /**
     * Progress runs from 0 to 100, as set in onCreate. At 100 the bar is made INVISIBLE, which
     * keeps its layout space, and any lower value shows it again.
     */
    @Override
    public final void onLoadProgress(int newProgress) {
        if (this.progressBar != null) {
            if (newProgress == 100) {
                // Hide the progress bar if it is loaded
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                // Otherwise make it visible
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * Relies on init having created pageStateHandler.
     */
    @Override
    public final void onPageStarted() {
        pageStateHandler.showLoading();
    }

    /**
     * Ignored once the activity is finishing. The finished-state update is posted to the UI
     * thread, and on a legacy SDK a load that completes while the activity is not started marks a
     * reload for onStart.
     */
    @Override
    public final void onPageLoaded(WebView webView, String url) {
        if (!isFinishing()) {
            super.onPageLoaded(webView, url);

            this.runOnUiThread(new PageFinishedTask(this, webView, url));

            if (SdkVersionCheck.isLegacySdk() && !isStarted()) {
                pendingReload = true;
            } else {
                pendingReload = false;
            }
        }
    }

    /**
     * Shows the load error for failingUrl on the UI thread through ErrorDisplayTask.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        this.runOnUiThread(new ErrorDisplayTask(this, errorCode, description, failingUrl));
    }

    /**
     * Whatever the arguments, this only posts ErrorHideTask, which calls the handler's
     * onDisplayError.
     */
    @Override
    public void displayError(String name, String url, String desc, boolean fatal) {
        this.runOnUiThread(new ErrorHideTask(this));
    }

    /**
     * Pauses the web view found by tag, guarded by appView being set.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();

        if (this.appView != null) {
            WebView webView = (WebView) getWebView();

            webView.onPause();
        }
    }

    /**
     * Resumes the web view only when one is attached.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();

        WebView webView = (WebView) getWebView();

        if (webView != null) {
            webView.onResume();
        }

    }

    /**
     * Completes a reload deferred by onPageLoaded on legacy SDKs; the flag is cleared first so the
     * reload runs once.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (SdkVersionCheck.isLegacySdk()) {
            if (pendingReload) {
                pendingReload = false;
                loadUrl(getCurrentUrl());
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * The exit animation is set right after finish, which overridePendingTransition requires.
     */
    @Override
    public void finish() {
        super.finish();
        applyExitTransition();
    }

    /**
     * Mode 1 holds the page and slides it down, and mode 2 fades it out; mode 0 or any other value
     * sets no transition.
     */
    public final void applyExitTransition() {
        if (slideUpAnimation == 1) {
            overridePendingTransition(
                    AnimationIds.hold,
                    AnimationIds.shorttime_slide_down);
        } else if (slideUpAnimation == 2) {
            overridePendingTransition(
                    AnimationIds.hold,
                    AnimationIds.fade_out);
        }
    }

    /**
     * The final call you receive before your activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Debug state is saved before teardown. The history is written only when non-empty, so an
        // empty list leaves the stored value in place; the all-domains flag is always written.
        // commit writes synchronously.
        if (ChannelDelegates.getEnvironment().isDebugMode()) {
            if (channelPreferences != null) {
                SharedPreferences.Editor editor = channelPreferences.edit();

                if (this.urlHistory.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (String url : this.urlHistory) {
                        jsonArray.put(url);
                    }
                    editor.putString(PREF_URL_HISTORY, jsonArray.toString());
                }
                editor.putBoolean(PREF_ALL_DOMAINS_ENABLED_COUNT, allDomainsEnabled);

                editor.commit();
            }
        }

        titleBar = null;

        ChannelActivityManager.getInstance().unregister(channelId, (Activity) this);

        // The Cordova interface's thread pool is shut down before super.onDestroy, so it accepts
        // no new tasks.
        ExecutorService threadPool = this.cordovaInterface.getThreadPool();
        if (threadPool != null) {
            threadPool.shutdown();
        }

        super.onDestroy();
    }

    /**
     * While the full-screen wrapper is shown, back is consumed, and below KitKat it also asks the
     * chrome client to hide the custom view. Otherwise the header gets the first chance to handle
     * back; it is told to hide its button while an error or loading state shows. Only if the
     * header does not handle it does the superclass get the event.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(IdResources.channel_browser_fullscreen_wrapper).getVisibility() == View.VISIBLE) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                ChannelWebView view = (ChannelWebView)getWebView();
                view.getChromeClient().onHideCustomView();
            }
            return;
        }

        boolean hideButton = (pageStateHandler.isShowingError() == true || pageStateHandler.isShowingLoading() == true);
        if (header.handleBack((jp.quatenex.line.android.activity.channel.ChannelBrowserActivity) this, hideButton) == true) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * The debug menu is inflated only in debug mode; returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (ChannelDelegates.getEnvironment().isDebugMode()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(MenuIds.debug_menu, menu);
        }

        return true;
    }

    /**
     * Each time the menu opens, the target-blank item's check mark is synced with the web view's
     * multiple-window setting.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (ChannelDelegates.getEnvironment().isDebugMode()) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                CharSequence title = item.getTitle();

                if (getString(StringResources.support_target_blank).equals(title)) {
                    multipleWindowsEnabled = ((WebView) getWebView()).getSettings().supportMultipleWindows();
                    item.setChecked(multipleWindowsEnabled);
                }
            }
        }
        return true;
    }

    /**
     * Items are matched by title against string resources. Show header toggles the address bar.
     * The whitelist item sets allDomainsEnabled to the check state from before the toggle. Refresh
     * clears the cache and reloads, and another item loads the bundled index page. Target blank
     * toggles multiple windows, and the last item removes all cookies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (ChannelDelegates.getEnvironment().isDebugMode()) {
            CharSequence title = item.getTitle();

            // Handle item selection
            if (getString(StringResources.show_header).equals(title)) {
                if (this.urlInputBar != null) {
                    this.urlInputBar.setVisibility(item.isChecked() == false ? View.VISIBLE : View.GONE);
                    item.setChecked(item.isChecked() == false);
                }
            } else if (getString(StringResources.enable_whitelist_check).equals(title)) {
                ChannelBrowserActivity.this.allDomainsEnabled = item.isChecked();
                item.setChecked(item.isChecked() == false);
            } else if (getString(StringResources.refresh).equals(title)) {
                this.appView.clearCache(true);
                ((WebView) this.getWebView()).reload();
            } else if (getString(StringResources.load_asset_html).equals(title)) {
                currentUrl2 = "file:///android_asset/index.html";
                this.loadUrl(currentUrl2);
            } else if (getString(StringResources.support_target_blank).equals(title)) {
                multipleWindowsEnabled = item.isChecked() == false;

                item.setChecked(item.isChecked() == false);
                ((WebView) this.getWebView()).getSettings().setSupportMultipleWindows(multipleWindowsEnabled);
            } else if (getString(StringResources.remove_all_cookies).equals(title)) {
                CookieManager cookieManager = CookieManager.getInstance();
                // removeAllCookies exists from API 21; older releases use removeAllCookie.
                if (Build.VERSION.SDK_INT >= 21) {
                    cookieManager.removeAllCookies(null);
                } else {
                    cookieManager.removeAllCookie();
                }
            }
        }
        return true;
    }

    /**
     * An empty URL reloads the web view's current URL; the view is made visible before loading.
     */
    public final void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = appView.getUrl();
        }

        getWebView().setVisibility(View.VISIBLE);
        this.loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!URLUtil.isNetworkUrl(url)) {
                if (!ChannelDelegates.getEnvironment().isCustomSchemeUrl(url)) {
                    boolean isDebugAsset = false;

                    if (ChannelDelegates.getEnvironment().isDebugMode()) {
                        Uri uri = Uri.parse(url);

                        if ("file".equals(uri.getScheme()) && uri.getPath().startsWith("/android_asset/")) {
                            isDebugAsset = true;
                        }
                    }

                    if (!isDebugAsset) {
                        url = "http://" + url;
                    }
                }
            }
            super.loadUrl(url);
        }
    }

    /**
     * Called when an action is being performed.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean eventConsumed = false;

        // Only the Go action is consumed; the typed text is submitted when the address bar exists.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (this.urlInput != null) {
                this.submitUrl(this.urlInput.getText().toString());
            }
            eventConsumed = true;
        }
        return eventConsumed;
    }

    private void submitUrl(String theAddress) {
        if (ChannelDelegates.getEnvironment().isDebugMode()) {
            StringBuilder sb = new StringBuilder();
            if (theAddress.startsWith("javascript")) {
                sb.append(theAddress);
            } else {
                if (!theAddress.startsWith("http://") && !theAddress.startsWith("https://")) {
                    sb.append("http://");
                }

                sb.append(theAddress);
            }
            this.loadUrl(sb.toString());

            String url = theAddress;

            if (theAddress.startsWith("http://")) {
                url = theAddress.substring(7, theAddress.length());
            } else if (theAddress.startsWith("https://")) {
                url = theAddress.substring(8, theAddress.length());
            }

            if (this.urlInput != null) {
                if (!this.urlHistory.contains(url)) {
                    this.urlHistory.add(url);
                    this.urlHistoryAdapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_dropdown_item_1line,
                            this.urlHistory);
                    this.urlInput.setAdapter(urlHistoryAdapter);
                }
            }

            if (this.urlInput != null) {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.urlInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * Both the address-bar close button and the header's right button finish the activity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == IdResources.close_button) {
            this.finish();
        } else if (view.getId() == R.id.header_right_button_layout) {
            this.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) parent.getItemAtPosition(position);

        this.submitUrl(item);
    }

    /**
     * Mode 0 keeps the preferences private to the app; any exception yields null, which onCreate
     * treats as no stored state.
     */
    private SharedPreferences getChannelPreferences(String name) {
        SharedPreferences pref = null;

        try {
            pref = this.getApplication().getSharedPreferences(name, 0);
        } catch (Exception ignore) {
        }

        return pref;
    }

    /**
     * Requires init to have created pageStateHandler.
     */
    public final void showError(String error) {
        pageStateHandler.showErrorMessage((WebView) this.getWebView(), error);
    }

    public final void setTitleBar(LineTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public final LineTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Returns null unless the Cordova web view exists and is initialized.
     */
    public final CordovaPlugin getGeolocationPlugin() {
        CordovaPlugin plugin = null;

        if (this.appView != null && this.appView.isInitialized()) {
            plugin = this.appView.getPluginManager().getPlugin("Geolocation");
        }
        return plugin;
    }

    /**
     * Stores a new header type, and only for channels. When no type is set yet, the argument's
     * type is taken. An equal type changes nothing. A different type is taken only when the header
     * stack is empty or its top entry's page key equals the argument's page key. The choice is
     * written to ChannelDao, but headerConfig is not rebuilt.
     */
    public final void updateHeaderType(JSONObject argument) {
        if (!TextUtils.isEmpty(channelId)) {
            String newType = ChannelNavigationBar.parseTitleBarType(argument);
            if (!TextUtils.isEmpty(newType)) {
                boolean canUpdate = false;

                if (TextUtils.isEmpty(headerType)) {
                    canUpdate = true;
                } else if (!newType.equals(headerType)) {
                    ChannelNavigationBar current = header.peekEntry();
                    String newRootName = ChannelNavigationBar.parsePageKey(argument);
                    if (current == null || current.getPageKey().equals(newRootName)) {
                        canUpdate = true;
                    }
                }

                if (canUpdate == true) {
                    headerType = newType;
                    ChannelDao.getInstance();
                    ChannelDao.updateHeaderType(this.channelId, this.headerType);
                }
            }
        }
    }

    public final String getHeaderType() {
        return headerType;
    }

    /**
     * Pushes a header entry built from the page's parameters onto the header's stack.
     */
    public final void updateHeader(JSONObject parameterObject) {
        header.pushEntry(parameterObject);
    }

    public final void showHeader() {
        header.setVisibility(View.VISIBLE);
    }

    public final void hideHeader() {
        header.setVisibility(View.GONE);
    }

    public final void setHeaderErrorState() {
        header.setErrorState(this);
    }

    public final ChannelNavigationBar getNavigationItem(String action, int offset) {
        return header.findEntry(action, offset);
    }

    public final Stack<ChannelNavigationBar> getNavigationStack() {
        return header.getStack();
    }

    public final void updateNavigationStack(JSONArray argument) {
        header.setHistory(argument);
    }

    public final void resetNavigation() {
        header.removeSkippedEntries();
    }

    /**
     * Built once from the channel id, header type and style, then reused; stays null while the
     * header type is empty.
     */
    public final NavigationBarResourcePackage getHeaderConfig() {
        if (headerConfig == null && !TextUtils.isEmpty(headerType)) {
            headerConfig = new NavigationBarResourcePackage(channelId, headerType, headerStyle);
        }
        return headerConfig;
    }

    /**
     * Replaces the cached config when the type or version differs and otherwise keeps it; the file
     * list is always set.
     */
    public final NavigationBarResourcePackage updateHeaderConfig(String type, int style, String files) {
        if (headerConfig == null) {
            headerConfig = new NavigationBarResourcePackage(channelId, type, style);
        } else if (!headerConfig.getProductName().equals(type) || headerConfig.getVersion() != style) {
            headerConfig = new NavigationBarResourcePackage(channelId, type, style);
        }

        headerConfig.setFileList(files);
        return headerConfig;
    }

    /**
     * Hides the normal layout and shows the custom view in an immersive full-screen wrapper. It
     * saves the current orientation and allows free rotation: full user rotation from API 18, full
     * sensor rotation before that.
     */
    public void showFullScreen(View customView) {
        findViewById(IdResources.channel_browser_normal_screen_wrapper).setVisibility(View.GONE);

        ViewGroup fullscreenWrapper = (ViewGroup) findViewById(IdResources.channel_browser_fullscreen_wrapper);
        fullscreenWrapper.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        fullscreenWrapper.setVisibility(View.VISIBLE);
        fullscreenWrapper.addView(customView);

        savedOrientation = getRequestedOrientation();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    /**
     * Undoes showFullScreen: empties the wrapper, restores system UI and the saved orientation,
     * then shows the normal layout again. savedOrientation holds a real value only after
     * showFullScreen has run.
     */
    public final void exitFullScreen() {
        ViewGroup fullscreenWrapper = (ViewGroup) findViewById(IdResources.channel_browser_fullscreen_wrapper);

        fullscreenWrapper.removeAllViews();
        fullscreenWrapper.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        fullscreenWrapper.setVisibility(View.GONE);

        setRequestedOrientation(savedOrientation);
        findViewById(IdResources.channel_browser_normal_screen_wrapper).setVisibility(View.VISIBLE);
    }
}
