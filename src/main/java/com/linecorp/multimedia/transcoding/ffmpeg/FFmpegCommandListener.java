package com.linecorp.multimedia.transcoding.ffmpeg;

import java.util.List;

import jp.quatenex.line.android.ffmpeg.jni.MediaInfo;

public interface FFmpegCommandListener {
    List<String> onBuildCommand(String originalFilePath, String targetFilePath, MediaInfo info);
}
