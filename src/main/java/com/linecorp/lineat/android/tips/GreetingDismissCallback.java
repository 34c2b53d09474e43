/*
 * Result handler for the greeting guide's skip dialog: a true result hides the guide's overlay,
 * while false leaves the guide and its current step untouched.
 */
package com.linecorp.lineat.android.tips;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class GreetingDismissCallback extends Lambda implements Function1 {

    final GreetingMessageGuide guide;

    @Override
    public final Object invoke(Object confirmed) {
        if ((Boolean) confirmed) {
            this.guide.getGuidesOverlay().setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    GreetingDismissCallback(GreetingMessageGuide guide) {
        super(1);
        this.guide = guide;
    }
}
