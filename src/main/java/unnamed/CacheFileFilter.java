package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Cache entries the trimmer may remove: everything except the ".nomedia" marker.
 */
final class CacheFileFilter
    implements FileFilter
{

    @Override
    public final boolean accept(File file)
    {
        return !".nomedia".equals(file.getName());
    }
}
