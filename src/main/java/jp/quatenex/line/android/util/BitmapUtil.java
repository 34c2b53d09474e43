/*
 * Converts bitmaps, including drawable resources, to PNG bytes and renders byte arrays as
 * lowercase hex strings. getDrawableResourceBytes takes the bitmap out of a drawable resource and
 * passes it to compressBitmapToPng; toHexString works on its own.
 */
package jp.quatenex.line.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtil
{
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                                                  'a', 'b', 'c', 'd', 'e', 'f'};
    private static byte[] compressBitmapToPng(final Bitmap bitmap)
    {
        final byte[] bytes;
        if (bitmap != null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
            try {
                baos.close();
            } catch (final IOException e) {
            }
        } else {
            bytes = null;
        }
        return bytes;
    }

    public static final byte[] getDrawableResourceBytes(final Context context, final int id)
    {
        try {
            // The cast fails for drawables that are not BitmapDrawable; that and a missing
            // resource are caught, logged and returned as null.
            return compressBitmapToPng(((BitmapDrawable)context.getResources().getDrawable(id)).getBitmap());
        } catch (Exception e) {
            Log.e(BitmapUtil.class.getSimpleName(), "can't convert drawable resource to byte array !", e);
            return null;
        }
    }

    public static String toHexString(final byte[] buf)
    {
        if (buf == null) {
            return null;
        }

        // Two hex characters per byte; a null array gives null and an empty one gives an empty
        // string.
        char[] chars = new char[2 * buf.length];

        for (int i = 0; i < buf.length; ++i) {
            // Masking with 0xFF drops sign extension, so byte -1 becomes 255 and prints as ff,
            // high nibble first.
            int n = buf[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[n >>> 4];
            chars[1 + i * 2] = HEX_DIGITS[n & 0xF];
        }

        return new String(chars);
    }
}
