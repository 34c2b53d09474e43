// Stand-in for the MediaCodec transcoder library (not served by any registry): source metadata.
package unnamed;

public class MediaMetaInfo {
}
