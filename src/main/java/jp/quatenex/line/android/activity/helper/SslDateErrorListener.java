package jp.quatenex.line.android.activity.helper;

import java.util.Date;

import javax.net.ssl.SSLHandshakeException;

import unnamed.ExceptionListener;

/**
 * Flags a clock error when an SSL handshake fails while the device time is before the minimum valid time.
 */
public final class SslDateErrorListener implements ExceptionListener {

	@Override
	public final void onException(Throwable throwable) {
		// Only handshake failures count, and only while the device clock is before minValidTime;
		// the flag is never cleared here.
		if (throwable != null && throwable instanceof SSLHandshakeException && new Date().getTime() < DateErrorHelper.minValidTime) {
			DateErrorHelper.dateErrorFound = true;
		}
	}

}
