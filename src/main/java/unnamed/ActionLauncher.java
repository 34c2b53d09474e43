/*
 * Turns a post's link target into an action. App links use the package's launch intent, web links
 * go through the URL scheme service or a browser VIEW intent, and internal links go to the
 * matching ActionHandler callback. An intent that no activity can resolve falls back to the link's
 * market URL. The handler decides what to do with a resolved intent, so apart from the URL scheme
 * service, launch starts nothing itself. Its result is the handler's answer, or false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.LinkType;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.Post;

public final class ActionLauncher
{

    /**
     * Returns false at once when the handler is null or the link is not displayable; a null
     * activity only skips the URL scheme service path.
     */
    public static boolean launch(Activity activity, Post post, ActionTarget link, User user, ActionHandler actionhandler)
    {
        if(actionhandler != null && PostValidator.isDisplayable(link))
        {
            Context context = ApplicationHolder.getApplication();
            LinkType type = link.type;
            Intent obj;
            switch(type)
            {
            case APP:
                {
                    String s;
                    // The first 11 characters must match "?packageId=" ignoring case, and
                    // something must follow it; "?packageId=com.example.app" yields the package
                    // name "com.example.app".
                    if(link.type == LinkType.APP && 11 < link.targetUrl.length() && "?packageId=".equalsIgnoreCase(link.targetUrl.substring(0, 11)))
                        s = link.targetUrl.substring(11);
                    else
                        s = null;
                    if(s != null)
                    {
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed; canResolve treats null as unresolvable, so the market
                        // fallback runs.
                        obj = context.getPackageManager().getLaunchIntentForPackage(s);
                        break;
                    }
                }
                // no package id: handle the link like a web link

            case WEB:
                {
                    UrlSchemeInfo urlschemeinfo = AppContext.getUrlSchemeService().parseUrl(link.targetUrl);
                    // A URL that the scheme service recognizes is opened directly and never
                    // reaches the handler.
                    if(activity != null && urlschemeinfo != null)
                    {
                        AppContext.getUrlSchemeService().open(activity, urlschemeinfo);
                        return true;
                    }
                    obj = new Intent("android.intent.action.VIEW", Uri.parse(link.targetUrl));
                    obj.putExtra("com.android.browser.application_id", context.getPackageName());
                    break;
                }

            case INTERNAL:
                // An INTERNAL link whose isInternal() check fails is opened as a plain VIEW intent
                // on its target URL instead.
                if(link.isInternal())
                {
                    switch(link.internalTarget)
                    {
                    case HOME:
                        return actionhandler.onOpenHome(post, user);

                    case HOME_END:
                        return actionhandler.onOpenHomeEnd(post, user);

                    case PHOTO_VIEWER:
                        return actionhandler.onOpenPhotoViewer(post, user);

                    case INVITE_FRIEND:
                        return actionhandler.onInviteFriend(post, user);

                    default:
                        return false;
                    }
                }
                obj = new Intent("android.intent.action.VIEW", Uri.parse(link.targetUrl));
                break;

            default:
                return false;
            }
            if(canResolve(context, obj))
                return actionhandler.onLaunchIntent(post, obj);
            // fall back to the alternative link, e.g. the store page of the app
            if(StringUtils.isNotEmpty(link.marketUrl))
            {
                Intent intent;
                if(link.marketUrl.startsWith("?packageId=") && 11 < link.marketUrl.length())
                    intent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("market://details?id=")).append(link.marketUrl.substring(11)).toString()));
                else
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(link.marketUrl));
                if(canResolve(context, intent))
                    return actionhandler.onLaunchIntent(post, intent);
            }
        }
        return false;
    }

    /**
     * True only for a non-null intent that at least one activity can handle.
     */
    private static boolean canResolve(Context context, Intent intent)
    {
        // 0x10000 is PackageManager.MATCH_DEFAULT_ONLY
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, 0x10000).isEmpty();
    }
}
