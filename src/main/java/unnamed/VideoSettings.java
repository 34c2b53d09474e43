package unnamed;

/**
 * Video send settings held by AppContext; counts uploads sent without transcoding.
 */
public class VideoSettings {
    private int transcodingSkippedCount;

    public synchronized void onTranscodingSkipped() {
        transcodingSkippedCount++;
    }
}
