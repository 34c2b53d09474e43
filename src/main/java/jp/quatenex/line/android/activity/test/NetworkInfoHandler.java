/*
 * Handler for traffic updates: message what 1 carries a TrafficInfo that is rendered as HTML into
 * the activity's networkInfoText, and what 2 shows a failure text. The activity's lastTrafficInfo
 * is both read and replaced here, so each update highlights the counters that changed since the
 * one before.
 */
package jp.quatenex.line.android.activity.test;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import jp.quatenex.line.android.util.BatteryUtil;

import unnamed.TrafficInfo;

final class NetworkInfoHandler extends Handler {
	final TestMenuActivity activity;

	NetworkInfoHandler(TestMenuActivity debugmenuactivity) {
		super();
		activity = debugmenuactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		// Any other what value is ignored.
		default:
			return;

		case 1: // '\001'
			// The update is dropped when the text view is null or the payload is not a
			// TrafficInfo.
			if (activity.networkInfoText == null)
				break;
			if (!(message.obj instanceof TrafficInfo))
				break;
			TrafficInfo stat = (TrafficInfo) message.obj;
			String rx = String.valueOf(stat.rxBytes);
			String tx = String.valueOf(stat.txBytes);
			String rxUnit = stat.formatRx();
			String txUnit = stat.formatTx();
			String uid = String.valueOf(stat.uid);

			// 以前のデータとの間に差がある場合は色を変える
			String rxColor = activity.lastTrafficInfo != null && activity.lastTrafficInfo.rxBytes != stat.rxBytes ? "#ff0000" : "#cccccc";
			// On the first update lastTrafficInfo is null, so both counters show grey; with rx 100
			// then 150 and tx unchanged, rx turns red while tx stays grey.
			String txColor = activity.lastTrafficInfo != null && activity.lastTrafficInfo.txBytes != stat.txBytes ? "#ff0000" : "#cccccc";
			
			int threadCount = Thread.activeCount();
			float batteryRatio = BatteryUtil.getBatteryLevel();

			String text = "<font color='" + rxColor + "'>" + "rx : " + rx + "(" + rxUnit + ")"
					+ "</font>" + " | " + "<font color='" + txColor + "'>" + "tx : "
					+ tx + "(" + txUnit + ")" + "</font>" + " [uid:" + uid + "]<hr>" 
					+ "[thread-count:" + threadCount + "]<hr>"
					+ "[battery-ratio:" + batteryRatio + "]" ;
			activity.networkInfoText.setText(Html.fromHtml(text));
			// Stored only after rendering, so the next message compares against this one.
			activity.lastTrafficInfo = stat;
			break;

		case 2: // '\002'
			if (activity.networkInfoText != null)
				activity.networkInfoText.setText("failed getting network infos");
			break;
		}
	}
}
