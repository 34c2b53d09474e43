/*
 * Lists writable secondary storage mount points by intersecting vold-managed mounts from
 * /proc/mounts with mount points declared in /system/etc/vold.fstab; listStorageVolumes calls the
 * helpers in order, and each edits the lists in place.
 */
package jp.quatenex.line.android.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

public final class StorageVolumes
{
    /**
     * Takes vold mounts from /proc/mounts, keeps those also listed in vold.fstab, drops unwritable
     * ones, then drops the primary /mnt/sdcard. Example: both files list /mnt/sdcard and
     * /mnt/ext, and both are writable, giving [/mnt/ext].
     */
    public static ArrayList listStorageVolumes()
    {
        ArrayList mountedVolumes = new ArrayList();
        ArrayList fstabVolumes = new ArrayList();
        addMountedVolumes(mountedVolumes);
        addFstabVolumes(fstabVolumes);
        removeUnmountedVolumes(mountedVolumes, fstabVolumes);
        removeUnwritableVolumes(mountedVolumes);

        // remove the top
        if (mountedVolumes.size() > 0 && "/mnt/sdcard".equals(mountedVolumes.get(0)))
        {
            // /mnt/sdcard is at index 0 here only if it passed the writability check; otherwise
            // index 0 holds a secondary volume, which the equals test keeps.
            mountedVolumes.remove(0);
        }

        return mountedVolumes;
    }

    /**
     * Always seeds /mnt/sdcard first, then adds the second space-separated field of each line
     * starting with /dev/block/vold/; for example, a line "/dev/block/vold/x /mnt/ext vfat ..."
     * adds /mnt/ext. Any exception, such as a missing file or a line with one field, is printed
     * and stops reading, keeping what was already added.
     */
    private static void addMountedVolumes(ArrayList list)
    {
        list.add("/mnt/sdcard");
        Scanner scanner = null;
        try
        {
            scanner = new Scanner(new File("/proc/mounts"));
            while (scanner.hasNext())
            {
                String line = scanner.nextLine();
                if (line.startsWith("/dev/block/vold/"))
                {
                    String[] fields = line.split(" ");
                    final String mountPoint = fields[1];
                    if (!mountPoint.equals("/mnt/sdcard"))
                    {
                        list.add(mountPoint);
                    }
                }
            }
            scanner.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (scanner != null)
            {
                scanner.close();
            }
        }
    }

    /**
     * Likewise seeds /mnt/sdcard, then takes the third field of each dev_mount line and cuts it at
     * the first colon; for example, "dev_mount ext /mnt/ext:auto ..." yields /mnt/ext.
     */
    private static void addFstabVolumes(ArrayList list)
    {
        list.add("/mnt/sdcard");
        Scanner scanner = null;
        try
        {
            scanner = new Scanner(new File("/system/etc/vold.fstab"));
            while (scanner.hasNext())
            {
                String line = scanner.nextLine();
                if (line.startsWith("dev_mount"))
                {
                    String[] fields = line.split(" ");
                    String mountPoint = fields[2];
                    if (mountPoint.contains(":"))
                    {
                        mountPoint = mountPoint.substring(0, mountPoint.indexOf(":"));
                    }
                    if (!mountPoint.equals("/mnt/sdcard"))
                    {
                        list.add(mountPoint);
                    }
                }
            }
            scanner.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (scanner != null)
            {
                scanner.close();
            }
        }
    }

    /**
     * Keeps only mounted entries that are also in the fstab list, compared with equals;
     * /mnt/sdcard always survives this step because both lists are seeded with it. fstabVolumes is
     * emptied afterwards.
     */
    private static void removeUnmountedVolumes(ArrayList mountedVolumes, ArrayList fstabVolumes)
    {
        for (int i = 0; i < mountedVolumes.size(); ++i)
        {
            if (!fstabVolumes.contains(mountedVolumes.get(i)))
            {
                mountedVolumes.remove(i);
                // Steps back after a removal so the element shifted into index i is checked too.
                i--;
            }
        }
        fstabVolumes.clear();
    }

    private static void removeUnwritableVolumes(ArrayList list)
    {
        for (int i = 0; i < list.size(); ++i)
        {
            final String path = (String) list.get(i);
            File file = new File(path);
            // Entries that are missing, are not directories or are not writable by this process
            // are removed, with the same step-back as above.
            if (!file.exists() || !file.isDirectory() || !file.canWrite())
            {
                list.remove(i);
                i--;
            }
        }
    }
}
