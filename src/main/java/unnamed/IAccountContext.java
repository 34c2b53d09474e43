package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The account context that the :account process serves to the other processes.
 */
public interface IAccountContext extends IInterface {
    String getMid() throws RemoteException;

    int checkAccount() throws RemoteException;

    void start() throws RemoteException;

    int registerPush() throws RemoteException;
}
