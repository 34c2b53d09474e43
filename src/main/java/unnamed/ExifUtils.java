/*
 * Copies a fixed list of EXIF tags from one image file to another and writes the orientation tag
 * from a rotation in degrees. copyExif reads every listed tag that has a value into a map, then
 * sets those values on the destination and saves it once. Failures in either step are traced and
 * printed rather than thrown.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.HashMap;

public final class ExifUtils
{
    /**
     * The tag names that are read and written; tags outside this list are never copied.
     */
    public static final String EXIF_TAGS[];

    static
    {
        EXIF_TAGS = (new String[] {
            "FNumber", "DateTime", "ExposureTime", "Flash", "FocalLength", "GPSAltitude", "GPSAltitudeRef", "GPSDateStamp", "GPSLatitude", "GPSLatitudeRef",
            "GPSLongitude", "GPSLongitudeRef", "GPSProcessingMethod", "GPSTimeStamp", "ISOSpeedRatings", "Make", "Model", "Orientation", "WhiteBalance"
        });
    }

    /**
     * Tags with a null value are left out of the map, so tags missing from the source do not
     * overwrite values in the destination.
     */
    private static HashMap readExifAttributes(ExifInterface exifInterface)
    {
        HashMap exifMap = new HashMap();
        String attributes[];
        int len = (attributes = EXIF_TAGS).length;
        for (int i = 0; i < len; i++)
        {
            String tag = attributes[i];
            String value = exifInterface.getAttribute(tag);
            if (value != null)
                exifMap.put(tag, value);
        }

        return exifMap;
    }

    /**
     * Sets every listed tag present in the map with a non-null value, then calls saveAttributes
     * once to rewrite the file with all of the changes.
     */
    private static ExifInterface writeExifAttributes(HashMap exifMap, ExifInterface exifInterface)
        throws IOException
    {
        String attributes[];
        int len = (attributes = EXIF_TAGS).length;
        for (int i = 0; i < len; i++)
        {
            String tag = attributes[i];
            if (exifMap.containsKey(tag))
            {
                String value = (String)exifMap.get(tag);
                if (value != null)
                    exifInterface.setAttribute(tag, value);
            }
        }

        exifInterface.saveAttributes();
        return exifInterface;
    }

    public static void copyExif(String originalFile, String destFile)
    {
        HashMap originalExif = new HashMap();
        try
        {
            ExifInterface origExifInterface = new ExifInterface(originalFile);
            originalExif = readExifAttributes(origExifInterface);
            ExifInterface destExif = new ExifInterface(destFile);
            writeExifAttributes(originalExif, destExif);
        }
        catch (Exception e)
        {
            Tracer.trace();
            e.printStackTrace();
        }
    }

    /**
     * Maps degrees to standard EXIF orientation codes: 90 to 6, 180 to 3 and 270 to 8; any other
     * value, including 0 or -90, writes 1, the normal orientation. An IOException is only printed.
     */
    public static void setExifOrientation(String path, int orientation)
    {
        int o = 1;
        switch (orientation)
        {
            case 90:
                o = 6;
                break;

            case 180: 
                o = 3;
                break;

            case 270: 
                o = 8;
                break;
        }
        try
        {
            ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute("Orientation", Integer.toString(o));
            exifInterface.saveAttributes();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
