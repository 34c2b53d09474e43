package com.linecorp.lineat.android.activity.tutorial;

import unnamed.imt;
import unnamed.iog;
import unnamed.ipk;

/**
 * Refreshes the current page whatever the Boolean is; a null argument still throws on unboxing.
 */
final class ActivityRefreshCallback extends ipk implements iog
{
    final LineAtNewInAppTutorialActivity activity;

    ActivityRefreshCallback(final LineAtNewInAppTutorialActivity activity)
    {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object a(Object o)
    {
        ((java.lang.Boolean)o).booleanValue();
        LineAtNewInAppTutorialActivity.refreshCurrentPage(this.activity);
        return imt.a;
    }
}
