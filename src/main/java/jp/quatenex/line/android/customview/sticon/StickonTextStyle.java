/*
 * Character style that paints a stickon's text with a fixed color and a zero background color, and
 * carries the stickon data for Stickon callers. Both colors are set in the private constructor,
 * which the public one calls.
 */
package jp.quatenex.line.android.customview.sticon;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import jp.quatenex.line.android.model.StickonData;

public final class StickonTextStyle extends CharacterStyle implements Stickon {
    public final StickonData stickon;
    private final int bgColor;
    private final int textColor;

    public StickonTextStyle(StickonData stickonData) {
        this(stickonData, (byte) 0);
    }

    private StickonTextStyle(StickonData stickonData, byte unused) {
        this.stickon = stickonData;
        this.bgColor = 0;
        // Colors are ARGB ints: bgColor 0 has zero alpha, so no background shows, and textColor is
        // passed to setColor unchanged.
        this.textColor = -7829368;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.bgColor = this.bgColor;
        textPaint.setColor(this.textColor);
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
}
