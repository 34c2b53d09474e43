/*
 * Works out how many degrees an image must be rotated clockwise to display upright. Content URIs
 * are read from MediaStore's "orientation" column, and file URIs from the file's EXIF orientation
 * tag. Every lookup that finds nothing usable returns 0.
 */
package unnamed;

import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class ImageOrientation
{
    public static final float getRotationFromUri(Uri imageUri)
    {
        float degrees;
        // A file URI whose file does not exist gives 0 without reading EXIF.
        if ("content".equals(imageUri.getScheme())) {
            degrees = getRotationFromGallery(imageUri);
        } else {
            File imageFile = new File(imageUri.getPath());
            if (imageFile.exists()) {
                degrees = getRotationFromExif(imageFile);
            } else {
                degrees = 0;
            }
        }
        return degrees;
    }

    /**
     * Returns the first row's orientation as a float; no row or a value that does not parse as a
     * number gives 0.
     */
    private static final float getRotationFromGallery(Uri uri)
    {
        Cursor cursor = ApplicationHolder.getApplication().getContentResolver().query(uri, new String[]{"orientation"}, null, null, null);
        float ori = 0;
        if (cursor != null && cursor.moveToNext()) {
            try {
                ori = Float.parseFloat(cursor.getString(0));
            } catch (NumberFormatException e) {
                Log.w("ImageFileUtil", "failed parse float. orientation=" + cursor.getString(0));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return ori;
    }

    /**
     * Maps the standard EXIF orientation codes 3, 6 and 8 to 180, 90 and 270 degrees. Mirrored
     * codes, a missing tag and read errors all give 0.
     */
    public static final float getRotationFromExif(File file)
    {
        float degrees = 0.0f;
        try {
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            long imageSize = exifInterface.getAttributeInt("ImageLength", -1);
            if (imageSize <= 0) {
                imageSize = file.length();
            }
            switch (exifInterface.getAttributeInt("Orientation", 0)) {
                case 3:
                    degrees = 180.0f;
                    break;
                case 6:
                    degrees = 90.0f;
                    break;
                case 8:
                    degrees = 270.0f;
                    break;
                default:
                    degrees = 0.0f;
                    break;
            }
        } catch (IOException e) {
            // ignore
        }
        return degrees;
    }
}
