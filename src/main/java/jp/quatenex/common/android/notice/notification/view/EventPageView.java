package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import unnamed.LineLogger;
import unnamed.NoticeUrlHandler;

/**
 * An event notice shown as a web page, with a progress spinner and an error view over it. The
 * page closes itself by going to "lan://close".
 */
public class EventPageView extends EventPageBaseView {
    static LineLogger logger = new LineLogger("LAN-EventPage");

    final WebView webView;
    final View progressView;
    final WebViewErrorView errorView;

    public EventPageView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new EventPageWebClient(this));
        webView.setOnTouchListener(new EventPageTouchListener(this));
        addView(webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressView = new ProgressBar(context);
        progressView.setVisibility(View.GONE);
        addView(progressView, center);

        errorView = new WebViewErrorView(context);
        errorView.setVisibility(View.GONE);
        errorView.setReloadOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                webView.reload();
            }
        });
        addView(errorView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void load(String url) {
        webView.loadUrl(url);
    }

    /**
     * A close address tells the page's listener; any other address loads in the page.
     */
    static void loadUrl(WebView webView, String url) {
        if (NoticeUrlHandler.isCloseHost(hostOf(url))) {
            ViewParent parent = webView.getParent();
            if (parent instanceof EventPageView && ((EventPageView) parent).eventListener != null) {
                ((EventPageView) parent).eventListener.onClose();
            }
            return;
        }
        webView.loadUrl(url);
    }

    private static String hostOf(String url) {
        return url != null && url.startsWith("lan://") ? NoticeUrlHandler.parseLanScheme(url).host : null;
    }
}
