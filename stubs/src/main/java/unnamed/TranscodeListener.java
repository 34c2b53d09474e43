// Stand-in for the MediaCodec transcoder library (not served by any registry): job events.
package unnamed;

public interface TranscodeListener {
    void onStart(TranscodeRequest request, MediaMetaInfo mediaInfo);

    void onProgress(TranscodeRequest request, long processedUs, long totalUs);

    void onComplete(TranscodeRequest request);

    void onFail(TranscodeRequest request, Throwable exception);
}
