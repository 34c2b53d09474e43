package com.linecorp.multimedia.transcoding;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.linecorp.multimedia.transcoding.ffmpeg.MediaInfoParcelable;

import java.util.List;

public interface IVideoTranscodingServiceCallback extends IInterface {

    void onProgress(int progress) throws RemoteException;

    void onComplete(boolean success) throws RemoteException;

    List<String> onBuildCommand(String originalFilePath, String targetFilePath, MediaInfoParcelable mediaInfo) throws RemoteException;

    boolean useTheMediaCodec() throws RemoteException;

    boolean useSingleBufferOnMediaCodecEncoder() throws RemoteException;

    List<String> getEncodingPolicy() throws RemoteException;

    abstract class Stub extends Binder implements IVideoTranscodingServiceCallback {
        private static final String DESCRIPTOR = "com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
