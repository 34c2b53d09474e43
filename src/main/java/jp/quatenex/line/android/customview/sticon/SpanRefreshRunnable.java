/*
 * A main-thread task that upgrades placeholder spans in a view's editable text in place once
 * images arrive; the helper uses it when the whole text was not replaced. Each
 * StickonReplacementSpan whose data has a loaded bitmap becomes an image span. One whose data
 * failed becomes a text style. One that is still pending keeps its placeholder for a later
 * callback.
 */
package jp.quatenex.line.android.customview.sticon;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.widget.TextView;

import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.model.StickonData;

final class SpanRefreshRunnable implements Runnable
{
    final SticonViewHelper helper;
    final TextView view;
    /**
     * Maps StickonData to Bitmap, as run reads it.
     */
    final Map bitmaps;
    final Set failedSet;

    SpanRefreshRunnable(final SticonViewHelper helper, final TextView view, final Map bitmaps, final Set failedSet)
    {
        this.helper = helper;
        this.view = view;
        this.bitmaps = bitmaps;
        this.failedSet = failedSet;
    }

    @Override
    public final void run()
    {
        final Editable editable = this.view.getEditableText();

        // The spans are collected once before the loop, so swapping spans inside the loop does not
        // change which spans are visited.
        final StickonReplacementSpan[] spans = editable.getSpans(0, editable.length(), StickonReplacementSpan.class);

        CharacterStyle appendSpan;
        for (final StickonReplacementSpan span : spans) {
            final StickonData stickonData = span.stickon;
            final Bitmap bitmap = (Bitmap)this.bitmaps.get(span.stickon);
            if (bitmap != null) {
                appendSpan = new StickonImageSpan(this.view.getContext(), this.helper.getLineHeight(), stickonData, bitmap);
            } else if (this.failedSet.contains(stickonData)) {
                appendSpan = new StickonTextStyle(stickonData);
            } else {
                appendSpan = null;
            }

            if (appendSpan != null) {
                // Positions are read before removeSpan, because a removed span no longer has a
                // start or end.
                final int start = editable.getSpanStart(span);
                final int end = editable.getSpanEnd(span);
                try {
                    // Set around each swap so that the helper's afterTextChanged skips that span
                    // change.
                    this.helper.isUpdatingText.set(true);
                    editable.removeSpan(span);
                    editable.setSpan(appendSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                } finally {
                    this.helper.isUpdatingText.set(false);
                }
            }
        }
    }
}
