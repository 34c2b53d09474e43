/*
 * Bridges FFmpeg's command-building hook to the remote transcoding callback. The native MediaInfo
 * is wrapped in a MediaInfoParcelable so it can be passed across the binder, and the remote side's
 * list is returned to FFmpeg as the command.
 */
package com.linecorp.multimedia.transcoding;

import android.os.RemoteException;

import com.linecorp.multimedia.transcoding.ffmpeg.FFmpegCommandListener;
import com.linecorp.multimedia.transcoding.ffmpeg.MediaInfoParcelable;

import java.util.List;

import jp.quatenex.line.android.ffmpeg.jni.MediaInfo;

class TranscodingWorkerCommandListener implements FFmpegCommandListener
{
    final IVideoTranscodingServiceCallback callback;

    public TranscodingWorkerCommandListener(IVideoTranscodingServiceCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public List<String> onBuildCommand(String orgPath, String outPath, MediaInfo info)
    {
        MediaInfoParcelable mediaInfoParcel = new MediaInfoParcelable(info);

        List<String> list = null;

        // A RemoteException is swallowed, so a failed remote call returns null instead of a
        // command list.
        try {
            list = callback.onBuildCommand(orgPath, outPath, mediaInfoParcel);
        } catch (RemoteException e) { }

        return list;
    }
}
