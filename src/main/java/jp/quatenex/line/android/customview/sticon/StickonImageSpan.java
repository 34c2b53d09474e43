/*
 * Image span for a stickon bitmap, resized to one height that StickonSize derives from baseSize
 * while the bitmap's aspect ratio is kept; it reports the stickon data and its text length through
 * Stickon.
 */
package jp.quatenex.line.android.customview.sticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import jp.quatenex.line.android.model.StickonData;

public final class StickonImageSpan extends ImageSpan implements Stickon {
    private int scaledSize;
    public final StickonData stickon;

    public StickonImageSpan(Context context, int baseSize, StickonData stickonData, Bitmap bitmap) {
        // Vertical alignment 0 is ALIGN_BOTTOM; the scaled size is computed once here and reused
        // by every later getDrawable call.
        super(context, bitmap, 0);
        this.scaledSize = StickonSize.getScaledSize(baseSize);
        this.stickon = stickonData;
    }

    @Override // android.text.style.ImageSpan
    public final Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                // Height becomes scaledSize and width keeps the ratio; multiplying before dividing
                // keeps integer precision, e.g. a 40x20 bitmap with scaledSize 30 gets bounds 60
                // by 30. A drawable with a zero dimension keeps its current bounds.
                drawable.setBounds(0, 0, intrinsicWidth * this.scaledSize / intrinsicHeight, this.scaledSize);
            }
        }
        return drawable;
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
