// Stand-in for the MediaCodec transcoder library (not served by any registry): track options of a preset.
package unnamed;

public interface TrackOptionsListener {
}
