// Stand-in for the MediaCodec transcoder library (not served by any registry): there is no MediaCodec
// encoder here, so every job fails, reported from its own thread as the library does.
package unnamed;

public class TranscodeJob {
    private final TranscodeRequest request;

    TranscodeJob(TranscodeRequest request) {
        this.request = request;
    }

    public void start(final TranscodeListener listener) {
        new Thread(new Runnable() {
            public void run() {
                listener.onFail(request, new UnsupportedOperationException("MediaCodec transcoder not available"));
            }
        }).start();
    }

    public void cancel() {
    }
}
