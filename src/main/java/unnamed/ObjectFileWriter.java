/*
 * Serializes an object with Java serialization and writes the bytes to "<destPath>_temp", then
 * renames the temp file onto destPath, so destPath changes only at the rename step. Returns true
 * only when the rename succeeds; any exception is printed and yields false.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class ObjectFileWriter
{
    public static boolean writeObjectToFile(String destPath, Object object)
    {
        boolean success = false;
        FileOutputStream fileOut = null;
        try
        {
            // Only '/' counts as a separator: for "a/b/c" the parent "a/b" is created if missing,
            // and a path without '/' skips this step.
            int slash = destPath.lastIndexOf("/");
            if (-1 != slash)
            {
                String parentPath = destPath.substring(0, slash);
                File parent = new File(parentPath);
                if (!parent.exists())
                    parent.mkdirs();
            }
            File tempFile = new File((new StringBuilder()).append(destPath).append("_temp").toString());
            if (!tempFile.exists())
                tempFile.createNewFile();
            // The whole object is serialized in memory, so a serialization failure throws before
            // the temp file is opened for writing.
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
            objectOut.writeObject(object);
            byte bytes[] = byteOut.toByteArray();
            byte myBytes[] = bytes;
            ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
            byteBuffer.put(myBytes);
            // clear() puts position back to 0 and limit at capacity after the put; since capacity
            // equals the byte count (e.g. 120), the write sends bytes 0 to 119.
            byteBuffer.clear();
            fileOut = new FileOutputStream(tempFile);
            FileChannel channel = fileOut.getChannel();
            channel.write(byteBuffer);
            fileOut.close();
            File destFile = new File(destPath);
            // If the rename fails, the temp file is deleted and false is returned.
            success = tempFile.renameTo(destFile);
            if (!success)
                tempFile.delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // fileOut may still be null or already closed here; either exception is ignored.
                fileOut.close();
            }
            catch (Exception e1) { }
        }
        return success;
    }
}
