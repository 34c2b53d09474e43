/*
 * Binder interface for transcoding callbacks, implemented by CallbackStub subclasses and by
 * CallbackProxy for remote listeners.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.IInterface;
import android.os.RemoteException;

public interface TranscodingCallback extends IInterface {

    void onProgress(int progress) throws RemoteException;

    void onComplete(boolean callback) throws RemoteException;
}
