// Stand-in for the MediaCodec transcoder library (not served by any registry): trim modes.
package unnamed;

public enum TrimMode {
    PREVIOUS_SYNC
}
