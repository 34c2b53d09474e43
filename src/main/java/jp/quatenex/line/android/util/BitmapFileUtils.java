package jp.quatenex.line.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.MovieException;

public final class BitmapFileUtils
{
    /**
     * Writes the bitmap as a JPEG named name + ".jpg" into the app's external cache directory, so
     * other apps can read it when it is shared.
     */
    public static File saveToFile(Context context, Bitmap bitmap, String name) throws MovieException
    {
        File dir = context.getExternalCacheDir();
        if (dir == null)
        {
            throw new MovieException("external storage not available", null);
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e)
        {
            throw new MovieException(e.getMessage(), e);
        } finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                } catch (IOException e)
                {
                }
            }
        }
    }
}
