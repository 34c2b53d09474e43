// Stand-in for the MediaCodec transcoder library (not served by any registry): one transcode request.
package unnamed;

public class TranscodeRequest {
    public final String inputPath;
    public final String outputPath;

    public TranscodeRequest(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
