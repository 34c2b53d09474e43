/*
 * Carries the probed codec names, size and rotation of a MediaInfo across a process boundary as a
 * Parcelable, copying the fields in both directions.
 */
package com.linecorp.multimedia.transcoding.ffmpeg;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.line.android.ffmpeg.jni.MediaInfo;

public class MediaInfoParcelable implements Parcelable {
    public String videoCodec;
    public String audioCodec;
    public int width;
    public int height;
    public int rotate;

    public MediaInfoParcelable(MediaInfo sourceMediaInfo) {
        copyFrom(sourceMediaInfo);
    }

    /**
     * Fields must be read in the same order writeToParcel writes them; changing one order without
     * the other shifts every later field.
     */
    public MediaInfoParcelable(Parcel in) {
        videoCodec = in.readString();
        audioCodec = in.readString();
        width = in.readInt();
        height = in.readInt();
        rotate = in.readInt();
    }

    /**
     * Parcelable requires this field so that a Parcel, such as one arriving in an AIDL call, can
     * be turned back into this type.
     */
    public static final Parcelable.Creator<MediaInfoParcelable> CREATOR = new Parcelable.Creator<MediaInfoParcelable>() {
        public MediaInfoParcelable createFromParcel(Parcel in) {
            return new MediaInfoParcelable(in);
        }

        public MediaInfoParcelable[] newArray(int size) {
            return new MediaInfoParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoCodec);
        dest.writeString(audioCodec);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(rotate);
    }

    /**
     * Reads every field of the source, so a null source throws NullPointerException.
     */
    public void copyFrom(MediaInfo sourceMediaInfo) {
        videoCodec = sourceMediaInfo.videoCodec;
        audioCodec = sourceMediaInfo.audioCodec;
        width = sourceMediaInfo.width;
        height = sourceMediaInfo.height;
        rotate = sourceMediaInfo.rotate;
    }

    /**
     * Each call returns a new MediaInfo, so changes to it do not affect this object.
     */
    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.videoCodec = videoCodec;
        mediaInfo.audioCodec = audioCodec;
        mediaInfo.width = width;
        mediaInfo.height = height;
        mediaInfo.rotate = rotate;
        return mediaInfo;
    }

}
