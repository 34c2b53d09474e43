/*
 * Orders files oldest first by modification time, so sorting puts deletion candidates first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator
    implements Comparator
{

    @Override
    public final int compare(Object o1, Object o2)
    {
        File f1 = (File)o1;
        File f2 = (File)o2;
        long diff = f1.lastModified() - f2.lastModified();
        // Maps the sign instead of casting the long difference to int, which could overflow.
        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
    }
}
