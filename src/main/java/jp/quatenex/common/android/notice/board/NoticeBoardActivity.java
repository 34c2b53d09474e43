/*
 * Notice board screen with a title bar above a WebView and an error view stacked over the WebView
 * in a FrameLayout. The two static starters build an intent for the configured activity class
 * carrying openType (0 for board, 1 for document), the category, and either a timestamp or a
 * document id. onCreate reads those extras, looks up the board in NoticeBoardCache, and loads a
 * URL built from the category plus device, locale and config parameters. NoticeChromeClient,
 * NoticeWebViewClient and ReloadClickListener reach back into webView, errorView and logger. The
 * lifecycle methods start and stop NoticeSyncManager syncing.
 */
package jp.quatenex.common.android.notice.board;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import jp.quatenex.common.android.notice.notification.view.WebViewErrorView;

import unnamed.NoticeDeviceInfo;
import unnamed.DisplayUtils;
import unnamed.LineLogger;
import unnamed.LineNoticeConfig;
import unnamed.NoticeBoard;
import unnamed.NoticeResources;
import unnamed.NoticeSyncManager;
import unnamed.NoticeTextUtils;
import unnamed.UrlBuilder;

/**
 * 공지 목록을 보여주는 Activity.
 */
public class NoticeBoardActivity extends Activity
{
    /** The board info. */
    protected NoticeBoard boardInfo;
    
    /** The web view. */
    protected WebView webView;
    
    /**
     * Covers the WebView when shown: NoticeWebViewClient shows it on a load error, and reload or
     * back navigation hides it.
     */
    protected WebViewErrorView errorView;
    
    /** The root layout. */
    protected LinearLayout rootLayout;
    /**
     * Shared with NoticeWebViewClient, which logs page events through it.
     */
    LineLogger logger = new LineLogger("LAN-Board");

    /**
     * 게시판을 스타트 한다.
     *
     * @param context the context
     * @param category the category
     * @param timestamp the last request timestamp
     */
    public static void startWithTimestamp(Context context, String category, long timestamp)
    {
        // The target class comes from NoticeBoardConfig, so a replacement activity receives the
        // same extras.
        Intent intent = new Intent(LineNoticeConfig.getAppContext(), NoticeBoardConfig.getActivityClass());
        // Needed because the caller's context may not be an Activity, for example the application
        // context that NoticeBoardCache passes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // openType 0 : 게시판
        intent.putExtra("openType", 0);
        intent.putExtra("category", category);
        // onCreate adds this as a query parameter only when it is non-zero.
        intent.putExtra("timestamp", timestamp);
        
        // The activity is started through the caller's context, while the intent's component is
        // resolved from the app context.
        context.startActivity(intent);
    }

    /**
     * 문서를 스타트 한다. 문서번호로 해당 문서의 상세페이지가 실행됨.
     *
     * @param context the context
     * @param category the category
     * @param documentId the document id
     */
    public static void startWithDocument(Context context, String category, String documentId)
    {
        Intent intent = new Intent(LineNoticeConfig.getAppContext(), NoticeBoardConfig.getActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // openType 1 : 문서
        intent.putExtra("openType", 1);
        intent.putExtra("category", category);
        // Used both for the terms URL and as the documentId query parameter.
        intent.putExtra("documentId", documentId);

        context.startActivity(intent);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        int orientation = NoticeBoardConfig.getOrientation();
        
        // Only the two fixed orientations are applied; the default of -1 or any other value leaves
        // the orientation unchanged.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(orientation);
        
        // A missing openType falls back to 0, the board mode.
        int openType = getIntent().getExtras().getInt("openType", 0);
        
        String category = getIntent().getExtras().getString("category");
        String documentId = getIntent().getExtras().getString("documentId");
        long timestamp = getIntent().getExtras().getLong("timestamp", 0);
        // Never null, because the cache builds a fresh NoticeBoard for an unknown category;
        // addTopBar and the URL code read it.
        boardInfo = NoticeBoardCache.getBoard(category);
        
        // Paired with NoticeSyncManager.unregister in onStop.
        NoticeSyncManager.register(this);
        
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        
        // Must run after boardInfo is set, since the title bar reads its title and icon.
        addTopBar(rootLayout);
        
        FrameLayout frame = new FrameLayout(this);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        
        // The frame fills the space below the top bar.
        rootLayout.addView(frame, layoutParams);
        
        webView = new WebView(this);
        // JavaScript is enabled for the page's scripts; their alerts go to NoticeChromeClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new NoticeChromeClient(this));
        // Navigation requests go through NoticeWebViewClient, which decides what loads in the
        // WebView and what is routed elsewhere.
        webView.setWebViewClient(new NoticeWebViewClient(this));
        
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        LinearLayout.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        frame.addView(webView, webViewLayoutParams);
        
        errorView = new WebViewErrorView(this);
        
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Added after the WebView, so the FrameLayout draws it on top whenever it is visible.
        frame.addView(errorView, layoutParams);
        errorView.setReloadOnClickListener(new ReloadClickListener(this));
        // Hidden until a load error occurs.
        errorView.setVisibility(View.GONE);
        
        setContentView(rootLayout);
        
        String url = "";
        
        // help loads the board's own document id, terms loads the document id from the intent, and
        // any other category is itself used as the document id.
        if (category.equals("help"))
            url = UrlBuilder.getDocumentUrl(boardInfo.documentId);
        else if (category.equals("terms"))
            url = UrlBuilder.getTermsUrl(documentId);
        else
            url = UrlBuilder.getDocumentUrl(category);
        
        StringBuilder urlBuilder = new StringBuilder();

        // Parameters are joined with & after a leading ?. Example: with language en and country US
        // the query begins ?lang=en&country=US&platformVer=...
        urlBuilder.append("?");
        urlBuilder.append(buildParam("lang", LineNoticeConfig.getLanguage())).append("&")
                  .append(buildParam("country", LineNoticeConfig.getCountry())).append("&")
                  .append(buildParam("platformVer", NoticeTextUtils.limitVersionParts(NoticeDeviceInfo.getOsVersion(), 2))).append("&")
                  .append(buildParam("appVer", NoticeTextUtils.limitVersionParts(NoticeDeviceInfo.getAppVersion(), 3))).append("&")
                  .append(buildParam("device", NoticeDeviceInfo.getDeviceModel())).append("&")
                  .append(buildParam("userHash", UrlBuilder.getUserHash()));
         
        // isNewly is added only when true and is never sent as false.
        if (LineNoticeConfig.isNewly())
            urlBuilder.append("&").append(buildParam("isNewly", "true"));
        
        if (openType == 0)
        {
            // Board mode adds the board's size and new-term count, taken from the cached
            // NoticeBoard.
            urlBuilder.append("&").append(buildParam("size", boardInfo.size + ""))
                      .append("&").append(buildParam("newTerm", boardInfo.newTermCount + ""));

            // Zero, which is also the default when the extra is missing, leaves the parameter out.
            if (timestamp != 0)
                urlBuilder.append("&").append(buildParam("timestamp", String.valueOf(timestamp)));
        }
        else
        {
            urlBuilder.append("&").append(buildParam("documentId", documentId));
        }
        // App-wide extra parameters go last, after the mode-specific ones.
        appendCommonParams(urlBuilder);
        
        url += urlBuilder.toString();
        
        webView.loadUrl(url);
    }

    @Override protected void onResume()
    {
        super.onResume();
        
        NoticeSyncManager.getSyncer().startSync();
        // resumeTimers affects every WebView in the process, not only this one.
        webView.resumeTimers();
    }

    @Override protected void onPause()
    {
        super.onPause();
        // Stopping here means syncing runs only while the screen is in the foreground.
        NoticeSyncManager.getSyncer().stopSync();
    }

    @Override protected void onStop()
    {
        super.onStop();
        
        NoticeSyncManager.unregister();
    }
    
    /**
     * Appends each entry of LineNoticeConfig.getExtras as &key=value in the map's iteration order;
     * a null map adds nothing.
     */
    private static void appendCommonParams(StringBuilder sb) {
        Map<String, String> extraParams = LineNoticeConfig.getExtras();
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                sb.append("&").append(buildParam(key, extraParams.get(key)));
            }
        }
    }
    
    /**
     * Name and value are URL-encoded and joined with "=".
     */
    private static String buildParam(String name, String value) {
        // Example: buildParam("device", "Galaxy S") gives device=Galaxy%20S.
        return Uri.encode(name) + "=" + Uri.encode(value);
    }
    
    
    /**
     * Adds the top bar.
     *
     * @param rootLayout the root layout
     */
    public void addTopBar(LinearLayout rootLayout)
    {
        String title = boardInfo.title;
        int iconRes = boardInfo.iconRes;
        
        Drawable iconDrawable = null;
        
        // 42.67 dp converted to pixels for the current screen density.
        int height = DisplayUtils.dpToPx(this, 42.67f);
        
        // Zero means no resource was set. A resource id that fails to load falls through to the
        // same default below.
        if (iconRes != 0)
        {
            try
            {
                iconDrawable = getResources().getDrawable(iconRes);
            }
            catch(Resources.NotFoundException e)
            {
                iconDrawable = null;
            }
        }
        
        // Default nine-patch image loaded through NoticeResources.
        if (iconDrawable == null)
            iconDrawable = NoticeResources.loadDrawable(this, "images/img_topbar_bg.9.png");
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height);
        RelativeLayout layout = new RelativeLayout(this);
        
        // The drawable is used as the bar's background.
        layout.setBackgroundDrawable(iconDrawable);
        
        RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parmas.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        TextView titleView = new TextView(this);
        titleView.setText(title);
        // 18.67 is in sp, the default unit of setTextSize.
        titleView.setTextSize(18.67f);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTypeface(null, Typeface.BOLD);
        // A 1 px shadow offset downward gives the white title contrast against the bar.
        titleView.setShadowLayer(1.0f, 0.0f, 1.0f, Color.parseColor("#181E2A"));
        
        layout.addView(titleView, parmas);
        
        rootLayout.addView(layout, params);
    }

    /* 
     * back 버튼 핸들링.
     * 이전 페이지가 있으면 이전 페이지를 출력하고, 없으면 기본 동작을 따른다.
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The error view is hidden first so an error from the current page does not cover the
        // previous page.
        if (webView.canGoBack()) {
            errorView.setVisibility(View.GONE);
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Releases the view references held by the destroyed activity.
        webView = null;
        rootLayout = null;
        logger.log("onDestroy");
    }
}
