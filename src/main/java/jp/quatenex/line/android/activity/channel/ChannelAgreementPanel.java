/*
 * Drives an overlay in the host activity's layout that either animates in as a content panel or
 * switches straight to a browser view showing a URL. onUrlRequested records the request time and
 * calls showUrl. showUrl stores the URL as pending, blanks the WebView with about:blank and tells
 * ChannelBrowserActivity the panel is shown. onUrlLoaded then skips that blank load, and any later
 * load either shows the pending URL again or hides the panel. pendingUrl, ignoredUrl,
 * lastClickTime and panelShown are the state these calls share, and showUrl and onClick cast the
 * context to ChannelBrowserActivity.
 */
package jp.quatenex.line.android.activity.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;

import java.util.Calendar;

public final class ChannelAgreementPanel
    implements android.view.View.OnClickListener
{

    /**
     * Looks up every view by resource id under the root, so the activity's content view must
     * already be set. Both the button and the root send clicks to onClick, but onClick acts only
     * on the button's id.
     */
    public ChannelAgreementPanel(Context context1)
    {
        lastClickTime = 0L;
        panelShown = false;
        browserShown = false;
        context = context1;
        rootView = ((Activity)context1).findViewById(0x7f0e0237);
        contentView = rootView.findViewById(0x7f0e0238);
        browserView = rootView.findViewById(0x7f0e023a);
        errorView = rootView.findViewById(0x7f0e023c);
        animatedView = rootView.findViewById(0x7f0e0239);
        handler = new Handler();
        ((Button)rootView.findViewById(0x7f0e023b)).setOnClickListener(this);
        rootView.setOnClickListener(this);
        showAnimation = AnimationUtils.loadAnimation(context1, 0x7f040009);
        hideAnimation = AnimationUtils.loadAnimation(context1, 0x7f04000a);
    }

    /**
     * Keeps the pending URL only if a URL was requested within the last 300 ms, then animates the
     * panel in. Example: a request at t=1000 and this call at t=1200 keeps pendingUrl; at t=1400
     * the gap is 400, so it is dropped. A lastClickTime of 0 means no request since the last
     * reset, so the URL is cleared.
     */
    public final void resetPendingUrl()
    {
        long time = Calendar.getInstance().getTimeInMillis();
        if (lastClickTime == 0L || time - lastClickTime > 300L)
        {
            pendingUrl = null;
            lastClickTime = 0L;
        }
        setPanelShown(true);
    }

    public final boolean isPanelShown()
    {
        return panelShown;
    }

    public final boolean isBrowserShown()
    {
        return browserView.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing when the panel is already in the requested state, so repeated calls do not
     * restart an animation. Either direction makes the root visible and hides the error and
     * browser views. Hiding also removes the content view at once, before the hide animation
     * plays. Both animations are given a fixed duration of 300 ms.
     */
    private void setPanelShown(boolean shown)
    {
        if (panelShown != shown)
        {
            panelShown = shown;
            // Cancels any running animation so that a show and a hide never overlap on the same
            // view.
            animatedView.clearAnimation();
            if (shown)
            {
                animatedView.setAnimation(showAnimation);
                showAnimation.setAnimationListener(new PanelShowAnimationListener(this, shown));
                showAnimation.setDuration(300L);
                showAnimation.start();
            } else
            {
                contentView.setVisibility(View.GONE);
                animatedView.setAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new PanelHideAnimationListener(this, shown));
                hideAnimation.setDuration(300L);
                hideAnimation.start();
            }
            rootView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            browserView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once a page finishes loading (see ChannelLoadUrlRunnable). A load equal to ignoredUrl
     * is skipped, which is the about:blank set by showUrl. Any other load shows the pending URL
     * again if there is one, or otherwise hides the panel.
     */
    public final void onUrlLoaded(WebView webview, String url)
    {
        if (ignoredUrl == null || !ignoredUrl.equals(url))
        {
            if (pendingUrl == null)
            {
                setPanelShown(false);
            } else
            {
                showUrl(webview, pendingUrl);
            }
        }
    }

    public final void onUrlRequested(WebView webview, String url)
    {
        // This timestamp is the one resetPendingUrl compares against its 300 ms window.
        lastClickTime = Calendar.getInstance().getTimeInMillis();
        showUrl(webview, url);
    }

    public final void showUrl(WebView webview, String url)
    {
        // Switches to the browser view with no animation. Clearing panelShown lets a later
        // setPanelShown(true) animate again instead of being a no-op.
        animatedView.clearAnimation();
        panelShown = false;
        rootView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        browserView.setVisibility(View.VISIBLE);
        pendingUrl = url;
        fallbackClickListener = null;
        if (webview != null)
        {
            // Set before loadUrl so that onUrlLoaded recognises the resulting about:blank load and
            // ignores it. With a null webview no blank load happens.
            ignoredUrl = "about:blank";
            webview.loadUrl("about:blank");
        }
        ((ChannelBrowserActivity)context).onPanelShown();
    }

    public final void showBrowser()
    {
        errorView.setVisibility(View.GONE);
        browserView.setVisibility(View.VISIBLE);
    }

    public final void onClick(View v)
    {
        // Only the button's id triggers anything. It reloads the pending URL through the activity,
        // or else calls the fallback listener with a null view. It then clears the pending state
        // and animates the content panel back in.
        if (v.getId() == 0x7f0e023b)
        {
            if (pendingUrl != null)
            {
                ((ChannelBrowserActivity)context).reloadUrl(pendingUrl);
            } else
            if (fallbackClickListener != null)
            {
                fallbackClickListener.onClick(null);
            }
            pendingUrl = null;
            lastClickTime = 0L;
            setPanelShown(true);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private final Context context;
    final View rootView;
    private final View contentView;
    private final View browserView;
    final View errorView;
    private final View animatedView;
    private final Handler handler;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Time of the last onUrlRequested in milliseconds; 0 means no request since the last reset.
     */
    private long lastClickTime;
    private boolean panelShown;
    private boolean browserShown;
    /**
     * URL for the browser view, reloaded from onClick; while it is null, a finished load hides the
     * panel.
     */
    private String pendingUrl;
    private String ignoredUrl;
    private android.view.View.OnClickListener fallbackClickListener;




}
