/*
 * Derives a display label for a link: its title when one is set, otherwise the host part of its
 * URL.
 */
package jp.quatenex.linecafe.android.util;

import android.text.TextUtils;

import jp.quatenex.linecafe.android.api.model.post.LinkModel;

public final class LinkUtils
{
	public static String getLinkDisplayName(LinkModel link)
	{
		if (!TextUtils.isEmpty(link.title)) {
			return link.title;
		} else {
			return getHostFromUrl(link.getUrl());
		}
	}

    private static String getHostFromUrl(String uri)
    {
        try {
            int schemeStartPos = uri.indexOf("//");
           if (schemeStartPos < 0) {
               return uri;
           }
           int hostStartPos = schemeStartPos + 2;
           int hostEndPos = uri.indexOf('/', hostStartPos);
           // URL without a path: the host runs to the end
           if (hostEndPos < 0) {
               hostEndPos = uri.length();
           }
           return uri.substring(hostStartPos, hostEndPos);
        }
        catch (Exception e) {
            return uri;
        }
     }
}
