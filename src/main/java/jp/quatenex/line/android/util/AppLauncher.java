/*
 * Static helpers for starting other apps: launching a package's main activity, opening a URL when
 * some activity can handle it with the package's launch intent as fallback, checking whether a
 * package is installed, and building view intents. Package lookups use the application context's
 * PackageManager, while activities are started from the context the caller passes in.
 */
package jp.quatenex.line.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import jp.quatenex.line.android.common.AppContextHolder;
import unnamed.StringHelper;

public final class AppLauncher {

    public static final void startLaunchIntent(Context context, String pkg) {
        // The PackageManager comes from the application context, so the passed-in context is used
        // only to start the activity.
        Context appCtx = AppContextHolder.getContext();
        PackageManager pm = appCtx.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(pkg);
      
        // A package that is missing or has no launcher entry gives null, which is reported as
        // ActivityNotFoundException, the same type a failed start throws.
        if (launch == null) {

            throw new ActivityNotFoundException("not found " + pkg);
        } else {
            context.startActivity(launch);
            return;
        }
    }

    /**
     * Requires the package to be launchable even when a URL is given; an empty URL simply launches
     * the app.
     */
    public static final void startAppOrUrl(Context context, String pkg, String url) {
        Context appCtx = AppContextHolder.getContext();
        PackageManager pm = appCtx.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(pkg);
        
        if (launch == null) {      
            throw new ActivityNotFoundException("not found " + pkg);
        } else {
            if (StringHelper.isEmpty(url)) {
                context.startActivity(launch);      
                return;
            } else {               
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // MATCH_DEFAULT_ONLY limits the check to activities accepting CATEGORY_DEFAULT,
                // which are the ones startActivity can reach; with no match the app's launch
                // intent is started instead of failing.
                List<ResolveInfo> resolved = pm.queryIntentActivities(urlIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);

                if (resolved.size() > 0) {
                    context.startActivity(urlIntent);
                } else {
                    context.startActivity(launch);                
                }
            }
        }
    }

    public static final boolean isPackageInstalled(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {        
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            // getApplicationInfo reports an unknown package by throwing NameNotFoundException,
            // which maps to false.
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {    
            return false;
        }
    }

    /**
     * Throws ActivityNotFoundException when no activity handles the URL.
     */
    public static final void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static final Intent marketIntent(String pkg) {
        // Builds a market: URI for the package's store details page; the intent is returned
        // without being started.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
    }
}
