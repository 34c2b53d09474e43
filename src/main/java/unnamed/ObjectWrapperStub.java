/*
 * Binder base for the IObjectWrapper interface. The constructor registers the object under the
 * descriptor, so lookups in the same process return it directly, and asInterface wraps any other
 * binder in an ObjectWrapperProxy. onTransact answers only the interface query and leaves every
 * other code to Binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ObjectWrapperStub extends Binder
    implements ObjectWrapper
{

    public ObjectWrapperStub()
    {
        attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static ObjectWrapper asInterface(IBinder ibinder)
    {
        ObjectWrapper objectwrapper;
        // A null binder gives a null wrapper rather than a proxy.
        if(ibinder == null)
        {
            objectwrapper = null;
        } else
        {
            // queryLocalInterface returns the attached object only for a binder in this process,
            // which lets local calls skip marshalling.
            IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if(iinterface != null && (iinterface instanceof ObjectWrapper))
                objectwrapper = (ObjectWrapper)iinterface;
            else
                objectwrapper = new ObjectWrapperProxy(ibinder);
        }
        return objectwrapper;
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        boolean flag;
        switch(i)
        {
        default:
            flag = super.onTransact(i, parcel, parcel1, j);
            break;

        // INTERFACE_TRANSACTION: report the interface descriptor
        case 1598968902: 
            parcel1.writeString("com.google.android.gms.dynamic.IObjectWrapper");
            flag = true;
            break;
        }
        return flag;
    }
}
