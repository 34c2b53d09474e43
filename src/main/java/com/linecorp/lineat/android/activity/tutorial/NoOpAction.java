package com.linecorp.lineat.android.activity.tutorial;

import unnamed.imt;
import unnamed.iof;
import unnamed.ipk;

/**
 * Shared stateless instance whose y_() only returns imt.a.
 */
final class NoOpAction extends ipk implements iof
{
    public static final NoOpAction INSTANCE = new NoOpAction();
    NoOpAction()
    {
        super(0);
    }

    @Override
    public final Object y_()
    {
        return imt.a;
    }
}
