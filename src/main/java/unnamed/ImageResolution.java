/*
 * Maps an image's pixel count to a resolution tier, each carrying a fixed sample size that grows
 * with the tier, from 1 for PIXELS_TINY up to 16 for MEGAPIXELS_50.
 */
package unnamed;

/**
 * Image resolution tiers with width, height and a sample size for each.
 */
public enum ImageResolution {
    PIXELS_TINY(1024L, 768L, 1),
    MEGAPIXELS_2(1600L, 1200L, 2),
    MEGAPIXELS_3(2048L, 1536L, 2),
    MEGAPIXELS_4(2272L, 1712L, 2),
    MEGAPIXELS_5(2592L, 1944L, 4),
    MEGAPIXELS_8(3264L, 2448L, 4),
    MEGAPIXELS_10(3648L, 2736L, 4),
    MEGAPIXELS_12(4096L, 3072L, 4),
    MEGAPIXELS_20(5120L, 3840L, 8),
    MEGAPIXELS_50(8208L, 6156L, 16);

    private final long width;
    private final long height;
    private final int sampleSize;

    ImageResolution(long width, long height, int sampleSize) {
        this.width = width;
        this.height = height;
        this.sampleSize = sampleSize;
    }

    /**
     * Classifies by width times height against half-open ranges; a 1920 by 1080 image gives
     * 2,073,600 pixels, which falls in [1,500,000, 2,500,000) and returns MEGAPIXELS_2 with sample
     * size 2.
     */
    public static ImageResolution fromDimensions(long width, long height) {
        final long resolution = width * height;
        if (resolution >= 1500000L && resolution < 2500000L) {
            return MEGAPIXELS_2;
        } else if (resolution >= 2500000L && resolution < 3500000L) {
            return MEGAPIXELS_3;
        } else if (resolution >= 3500000L && resolution < 4500000L) {
            return MEGAPIXELS_4;
        } else if (resolution >= 4500000L && resolution < 7500000L) {
            return MEGAPIXELS_5;
        } else if (resolution >= 7500000L && resolution < 9500000L) {
            return MEGAPIXELS_8;
        } else if (resolution >= 9500000L && resolution < 11500000L) {
            return MEGAPIXELS_10;
        } else if (resolution >= 11500000L && resolution < 15000000L) {
            return MEGAPIXELS_12;
        } else if (resolution >= 15000000L && resolution < 45000000L) {
            return MEGAPIXELS_20;
        } else if (resolution >= 45000000L) {
            return MEGAPIXELS_50;
        } else {
            // Products under 1,500,000, including zero or negative ones, fall through every range
            // to the smallest tier.
            return PIXELS_TINY;
        }
    }

    public final int getSampleSize() {
        return sampleSize;
    }
}
