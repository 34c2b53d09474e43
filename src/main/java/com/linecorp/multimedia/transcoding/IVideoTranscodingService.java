package com.linecorp.multimedia.transcoding;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVideoTranscodingService extends IInterface {

    void startTranscoding(String originalFilePath, String targetFilePath, IVideoTranscodingServiceCallback callback) throws RemoteException;

    void cancelTranscoding(String originalFilePath, String targetFilePath) throws RemoteException;

    void cancelTranscodingAll() throws RemoteException;

    abstract class Stub extends Binder implements IVideoTranscodingService {
        private static final String DESCRIPTOR = "com.linecorp.multimedia.transcoding.IVideoTranscodingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVideoTranscodingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (IVideoTranscodingService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
