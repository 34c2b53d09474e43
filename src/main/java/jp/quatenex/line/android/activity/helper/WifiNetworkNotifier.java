/*
 * Shows and removes the zombie wifi notification. registerListeners subscribes a
 * WifiNetworkStateListener to the checker and a WifiConnectionListener to session status. Those
 * listeners lead to showNotification or cancelNotification. notifiedFlag links the two paths:
 * showing sets it, and cancelling clears it with compareAndSet, so each show permits one cancel
 * call to the NotificationManager.
 */
package jp.quatenex.line.android.activity.helper;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.R;

import unnamed.HttpClient;
import unnamed.SessionStatusListener;
import unnamed.StringUtils;
import unnamed.WifiNetworkChecker;
import unnamed.WifiStateListener;

/**
 * Shows the zombie wifi notification and cancels it once the connection is back.
 */
public final class WifiNetworkNotifier {
	static Dialog dialog = null;

	/**
	 * Starts true, so the first cancelNotification call cancels id 1994 even before any show.
	 */
	static AtomicBoolean notifiedFlag = new AtomicBoolean(true);

	public static void registerListeners(Context context) {
		WifiNetworkChecker wifiChecker = HttpClient.getInstance().getWifiNetworkChecker();
		WifiStateListener wifiStateListener = new WifiNetworkStateListener(context);
		wifiChecker.addListener(wifiStateListener);
		SessionStatusListener connectionListener = new WifiConnectionListener(context);
		HttpClient.getInstance().getSessionStatusNotifier().addListener(connectionListener);
	}

	static void showNotification(Context context, boolean marshmallow) {
		// The intent targets WifiNetworkCheckerActivity and carries the marshmallow flag, plus a
		// fromNoti extra added below.
		Intent intent = WifiNetworkCheckerActivity.createIntent(context, marshmallow);
		String title = context.getResources().getString(R.string.app_name);
		final WifiNetworkChecker wifiChecker = HttpClient.getInstance().getWifiNetworkChecker();
		final String ssid = WifiNetworkChecker.getCurrentSsid();
		// An SSID that StringUtils.isEmpty reports as empty is replaced by the only_wifi string in
		// the message.
		String message = context.getString(R.string.notification_zombie_wifi, (StringUtils.isEmpty(ssid) ? context.getString(R.string.only_wifi) : ssid));
		intent.putExtra("WifiNetworkCheckerActivity.fromNoti", true);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent for request code 0, so a tap
		// delivers the new extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon_statusbar_lineicon).setTicker(message)
				.setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(message).setContentIntent(pendingIntent).build();
		// Auto-cancel removes the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		try {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Id 1994 must match the id in cancelNotification; changing only one of them leaves
			// notifications that cannot be cancelled.
			nm.notify(1994, notification);
		}
		catch (SecurityException e) {
		}
		// Set even when notify threw SecurityException, so a later cancel is still tried; the
		// checker is then marked handled.
		notifiedFlag.set(true);
		wifiChecker.markHandled();
	}

	static void cancelNotification(Context context) {
		// Only one caller gets past this per set, so repeated Connected events or resets cancel at
		// most once.
		if (notifiedFlag.compareAndSet(true, false)) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			try {
				nm.cancel(1994);
			}
			catch (SecurityException e) {
			}
		}
	}

}
