/*
 * Base span for text ranges that react to taps. Subclasses decide the click result and may style
 * the text, and measuring reuses that styling.
 */
package jp.quatenex.myhome.android.view;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;

public abstract class ClickAwareSpan extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint p) {
        // Measuring with the draw styling keeps text widths consistent with it, for example when a
        // bold typeface is set.
        updateDrawState(p);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    }

    public abstract boolean onSpanClick(View view);
}
