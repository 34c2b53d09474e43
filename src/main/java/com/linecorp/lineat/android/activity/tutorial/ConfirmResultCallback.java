package com.linecorp.lineat.android.activity.tutorial;

import unnamed.imt;
import unnamed.iof;
import unnamed.iog;
import unnamed.ipk;

/**
 * Takes a Boolean. True runs onConfirmed, then refreshes the current page; false runs only
 * onCancelled.
 */
final class ConfirmResultCallback extends ipk implements iog
{
    final LineAtNewInAppTutorialActivity activity;
    final iof onConfirmed;
    final iof onCancelled;

    ConfirmResultCallback(final LineAtNewInAppTutorialActivity activity, final iof onConfirmed, final iof onCancelled)
    {
        super(1);
        this.activity = activity;
        this.onConfirmed = onConfirmed;
        this.onCancelled = onCancelled;
    }

    @Override
    public final Object a(Object o)
    {
        // A null argument throws on unboxing.
        Boolean result = (Boolean)o;
        if (result)
        {
            this.onConfirmed.y_();
            LineAtNewInAppTutorialActivity.refreshCurrentPage(this.activity);
        }
        else
        {
            this.onCancelled.y_();
        }
        return imt.a;
    }
}
