/*
 * Last step of token loading, run on the activity's handler: it passes the loaded item to
 * onTokenReady.
 */
package jp.quatenex.line.android.activity.channel.token;

final class CookieSyncRunnable implements Runnable
{
	final CookieSetCallback parent;

	CookieSyncRunnable(CookieSetCallback paramCookieSetCallback)
	{
		parent = paramCookieSetCallback;
	}

	@Override
	public final void run()
	{
		parent.activity.onTokenReady(parent.token);
	}
}
