/*
 * Kotlin one-argument callback that routes a Boolean confirmation result to one of two stored
 * actions. On true it runs the confirmed action and then refreshes the activity's current page; on
 * false it runs only the cancelled action.
 */
package com.linecorp.lineat.android.activity.tutorial;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ConfirmResultCallback extends Lambda implements Function1
{
    final LineAtNewInAppTutorialActivity activity;
    final Function0 onConfirmed;
    final Function0 onCancelled;

    ConfirmResultCallback(final LineAtNewInAppTutorialActivity activity, final Function0 onConfirmed, final Function0 onCancelled)
    {
        super(1);
        this.activity = activity;
        this.onConfirmed = onConfirmed;
        this.onCancelled = onCancelled;
    }

    @Override
    public final Object invoke(Object o)
    {
        Boolean result = (Boolean)o;
        if (result)
        {
            this.onConfirmed.invoke();
            // The refresh runs after the confirmed action and never on cancel.
            LineAtNewInAppTutorialActivity.refreshCurrentPage(this.activity);
        }
        else
        {
            this.onCancelled.invoke();
        }
        return Unit.INSTANCE;
    }
}
