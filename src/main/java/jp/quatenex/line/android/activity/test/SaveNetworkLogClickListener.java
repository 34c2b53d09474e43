/*
 * Writes the text of the output EditText to a file under line_log/network on external storage and
 * shows a toast with the file path or a failure. The clicked view's tag holds the file name, so
 * later clicks overwrite the same timestamped file instead of creating new ones.
 */
package jp.quatenex.line.android.activity.test;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.FileUtil;

final class SaveNetworkLogClickListener implements android.view.View.OnClickListener {
	final TestMenuActivity activity;
	final View root;

	SaveNetworkLogClickListener(final TestMenuActivity debugtestmenuactivity,
			final View view) {
		super();
		this.activity = debugtestmenuactivity;
		this.root = view;
	}

	public final void onClick(View view) {
		String log = ((EditText) root.findViewById(2131626240)).getText()
				.toString();
		File dir = new File(Environment.getExternalStorageDirectory(),
				"line_log");
		if (!dir.exists()) {
			// mkdir results are not checked; if a directory cannot be made, opening the stream
			// fails and the failure toast is shown.
			dir.mkdir();
		}
		File logdir = new File(dir, "network");
		if (!logdir.exists()) {
			logdir.mkdir();
		}
		// The name is fixed on the first click as year-month-day-hour_minute_second.log from the
		// current time.
		if (view.getTag() == null) {
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss");
			view.setTag(format.format(date) + ".log");
		}
		String filename = (String) view.getTag();

		File output = new File(logdir, filename);
		FileOutputStream fos = null;
		ByteArrayInputStream in = null;
		try {
			fos = new FileOutputStream(output);
			in = new ByteArrayInputStream(log.getBytes());
			FileUtil.copyStream(in, fos);
		} catch (Exception e) {
			Toast.makeText(activity.context,
					"Failed : " + output.getAbsolutePath(), Toast.LENGTH_SHORT)
					.show();
			// Returning here still runs finally, so both streams are closed and the success toast
			// is skipped.
			return;
		} finally {
			// Each stream is closed in its own try, so a failing close on one still lets the other
			// close; close errors are ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		Toast.makeText(activity.context,
				"Saved : " + output.getAbsolutePath(), Toast.LENGTH_SHORT)
				.show();
	}
}
