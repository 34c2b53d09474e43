/*
 * Detects a probably wrong device clock and offers the user a way to fix it. registerErrorListener
 * adds an SslDateErrorListener to the HTTP client's exception notifier. That listener raises
 * dateErrorFound when an SSL handshake fails while the clock reads earlier than minValidTime.
 * showDateDialog then shows a dialog, once, whose single item opens the system date settings.
 */
package jp.quatenex.line.android.activity.helper;

import android.content.Context;

import java.util.GregorianCalendar;

import jp.quatenex.line.android.R;

import unnamed.CommonDialogBuilder;
import unnamed.HttpClient;

public final class DateErrorHelper {
	
	// SSL handshake failures while the device clock is before this time are treated as a clock error
	static final long minValidTime = new GregorianCalendar(2010, 1, 1).getTimeInMillis();
	
	static boolean dateErrorFound = false;
	
	static boolean dialogShown = false;
	
	static SslDateErrorListener errorListener;
	
	public static void showDateDialog(Context context) {
		if (!dateErrorFound || dialogShown) {
			return;
		}
		// Set before the dialog is built, so a later call returns early even if showing fails.
		dialogShown = true;
		
		CharSequence[] items = new CharSequence[] { context.getString(R.string.date_and_time_menu) };
		
		new CommonDialogBuilder(context).
			setTitle(R.string.information)
			.setMessage(context.getString(R.string.clock_error))
			.setItems(items, new DateSettingsClickListener(context))
			.setPositiveButton(R.string.ok, new DismissOkListener())
			.show();
	}

	/**
	 * Register error listener.
	 */
	public static void registerErrorListener() {
		if (errorListener == null) {
			errorListener = new SslDateErrorListener();
			HttpClient.getInstance().getExceptionNotifier().addListener(errorListener);
		}
	}

}
