/*
 * Result handler for the tips skip dialog: true records the skip-yes event and hides the tips
 * overlay through TipsOverlay.hide, while false records skip-no and leaves the overlay shown.
 */
package com.linecorp.lineat.android.tips;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import unnamed.AppContext;
import kotlin.Unit;
import unnamed.TapAnalyticsEvent;

final class SkipConfirmCallback extends Lambda implements Function1 {

    final SkipTutorialClickListener owner;

    @Override
    public final Object invoke(Object confirmed) {
        // The argument is unboxed, so it must be a non-null Boolean.
        if ((Boolean) confirmed) {
            AppContext.getTracker().track(TapAnalyticsEvent.NEW_TUTORIAL_SKIP_YES);
            TipsOverlay.hide();
        } else {
            AppContext.getTracker().track(TapAnalyticsEvent.NEW_TUTORIAL_SKIP_NO);
        }

        return Unit.INSTANCE;
    }

    SkipConfirmCallback(SkipTutorialClickListener listener) {
        super(1);
        this.owner = listener;
    }

}
