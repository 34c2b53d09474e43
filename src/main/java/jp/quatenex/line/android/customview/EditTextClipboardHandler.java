/*
 * Carries out cut, copy and paste for one EditText. The range comes from the selection when the
 * field is focused, or is the whole text otherwise. Text moves through ClipboardUtils, or through
 * the system ClipboardManager when the flag is cleared.
 */
package jp.quatenex.line.android.customview;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.EditText;

import unnamed.ClipboardUtils;

/**
 * EditTextのCUT、COPY、PASTEを実行する。
 */
public final class EditTextClipboardHandler {
	/** クリップボートの操作対象 */
	private EditText editText;

	/** 通常と異なるクリップボードを使うフラグ */
	private boolean useSystemClipboard = true;

	/**
	 * コンストラクタ
	 *
	 * @param editText
	 *            クリップボートの操作対象
	 */
	public EditTextClipboardHandler(final EditText editText) {
		this.editText = editText;
	}

	public boolean performAction(final int menuItemId) {
		boolean result = false;
		int selectionStart;
		int selectionEnd;

		final int textLength = editText.length();

		// Start and end can come back reversed, so they are ordered with min and max and clamped
		// to at least 0.
		if (editText.isFocused()) {
			final int start = editText.getSelectionStart();
			final int end = editText.getSelectionEnd();
			selectionStart = Math.max(0, Math.min(start, end));
			selectionEnd = Math.max(0, Math.max(start, end));
		} else {
			// Without focus, the whole text from 0 to its length is the target.
			selectionStart = 0;
			selectionEnd = textLength;
		}

		switch (menuItemId) {
		case android.R.id.cut:
			// The text is captured before the delete, since deleting first would lose it.
			final CharSequence cutText = editText.getText().subSequence(selectionStart, selectionEnd);
			editText.getEditableText().delete(selectionStart, selectionEnd);
			ClipboardUtils.getInstance().setText(editText.getContext(), cutText);
			result = true;
			break;
		case android.R.id.copy:
			final CharSequence copyText = editText.getText().subSequence(selectionStart, selectionEnd);
			ClipboardUtils.getInstance().setText(editText.getContext(), copyText);
			result = true;
			break;
		case android.R.id.paste:
			// ペースト
			CharSequence pastText;
			// A true flag, the default, reads through ClipboardUtils; false reads the platform
			// ClipboardManager directly.
			if (useSystemClipboard) {
				pastText = ClipboardUtils.getInstance().getText(editText.getContext());
			} else {
				final ClipboardManager clipboardManager = (ClipboardManager) editText.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				pastText = clipboardManager.getText();
			}

			// A null or empty clipboard leaves the text unchanged and returns false.
			if (pastText != null && pastText.length() > 0) {
				editText.clearComposingText();
				final int position = editText.getSelectionStart();
				try {
					// Paste inserts at the selection start without removing any selected text. An
					// IndexOutOfBoundsException is caught, which leaves the text as it was while
					// true is still returned.
					editText.getEditableText().insert(position, pastText);
				} catch (final IndexOutOfBoundsException e) {
				}
				result = true;
			}
			break;
		default:
			break;
		}
		// Ids other than cut, copy and paste return false.
		return result;
	}

	/**
	 * 通常の動作と異なるクリップボードを使うフラグを設定する
	 *
	 * @param flag
	 *            通常の動作と異なるクリップボードを使うフラグ
	 */
	public void setUseSystemClipboard(final boolean flag) {
		this.useSystemClipboard = flag;
	}
}
