package com.linecorp.lineat.android.activity.tutorial;

import unnamed.imt;
import unnamed.iog;
import unnamed.ipk;

/**
 * Shared stateless instance; takes a Throwable and returns imt.a without rethrowing.
 */
final class HomeCoverErrorHandler extends ipk implements iog
{
    public static final HomeCoverErrorHandler INSTANCE = new HomeCoverErrorHandler();
    HomeCoverErrorHandler()
    {
        super(1);
    }

    @Override
    public final Object a(Object o)
    {
        Throwable e = (Throwable)o;
        new StringBuilder("Couldn't update home cover!, reason: ").append(e.getMessage());
        return imt.a;
    }
}
