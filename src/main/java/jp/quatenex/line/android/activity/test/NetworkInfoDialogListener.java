/*
 * When a dialog is shown, gathers device build fields, telephony details and the active network
 * description into one text block and appends it to the dialog's output EditText. It then starts a
 * ServerCheckTask that streams connection-check lines into the same field. All of this runs on the
 * UI thread each time the dialog appears.
 */
package jp.quatenex.line.android.activity.test;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

final class NetworkInfoDialogListener implements DialogInterface.OnShowListener {
	final TestMenuActivity activity;
	final View root;

	NetworkInfoDialogListener(final TestMenuActivity debugtestmenuactivity,
			final View view) {
		super();
		this.activity = debugtestmenuactivity;
		this.root = view;
	}

	public final void onShow(DialogInterface dialoginterface) {
		StringBuilder networkinfo = new StringBuilder();

		final TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		networkinfo.append("Device: ");
		networkinfo.append(Build.DEVICE);
		networkinfo.append(" ");
		networkinfo.append(Build.MANUFACTURER);
		networkinfo.append(" ");
		networkinfo.append(Build.MODEL);
		networkinfo.append("\n");
		networkinfo.append("Cell Location: ");
		// Objects such as the cell location go through StringBuilder.append(Object), so a null
		// value shows as the text null.
		networkinfo.append(tm.getCellLocation());
		networkinfo.append("\n");
		networkinfo.append("Network: ");
		networkinfo.append(tm.getNetworkCountryIso());
		networkinfo.append(" ");
		networkinfo.append(tm.getNetworkOperator());
		networkinfo.append(" ");
		networkinfo.append(tm.getNetworkOperatorName());

		ConnectivityManager cm = (ConnectivityManager) activity.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is appended only when the connectivity service exists; how a null
		// NetworkInfo is shown is left to TestMenuActivity.formatNetworkInfo.
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			networkinfo.append(" ");
			networkinfo.append(TestMenuActivity.formatNetworkInfo(info));
		}

		networkinfo.append("\n");

		EditText output = (EditText) root
				.findViewById(2131626240);
		output.append(networkinfo.toString());

		// The task gets this same EditText, so its log lines follow the device summary; its
		// constructor sets the field's tag to false while it runs.
		ServerCheckTask task = new ServerCheckTask(output);
		task.execute();
	}
}
