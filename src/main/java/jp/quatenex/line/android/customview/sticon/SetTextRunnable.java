/*
 * A main-thread task that applies text built by SticonViewHelper.rebuildText. It skips the write
 * if a newer request has started, and it releases the helper's update lock on every path so the
 * next rebuild can acquire it.
 */
package jp.quatenex.line.android.customview.sticon;

import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

final class SetTextRunnable implements Runnable
{
    final int requestId;
    final TextView view;
    final SpannableStringBuilder text;
    final SticonViewHelper helper;

    SetTextRunnable(final SticonViewHelper helper, final int requestId, final TextView view, final SpannableStringBuilder text)
    {
        this.helper = helper;
        this.requestId = requestId;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run()
    {
        try {
            // Set before the id check so that the helper's afterTextChanged treats the setText
            // below as the helper's own edit.
            this.helper.isUpdatingText.set(true);

            // A stale request still runs the finally block, so the permit is released even when
            // nothing is set.
            if (this.requestId != this.helper.requestId) {
                return;
            }
            this.view.setText(this.text);

            if (this.helper.isEditable) {
                ((EditText)this.view).setSelection(this.view.length());
            }
        } catch (Exception e) {
        } finally {
            this.helper.isUpdatingText.set(false);
            this.helper.updateLock.release();
        }
    }
}
