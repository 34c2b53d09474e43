/*
 * Nine presets, three levels for each of three categories, each carrying a width, a quality value
 * and a bit depth; findQuality maps a category and level to a preset after normalizing
 * out-of-range input.
 */
package jp.quatenex.line.android.util;

public enum VideoQuality
{
    LOW1(0, 10, 960, 50, 8),
    LOW2(0, 20, 960, 30, 8),
    LOW3(0, 30, 800, 30, 8),
    MIDIUM1(1, 10, 1280, 80, 16),
    MIDIUM2(1, 20, 1280, 70, 16),
    MIDIUM3(1, 30, 1280, 60, 16),
    HIGH1(2, 10, 1920, 90, 16),
    HIGH2(2, 20, 1920, 80, 16),
    HIGH3(2, 30, 1920, 70, 16);
    
    private final int category;
    public final int level;
    public final int width;
    public final int quality;
    public final int channelCount;
    public final int bitDepth;

    private VideoQuality(
        int category, int videoQuality, int videosize, int imageQuality, int bitDepth)
    {
        this.category = category;
        this.level = videoQuality;
        this.width = videosize;
        this.quality = imageQuality;
        // channelCount is fixed at 8 for every preset; the fifth constructor argument sets
        // bitDepth.
        this.channelCount = 8;
        this.bitDepth = bitDepth;
    }

    public static final VideoQuality findQuality(int category, int level) {
        if (category < 0 || category > 2) category = 1;
        // Example: findQuality(5, 15) becomes category 1, level 20 and returns MIDIUM2; every
        // normalized pair has a preset, so the loop always returns before reaching the null.
        if (level != 10 && level != 20 && level != 30) level = 20;
        for (VideoQuality videoQuality : values()) {
            if (videoQuality.category == category && videoQuality.level == level) {
                return videoQuality;
            }
        }
        return null;
    }
}
