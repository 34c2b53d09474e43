// Stand-in for the MediaCodec transcoder library (not served by any registry): quality presets.
package unnamed;

public enum QualityPreset {
    DEFAULT, ONLY_TRIM;

    private final TrackOptionsListener config = new TrackOptionsListener() {
    };

    public TrackOptionsListener getConfig() {
        return config;
    }

    public static QualityPreset fromLabel(String label) {
        for (QualityPreset preset : values()) {
            if (preset.name().equalsIgnoreCase(label)) {
                return preset;
            }
        }
        return DEFAULT;
    }
}
