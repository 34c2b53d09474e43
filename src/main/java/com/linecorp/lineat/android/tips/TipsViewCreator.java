/*
 * Lazy initializer for TipsOverlay's tips view: it inflates the view and, only when inflation
 * succeeded, binds the new-tutorial and skip click listeners before returning it.
 */
package com.linecorp.lineat.android.tips;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TipsViewCreator extends Lambda implements Function0 {

    final TipsOverlay owner;
    TipsViewCreator(TipsOverlay overlay) {
        super(0);
        this.owner = overlay;
    }

    @Override
    public final Object invoke() {

        ViewGroup inflated = TipsOverlay.inflateTipsView(this.owner);
        ViewGroup result;
        if (inflated != null) {
            result = inflated;
            TipsOverlay.bindClickListeners(this.owner, inflated);
        } else {
            result = null;
        }

        // A null result is cached by the lazy holder like any other value, so later calls do not
        // retry inflation.
        return result;
    }
}
