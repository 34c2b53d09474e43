/*
 * Hides the soft keyboard from the activity's content field when the editor's Done action is
 * pressed.
 */
package jp.quatenex.myhome.android.activity.write;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import jp.quatenex.line.android.util.KeyboardUtils;

final class DoneActionListener implements TextView.OnEditorActionListener {
	final WriteBaseActivity owner;

	DoneActionListener(WriteBaseActivity source) {
		owner = source;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_DONE:
				KeyboardUtils.hideKeyboardFromView(owner, owner.contentEditText);
				// Returning true marks Done as handled; other actions return false so the default
				// handling runs.
				return true;
		}
		return false;
	}
}
