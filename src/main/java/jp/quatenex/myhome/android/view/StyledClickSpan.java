/*
 * Span that styles a text range according to a TextStyle and reports taps on it, with its
 * SpanTarget, to a SpanClickListener. Drawing applies only the attributes the style sets. The
 * RECALL style instead takes its color from the theme and is always bold with no underline.
 * Because ClickAwareSpan measures with the same styling, these settings also affect text width.
 */
package jp.quatenex.myhome.android.view;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import java.util.Map;

import jp.quatenex.line.android.common.theme.ThemeItemType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model.SpanTarget;

public final class StyledClickSpan extends ClickAwareSpan {

    private final TextStyle style;

    private final SpanTarget target;

    private final SpanClickListener clickListener;

    public StyledClickSpan(SpanTarget target, TextStyle style, SpanClickListener clickListener) {
        super();
        this.style = style;
        this.target = target;
        this.clickListener = clickListener;
    }

    public final boolean onSpanClick(View widget) {
        // With no listener the tap is reported as unhandled, so ClickableSpanMovementMethod then
        // tries a ClickableSpan at the same offset.
        return clickListener != null ? clickListener.onSpanClick(widget, target) : false;
    }

    public final void updateDrawState(TextPaint ds) {
        if (style != null) {
            // The comparison is by identity, so only the RECALL constant takes this branch.
            if (style == TextStyle.RECALL) {
                Map themeMap = ThemeManager.getColorMap(ThemeKey.TIMELINE_USERRECALL, 2131625581);
                // Uses the theme's TEXT_COLOR when the map has one, and otherwise the fixed ARGB
                // constant.
                ds.setColor((themeMap != null && themeMap.containsKey(ThemeItemType.TEXT_COLOR)) ? (Integer) themeMap.get(ThemeItemType.TEXT_COLOR) : 0xFF5685E4);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
            } else {
                // Null fields leave the paint's current value, so DEFAULT changes nothing.
                if (style.color != null) {
                    ds.setColor(style.color);
                }
                if (style.typeface != null) {
                    ds.setTypeface(style.typeface);
                }
                if (style.underlined != null) {
                    ds.setUnderlineText(style.underlined);
                }
            }
        }
    }
}
