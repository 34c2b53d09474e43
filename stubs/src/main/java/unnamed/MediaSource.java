// Stand-in for the messenger video player library (not served by any registry): a segmented media source.
package unnamed;

public class MediaSource {
    private final String url;
    private final String segment;

    public MediaSource(String url, String segment) {
        this.url = url;
        this.segment = segment;
    }

    public String getUrl() {
        return url;
    }

    public String getSegment() {
        return segment;
    }

    public Object download() throws jp.quatenex.line.android.obs.net.CancelException {
        return null;
    }

    public void cancel() {
    }
}
