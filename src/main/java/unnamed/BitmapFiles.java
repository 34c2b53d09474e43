/*
 * Resizes, filters, rotates and saves bitmaps, and copies files or content URIs to disk. Each
 * bitmap transform builds a new bitmap and recycles the input when a different object comes back,
 * so a caller must drop the bitmap it passed in and keep only the returned one. The two save
 * methods compress to a timestamped path under the given directory, recycle the bitmap whether or
 * not the write worked, and return a file URI or null. File copies swallow their errors, and
 * copyUriToFile deletes a partial output and returns null when anything fails.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public final class BitmapFiles
{
    /**
     * Picks the limit passed to scaleBitmap by memory tier: 800 when LargeHeapTier reports low
     * memory, otherwise 1280.
     */
    public static Bitmap scaleForUpload(Bitmap sourceBitmap)
    {
        Bitmap result;
        if (LargeHeapTier.isLowMemory())
            result = scaleBitmap(sourceBitmap, 800);
        else
            result = scaleBitmap(sourceBitmap, 1280);
        return result;
    }

    /**
     * Scales to the width and height pair from calculateScaledSize with filtering off.
     * createScaledBitmap may hand back the source itself when nothing changes, so the equals check
     * keeps the source alive in that case; otherwise the source is recycled and must not be
     * touched again.
     */
    private static Bitmap scaleBitmap(Bitmap sourceBitmap, int limitSize)
    {
        int newSize[] = BitmapHelper.calculateScaledSize(sourceBitmap.getWidth(), sourceBitmap.getHeight(), limitSize);
        Bitmap resultBitmap = Bitmap.createScaledBitmap(sourceBitmap, newSize[0], newSize[1], false);
        if (!sourceBitmap.equals(resultBitmap) && !sourceBitmap.isRecycled()) sourceBitmap.recycle();
        return resultBitmap;
    }

    public static Bitmap applyFilter(Bitmap sourceBmp, StillImageFilter filter)
    {
        // Makes an immutable ARGB_8888 copy before filtering; once a distinct copy exists the
        // input is recycled, so from here on only resultBmp is valid.
        Bitmap resultBmp = sourceBmp.copy(Bitmap.Config.ARGB_8888, false);
        if (!sourceBmp.equals(resultBmp) && !sourceBmp.isRecycled()) sourceBmp.recycle();

        new FilterRenderer();
        Bitmap filteredBmp = FilterRenderer.apply(resultBmp, filter);
        // The intermediate copy is freed only when the filter returned another bitmap; if the
        // filter returned the copy itself, that copy is the result and must stay alive.
        if (!filteredBmp.equals(resultBmp) && !resultBmp.isRecycled())
            resultBmp.recycle();
        return filteredBmp;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate)
    {
        // Follows the same ownership rule as scaling: the input is recycled unless rotate returned
        // the very same object.
        Bitmap rotatedBitmap = BitmapHelper.rotate(bitmap, rotate);
        if (!bitmap.equals(rotatedBitmap) && !bitmap.isRecycled())
            bitmap.recycle();
        return rotatedBitmap;
    }


    /**
     * Copies the whole source through transferTo, starting at offset 0 and running for the source
     * channel's size. It returns nothing and only prints IOExceptions, including a missing source
     * file, so callers see no failure signal.
     */
    public static void copyFile(String srcFile, String dstFile)
    {
        FileInputStream in = null;
        FileOutputStream out = null;
        try
        {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(dstFile);
            FileChannel inCh = in.getChannel();
            FileChannel outCh = out.getChannel();
            inCh.transferTo(0, inCh.size(), outCh);
            // Closes the channels and streams on the normal path; the finally block closes the
            // streams again so they are also closed when an exception skips these lines.
            IoUtils.closeQuietly(outCh);
            IoUtils.closeQuietly(inCh);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (out != null) IoUtils.closeQuietly(out);
            if (in != null) IoUtils.closeQuietly(in);
        }
    }

    /**
     * Writes the bitmap as JPEG to "destDir/tmp_<millis>" with no suffix and returns its file URI,
     * or null when compression throws. The bitmap is recycled after the attempt in both cases.
     */
    public static Uri saveBitmapAsJpeg(String destDir, Bitmap bitmap)
    {
        Uri result = null;
        String targetPath = makeTempPath(destDir, "");
        try
        {
            BitmapHelper.compressToFile(bitmap, Bitmap.CompressFormat.JPEG, targetPath);
            if (!StringUtils.isEmpty(targetPath))
                result = Uri.fromFile(new File(targetPath));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (!bitmap.isRecycled()) bitmap.recycle();
        return result;
    }

    /**
     * Works like saveBitmapAsJpeg, except that a camera-end source gets "_direct" appended, e.g.
     * "tmp_123_direct" instead of "tmp_123".
     */
    public static Uri saveBitmapForAlbum(String destDir, Bitmap bitmap, AlbumSource source)
    {
        String targetPath = "";
        Uri result = null;
        if (source == AlbumSource.ALBUM_CAMERA_END)
            targetPath = makeTempPath(destDir, "_direct");
        else
            targetPath = makeTempPath(destDir, "");
        try
        {
            BitmapHelper.compressToFile(bitmap, Bitmap.CompressFormat.JPEG, targetPath);
            if (!StringUtils.isEmpty(targetPath))
                result = Uri.fromFile(new File(targetPath));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (!bitmap.isRecycled()) bitmap.recycle();
        return result;
    }

    /**
     * Builds destDir + "/tmp_" + current milliseconds + fileName, so paths are unique only down to
     * the millisecond; two calls in the same millisecond with the same suffix yield the same path.
     */
    public static String makeTempPath(String destDir, String fileName)
    {
        return (new StringBuilder()).append(destDir).append("/").append("tmp_").append(System.currentTimeMillis()).append(fileName).toString();
    }

    /**
     * Opens the URI string through the content resolver and copies it into outputFile, replacing
     * any existing file. Returns the absolute path on success; any exception deletes the partial
     * output and returns null.
     */
    public static String copyUriToFile(ContentResolver contentResolver, String path, File outputFile)
    {
        InputStream is;
        FileOutputStream output = null;
        File createdFile = null;
        is = null;
        try
        {
            is = contentResolver.openInputStream(Uri.parse(path));
            if (outputFile.exists()) outputFile.delete();
            outputFile.createNewFile();
            output = new FileOutputStream(outputFile);
            copyStream(is, output);
            // Set only after copyStream completes, so it also serves as the success flag for the
            // return value.
            createdFile = outputFile;
        }
        catch (Exception exc)
        {
            if (outputFile.exists()) outputFile.delete();
        }
        finally
        {
            // copyStream has already closed both streams on its own path; these closes cover
            // failures that happen before it runs, such as createNewFile throwing after the input
            // opened.
            if (is != null) try
            {
                is.close();
            }
            catch (IOException e) {};
            if (output != null) try
            {
                output.close();
            }
            catch (IOException e) {};
        }
        return createdFile == null ? null : createdFile.getAbsolutePath();
    }

    /**
     * Copies in 16 KB chunks until read returns -1 and skips zero-length reads. Both streams are
     * closed in every case, so callers must not reuse them, and an IOException is rethrown after
     * the closes.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException
    {
        byte[] buffer = new byte[16384];
        try
        {
            int bytesRead = 0;
            while ((bytesRead = input.read(buffer)) != -1)
                if (bytesRead > 0) output.write(buffer, 0, bytesRead);
        }
        catch (IOException exc)
        {
            throw exc;
        }
        finally
        {
            try
            {
                input.close();
            } catch (Exception e) {}
            try
            {
                output.close();
            } catch (Exception e) {}
        }
        return;
    }
}
