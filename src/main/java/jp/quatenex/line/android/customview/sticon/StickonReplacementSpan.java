/*
 * Span that reserves a square of scaledSize on the line for a stickon in place of its characters,
 * and exposes the stickon data and text length through Stickon.
 */
package jp.quatenex.line.android.customview.sticon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import jp.quatenex.line.android.model.StickonData;

public class StickonReplacementSpan extends ReplacementSpan implements Stickon {
    public final StickonData stickon;
    private int scaledSize;

    public StickonReplacementSpan(int baseSize, StickonData stickonData) {
        this.stickon = stickonData;
        this.scaledSize = StickonSize.getScaledSize(baseSize);
    }

    @Override // jp.quatenex.line.android.customview.sticon.Stickon
    public final StickonData getStickon() {
        return this.stickon;
    }

    @Override // jp.quatenex.line.android.customview.sticon.Stickon
    public final int getTextLength() {
        if (this.stickon != null && this.stickon.content != null) {
            return this.stickon.getText().length();
        }
        return 0;
    }

    @Override // android.text.style.ReplacementSpan
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // When metrics are requested, the whole span sits above the baseline: ascent and top
        // become -scaledSize, and descent and bottom become 0, so the line gets scaledSize above
        // the baseline and nothing below it.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = -this.scaledSize;
            fontMetricsInt.descent = 0;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = 0;
        }
        // The returned width equals the height set above, e.g. a scaledSize of 23 takes 23 pixels
        // of width.
        return this.scaledSize;
    }
}
