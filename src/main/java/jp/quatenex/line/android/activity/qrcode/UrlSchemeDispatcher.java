/*
 * Sorts a URL string into one of four results. A null string is not supported. A URL that the
 * app's URL scheme service can parse is opened by that service, which gives DISPATCHED, or
 * NOT_DISPATCHED_AND_SHOWS_DIALOG when opening fails. An unparsed URL that starts with one of four
 * fixed web prefixes is sent as a VIEW intent. Any other http, https or rtsp URL is reported as
 * supported but not dispatched, and everything else throws UrlSchemeException.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import unnamed.AppContext;

public final class UrlSchemeDispatcher
{
    private static UrlSchemeDispatcher instance = null;

    private UrlSchemeDispatcher()
    {
    }

    public static final UrlSchemeDispatcher getInstance()
    {
        if(instance == null)
            instance = new UrlSchemeDispatcher();
        return instance;
    }

    public static DispatchResult dispatch(Context context, String s) throws UrlSchemeException
    {
         if(s == null)
             return DispatchResult.NOT_DISPATCHED_AND_NOT_SUPPORTED;
         DispatchResult dispatchresult1;
         UrlSchemeInfo urlschemeinfo = AppContext.getUrlSchemeService().parseUrl(s);
         if(urlschemeinfo == null)
         {
             // Matching uses startsWith, so it is case-sensitive and the trailing slash is
             // required.
             String as[] = {
                 "http://messenger.example/", "https://messenger.example/", "http://chat.example/", "https://chat.example/"
             };
             boolean flag = false;
             int i = 0;
             do
             {
                 // The bound 4 is the number of prefixes in the array.
                 if(i >= 4)
                     break;
                 if(s.startsWith(as[i]))
                 {
                     flag = true;
                     break;
                 }
                 i++;
             } while(true);
             if(flag)
             {
                 // startActivity can throw ActivityNotFoundException when no app handles the URL,
                 // and that exception is not caught here.
                 Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
                 context.startActivity(intent);
                 return DispatchResult.DISPATCHED;
             }
             if(isSupportedUrl(s))
             {
                 return DispatchResult.NOT_DISPATCHED_BUT_SUPPORTED;
             } else
             {
                 throw new UrlSchemeException((new StringBuilder("url = ")).append(s).toString());
             }
         } else
         {
             if(AppContext.getUrlSchemeService().open(context, urlschemeinfo))
                 dispatchresult1 = DispatchResult.DISPATCHED;
             else
                 dispatchresult1 = DispatchResult.NOT_DISPATCHED_AND_SHOWS_DIALOG;
         }
         return dispatchresult1;
    }

    private static boolean isSupportedUrl(String s)
    {
        String as[] = {
            "http://", "https://", "rtsp://"
        };
        boolean flag = false;
        int i = 0;
        do
        {
            if(i >= 3)
                break;
            if(s.startsWith(as[i]))
            {
                flag = true;
                break;
            }
            i++;
        } while(true);
        return flag;
    }
}
