/*
 * StyledClickSpan calls this on a tap, passing its target, and this method's return value becomes
 * the span's handled result.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

import jp.quatenex.myhome.android.model.SpanTarget;

public interface SpanClickListener {

    boolean onSpanClick(View widget, SpanTarget target);
}
