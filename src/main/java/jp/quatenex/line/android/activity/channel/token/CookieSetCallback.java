/*
 * Stores the fetched value as an at_cc cookie for the host of the user's url and then posts
 * CookieSyncRunnable. An error or a blank value posts CookieErrorRunnable instead.
 */
package jp.quatenex.line.android.activity.channel.token;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import unnamed.ApiRequest;
import unnamed.ResultCallback;
import unnamed.ApiError;
import unnamed.StringUtils;
import unnamed.Item;

final class CookieSetCallback implements ResultCallback
{
	final ChannelTokenLoadingActivity activity;
	final Item token;

	CookieSetCallback(ChannelTokenLoadingActivity paramChannelTokenLoadingActivity, Item paramItem)
	{
		activity = paramChannelTokenLoadingActivity;
		token = paramItem;
	}

	@Override
	public final void onResult(ApiRequest paramApiRequest, Object paramObject, ApiError paramApiError)
	{
		String cookieValue = (String)paramObject;
		if ((paramApiError != null) || (!StringUtils.isNotBlank(cookieValue)))
		{
			activity.handler.post(new CookieErrorRunnable(this, paramApiError));
			return;
		}
		boolean cookieChanged = false;
		// Relies on ChannelTokenCallback having set activity.user earlier.
		String host = Uri.parse(activity.user.url).getHost();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Set the channel cookie for the host unless it is already present
		if ((host != null) && (!TextUtils.isEmpty(cookieValue)))
		{
			String cookie = CookieManager.getInstance().getCookie(host);
			String entry = "at_cc=" + cookieValue;
			// Writes nothing when the host's cookies already contain the entry: for value abc, an
			// existing cookie string holding at_cc=abc skips setCookie and the sync.
			if ((cookie == null) || (!cookie.contains(entry)))
			{
				cookieManager.setCookie(host, entry);
				cookieChanged = true;
			}
		}
		// A sync happens only when a cookie was written, but success is posted either way, even
		// when the url has no host.
		if (cookieChanged)
			CookieSyncManager.getInstance().sync();
		activity.handler.post(new CookieSyncRunnable(this));
	}
}
