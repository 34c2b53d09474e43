/*
 * Kotlin one-argument callback that refreshes the tutorial activity's current page each time it is
 * invoked, whatever the Boolean value.
 */
package com.linecorp.lineat.android.activity.tutorial;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ActivityRefreshCallback extends Lambda implements Function1
{
    final LineAtNewInAppTutorialActivity activity;

    ActivityRefreshCallback(final LineAtNewInAppTutorialActivity activity)
    {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o)
    {
        ((java.lang.Boolean)o).booleanValue();
        // The argument is cast and unboxed first, so a non-Boolean argument throws before the
        // refresh.
        LineAtNewInAppTutorialActivity.refreshCurrentPage(this.activity);
        return Unit.INSTANCE;
    }
}
