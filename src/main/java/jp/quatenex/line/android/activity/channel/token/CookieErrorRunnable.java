/*
 * Posted by CookieSetCallback to report a failed fetch or a blank value on the handler; error is
 * null when only the value was blank.
 */
package jp.quatenex.line.android.activity.channel.token;

import unnamed.ApiError;

final class CookieErrorRunnable implements Runnable
{
	final ApiError error;
	final CookieSetCallback parent;

	CookieErrorRunnable(CookieSetCallback paramCookieSetCallback, ApiError paramApiError)
	{
		parent = paramCookieSetCallback;
		error = paramApiError;
	}

	@Override
	public final void run()
	{
		parent.activity.onLoadFailed(error);
	}
}
