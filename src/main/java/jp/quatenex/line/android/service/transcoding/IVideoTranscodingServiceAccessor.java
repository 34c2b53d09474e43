/*
 * Binder interface of the transcoding service, implemented locally by AccessorStub subclasses and
 * remotely by AccessorProxy.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVideoTranscodingServiceAccessor extends IInterface {
    boolean transcode(String inputPath, String outputPath, TranscodingCallback cb) throws RemoteException;

    void cancel() throws RemoteException;
}
