/*
 * Serves transcoding requests in process: transcode starts a new thread running a TranscodeTask
 * and returns true at once, and cancel calls the native transcoder's static cancel.
 */
package jp.quatenex.line.android.service.transcoding;

public final class AccessorImpl extends AccessorStub {

    public AccessorImpl() {
        super();
    }

    @Override
    public final boolean transcode(String inputPath, String outputPath, TranscodingCallback callback) {
    
        new Thread(new TranscodeTask(this, inputPath, outputPath, callback)).start();
        return true;
    }

    
    @Override
    public final void cancel() {
    	jp.quatenex.line.android.ffmpeg.jni.FFmpegTranscoder.cancelTranscoding();
    }
}
