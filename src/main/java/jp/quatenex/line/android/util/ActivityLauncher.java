/*
 * Opens other applications' screens through intents: launching a package's launcher activity,
 * preferring a VIEW intent for a URI with the launcher as fallback, checking a package name,
 * viewing a URL and building a market details link. The two launch methods resolve packages
 * through ApplicationHolder's application, use the passed Context only to start the activity, and
 * throw ActivityNotFoundException when the package has no launch intent.
 */
package jp.quatenex.line.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.StringUtils;

public final class ActivityLauncher
{
    public static final void launchApp(Context context, String s)
    {
        Intent intent = ApplicationHolder.getApplication().getPackageManager().getLaunchIntentForPackage(s);
        if (intent == null)
        {
            throw new ActivityNotFoundException((new StringBuilder()).append("not found ").append(s).toString());
        }
        else
        {
            context.startActivity(intent);
            return;
        }
    }

    public static final void launchAppOrView(Context context, String s, String s1)
    {
        PackageManager packagemanager = ApplicationHolder.getApplication().getPackageManager();
        Intent intent = packagemanager.getLaunchIntentForPackage(s);
        // The package check comes first, so a missing package throws even when another app could
        // open the URI in s1.
        if (intent == null)
        {
            throw new ActivityNotFoundException((new StringBuilder()).append("not found ").append(s).toString());
        }
        if (!StringUtils.isEmpty(s1))
        {
            Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(s1));
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the intent start from a
            // non-activity context.
            intent1.addFlags(0x10000000);
            // 0x10000 is PackageManager.MATCH_DEFAULT_ONLY, so only activities accepting the
            // default category count; with none, control drops to the launch intent below.
            if (packagemanager.queryIntentActivities(intent1, 0x10000).size() > 0)
            {
                context.startActivity(intent1);
                return;
            }
        }
        context.startActivity(intent);
    }

    public static final boolean isPackageInstalled(Context context, String s)
    {
        android.content.pm.PackageManager packagemanager = context.getPackageManager();
        boolean flag;
        try
        {
            flag = packagemanager.getApplicationInfo(s, 0) != null;
        }
        catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
            return false;
        }
        return flag;
    }

    public static final void openUrl(Context context, String s)
    {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
        context.startActivity(intent);
    }

    public static final Intent getMarketIntent(String s)
    {
        return new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("market://details?id=")).append(s).toString()));
    }
}
