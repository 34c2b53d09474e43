package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * A ZipInputStream that caps the number of entries and the total uncompressed bytes read. It also
 * rejects entry names that resolve outside the extraction folder (the working directory unless one
 * is given).
 */
public final class LimitedZipInputStream extends ZipInputStream {
    private final int maxEntries;
    private final int maxTotalBytes;
    private int entryCount;
    private int totalBytesRead;
    private File directory = new File(".");

    public LimitedZipInputStream(InputStream stream) {
        // The defaults are 8192 entries and 520093696 bytes, which is 496 MiB.
        this(stream, 8192, 520093696);
    }

    public LimitedZipInputStream(InputStream stream, File directory) {
        this(stream);
        this.directory = directory;
    }

    public LimitedZipInputStream(InputStream stream, int maxEntries, int maxTotalBytes) {
        super(stream);
        this.maxEntries = maxEntries;
        this.maxTotalBytes = maxTotalBytes;
    }

    @Override
    public final ZipEntry getNextEntry() throws IOException {
        // The count goes up only after an entry is read, so the call that returns null after the
        // last allowed entry does not throw.
        ZipEntry entry = super.getNextEntry();
        if (entry == null) {
            return null;
        }
        entryCount = entryCount + 1;
        if (entryCount > maxEntries) {
            throw new ZipException("Too many zip entries. Over " + maxEntries + " entries.");
        }
        // Reject entry names that resolve outside the extraction folder
        String name = entry.getName();
        File entryFile = new File(directory, name);
        String path = entryFile.getCanonicalPath();
        String rootPath = directory.getCanonicalPath();
        // The separator keeps a sibling such as dir2 from matching dir.
        if (!rootPath.endsWith(File.separator)) {
            rootPath = rootPath + File.separator;
        }
        if (!(path + File.separator).startsWith(rootPath)) {
            throw new ZipException("Unexpected directory traversal in a zip entry: " + name);
        }
        return entry;
    }

    @Override
    public final int read() throws IOException {
        byte[] single = new byte[1];
        int result = super.read(single, 0, 1) == -1 ? -1 : single[0] & 0xff;
        if (result == -1) {
            return result;
        }
        totalBytesRead = totalBytesRead + 1;
        if (totalBytesRead > maxTotalBytes) {
            throw new ZipException("Too big total uncompressed bytes. Over " + maxTotalBytes + " bytes.");
        }
        return result;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int count = super.read(buffer, 0, buffer.length);
        // The check runs after the read, so the bytes that cross the limit are already in the
        // buffer when it throws.
        totalBytesRead = totalBytesRead + count;
        if (totalBytesRead > maxTotalBytes) {
            throw new ZipException("Too big total uncompressed bytes. Over " + maxTotalBytes + " bytes.");
        }
        return count;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        totalBytesRead = totalBytesRead + count;
        if (totalBytesRead > maxTotalBytes) {
            throw new ZipException("Too big total uncompressed bytes. Over " + maxTotalBytes + " bytes.");
        }
        return count;
    }
}
