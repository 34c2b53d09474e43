/*
 * Carries the limits for encoding an attached image or file. create builds options for an image:
 * it halves the requested width and height on low-memory devices, then sets either a longest-side
 * limit or a total-pixel limit depending on heap size, and picks the quality from the size level.
 * forFile sets only a file-size limit and a duration limit, leaving every image field at zero.
 */
package jp.quatenex.linecafe.android.api.model.post;

import java.io.File;

import jp.quatenex.line.android.common.AppContextProvider;
import jp.quatenex.line.android.common.access.ImageSize;

import unnamed.LargeHeapTier;

public final class ImageEncodeOptions
{

    public ImageEncodeOptions()
    {
        // Zero is the unset value for every limit; whichever limit the chosen path does not set
        // stays zero.
        width = 0;
        height = 0;
        maxPixels = 0;
        maxFileSize = 0L;
        maxDuration = 0L;
        quality = 0;
        maxDimension = 0;
        dimensionLimited = false;
    }

    public static ImageEncodeOptions create(ImageSize imagesizelevel, int i, int j, File file)
    {
        ImageEncodeOptions imageencodeoptions = new ImageEncodeOptions();
        imageencodeoptions.file = file;
        if (LargeHeapTier.isLowMemoryDevice())
        {
            // Integer halving, so a request of 1001 becomes 500.
            i /= 2;
        }
        imageencodeoptions.width = i;
        if (LargeHeapTier.isLowMemoryDevice())
        {
            j /= 2;
        }
        imageencodeoptions.height = j;
        // Either the longer side or the total pixel count is limited, depending on the device
        if (!LargeHeapTier.hasLargeHeap(AppContextProvider.getContext()))
        {
            // 0x500 is 1280; dimensionLimited tells callers to read maxDimension rather than
            // maxPixels, which stays 0 on this path.
            imageencodeoptions.maxDimension = 0x500;
            imageencodeoptions.dimensionLimited = true;
        } else
        {
            // 1638400 is 1280 times 1280, so large-heap devices bound the area instead of either
            // side.
            imageencodeoptions.maxPixels = 1638400;
            imageencodeoptions.dimensionLimited = false;
        }
        // Only SMALL gets 50; every other level falls out of the switch to 90. A null level throws
        // NullPointerException at the switch.
        switch (imagesizelevel)
        {
        case SMALL: 
            imageencodeoptions.quality = 50;
            return imageencodeoptions;
        }
        imageencodeoptions.quality = 90;
        return imageencodeoptions;
    }

    public static ImageEncodeOptions forFile(File file)
    {
        ImageEncodeOptions imageencodeoptions = new ImageEncodeOptions();
        imageencodeoptions.maxFileSize = 0xc800000L;
        imageencodeoptions.maxDuration = 180000L;
        imageencodeoptions.file = file;
        return imageencodeoptions;
    }

    public final File getFile()
    {
        return file;
    }

    public final int getHeight()
    {
        return height;
    }

    public final long getMaxDuration()
    {
        return maxDuration;
    }

    public final long getMaxFileSize()
    {
        return maxFileSize;
    }

    public final int getMaxPixels()
    {
        return maxPixels;
    }

    public final int getQuality()
    {
        return quality;
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getMaxDimension()
    {
        return maxDimension;
    }

    public final boolean isDimensionLimited()
    {
        return dimensionLimited;
    }

    private File file;
    private boolean dimensionLimited;
    private int height;
    private long maxDuration;
    private long maxFileSize;
    private int maxDimension;
    private int maxPixels;
    private int quality;
    private int width;
}
