package jp.quatenex.line.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles the app's own broadcasts for the screens that forward them. A notice app-link click
 * opens its link. register and reset are stand-ins: the app-wide receivers they managed are not
 * in the tree.
 */
public final class BroadcastHandler
{
    private BroadcastHandler()
    {
    }

    public static void register(Context context)
    {
    }

    public static void reset()
    {
    }

    public static void handle(Context context, Intent intent)
    {
        if (intent == null || !"jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity.CLIKC_APPLINK".equals(intent.getAction()))
        {
            return;
        }
        String url = intent.getStringExtra("appLinkUrl");
        if (url == null || url.length() == 0)
        {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity))
        {
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(view);
    }
}
