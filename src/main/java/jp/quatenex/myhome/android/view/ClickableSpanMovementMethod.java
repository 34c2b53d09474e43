/*
 * Movement method for a TextView that acts only on touch release. It maps the lifted finger to a
 * character offset in the laid-out text and dispatches to a span at that offset. ClickAwareSpan
 * subclasses get the first chance through onSpanClick, and if none handles the tap, the first
 * ClickableSpan there receives onClick. Key, trackball and generic motion input is left unhandled.
 * One instance is created lazily, and a static flag lets callers swallow the next touch.
 */
package jp.quatenex.myhome.android.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClickableSpanMovementMethod implements MovementMethod {

    private static ClickableSpanMovementMethod instance = null;

    /**
     * The flag is static, so ignoreNextTouch applies to whichever widget using this method
     * receives the next touch event.
     */
    private static boolean skipNext = false;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableSpanMovementMethod();
        }
        return instance;
    }

    public static void ignoreNextTouch() {
        skipNext = true;
    }

    public final void initialize(TextView widget, Spannable text) {
    }

    public final boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        return false;
    }

    public final boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        return false;
    }

    public final boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
        return false;
    }

    public final boolean onTrackballEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return false;
    }

    public final boolean canSelectArbitrarily() {
        return false;
    }

    public final void onTakeFocus(TextView view, Spannable text, int dir) {
    }

    public final boolean onGenericMotionEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return false;
    }

    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // After ignoreNextTouch(), the next touch event is consumed without being handled.
        boolean handled = false;
        if (skipNext) {
            skipNext = false;
            // Only that one touch is skipped; later touches are handled normally.
            return true;
        }

        // Only ACTION_UP is acted on. Down, move and cancel events fall through and return false.
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and then adding
            // the scroll offset. For example, a tap at y=50 with 10 px top padding and 100 px
            // scrolled maps to layout y=140.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // The vertical position picks a line, then the horizontal position picks the nearest
            // character offset on that line.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // The zero-length range returns the spans covering that offset. When several overlap,
            // only the first one returned is consulted.
            ClickAwareSpan[] aware = buffer.getSpans(off, off, ClickAwareSpan.class);

            // A ClickAwareSpan that returns false lets a ClickableSpan at the same offset handle
            // the tap instead.
            handled = (aware.length != 0 && action == MotionEvent.ACTION_UP) ? aware[0].onSpanClick(widget) : false;

            if (!handled) {
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0 && action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                    handled = true;
                }
            }
        }
        return handled;
    }
}
