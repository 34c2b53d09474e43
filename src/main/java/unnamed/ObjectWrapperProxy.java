/*
 * Client-side ObjectWrapper for a binder that has no local implementation; it only exposes the
 * binder it was given.
 */
package unnamed;

import android.os.IBinder;

final class ObjectWrapperProxy
    implements ObjectWrapper
{

    ObjectWrapperProxy(IBinder ibinder)
    {
        remote = ibinder;
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }

    private IBinder remote;
}
