// Stand-in for the MediaCodec transcoder library (not served by any registry): builds a TranscodeJob.
package unnamed;

public class TranscodeBuilder {
    private final TranscodeRequest request;

    public TranscodeBuilder(String inputPath, String outputPath) {
        request = new TranscodeRequest(inputPath, outputPath);
    }

    public TranscodeBuilder setFlipVertical(boolean flip) {
        return this;
    }

    public TranscodeBuilder setAudioEnabled(boolean enabled) {
        return this;
    }

    public TranscodeBuilder setTrackListener(TrackOptionsListener listener) {
        return this;
    }

    public TranscodeBuilder setTrimRange(long startUs, long endUs, TrimMode mode) {
        return this;
    }

    public TranscodeJob build() {
        return new TranscodeJob(request);
    }
}
