/*
 * Singleton function used as FINAL's step action: it casts its argument to a GreetingMessageGuide
 * and hides that guide's overlay, which closes the greeting guide.
 */
package com.linecorp.lineat.android.tips;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class HideOverlayAction extends Lambda implements Function1 {

    public static final HideOverlayAction INSTANCE = new HideOverlayAction();
    HideOverlayAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object guide) {
        ((GreetingMessageGuide) guide).getGuidesOverlay().setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

}
