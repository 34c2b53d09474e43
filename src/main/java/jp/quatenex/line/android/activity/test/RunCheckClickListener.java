/*
 * Click listener that reruns the server check into the output EditText, only once the previous
 * ServerCheckTask has finished.
 */
package jp.quatenex.line.android.activity.test;

import android.view.View;
import android.widget.EditText;

final class RunCheckClickListener implements android.view.View.OnClickListener {
	final TestMenuActivity activity;
	final View root;

	RunCheckClickListener(final TestMenuActivity debugtestmenuactivity,
			final View view) {
		super();
		this.activity = debugtestmenuactivity;
		this.root = view;
	}

	public final void onClick(View view) {
		EditText output = (EditText) root.findViewById(2131626240);
		// ServerCheckTask sets the tag to false when created and true in onPostExecute, so a null
		// or false tag blocks overlapping runs.
		if (output.getTag() != null && (Boolean) output.getTag()) {
			new ServerCheckTask(output).execute();
		}
	}
}
