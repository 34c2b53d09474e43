/*
 * Manages one product's navigation bar resources in the app cache under channel/nativebar, as an
 * unpacked directory named after the product plus a sibling .zip used during download. refresh
 * decides whether the unpacked files can be used: it either calls loadResources to build a
 * NavigationBarResource from them or hands off to startDownload. startDownload runs a
 * ResourceDownloadTask that refills the directory and then calls refresh again without a callback.
 * The fileList set from outside is what refresh checks the directory against, and getFileNames
 * produces the same comma-joined format from disk.
 */
package jp.quatenex.line.android.activity.channel.navigationbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.AsyncTaskUtils;
import unnamed.FileUtil;
import unnamed.MovieException;

public final class NavigationBarResourcePackage
{
    /**
     * Only the download task reads this; when it is non-empty, the task records the version and
     * file names in the database.
     */
    private final String channelId;
    /**
     * Comma-separated names the directory may contain; null turns off the file check in refresh.
     */
    private String fileList;
    private final String productName;
    /**
     * Last task started by startDownload; it is kept after it finishes, which decides whether a
     * new one may start.
     */
    private ResourceDownloadTask downloadTask;
    /**
     * Null until loadResources succeeds; each successful load replaces it with a new object.
     */
    private NavigationBarResource resources;
    private final int version;

    public NavigationBarResourcePackage(String channelId, String productName, int version)
    {
        this.channelId = channelId;
        this.productName = productName;
        this.version = version;
    }

    public final String getChannelId()
    {
        return channelId;
    }

    public final String getProductName()
    {
        return productName;
    }

    public final int getVersion()
    {
        return version;
    }

    public final void setFileList(String fileNames)
    {
        fileList = fileNames;
    }

    /**
     * Returns true only when the product directory exists and lists at least one entry; a missing
     * or empty directory leaves the previous resources untouched. Each file is routed by name, so
     * "home_bg_header.9.png" becomes the base background, colors.json supplies text styles, and a
     * name matching no suffix is added as a plain file.
     */
    public final boolean loadResources()
    {
        File directory = getDirectory(false);
        boolean loaded = false;
        if (directory != null)
        {
            boolean exists = directory.exists();
            loaded = false;
            if (exists)
            {
                File[] files = directory.listFiles();
                int count = files.length;
                loaded = false;
                if (count != 0)
                {
                    resources = new NavigationBarResource(productName);
                    int length = files.length;
                    int index = 0;
                    while (index < length)
                    {
                        File file = files[index];
                        // The suffix tests do not overlap: "_btn_default.9.png" needs ".9.png"
                        // right after "default", so "x_btn_default_press.9.png" reaches the
                        // pressed branch.
                        if ("colors.json".equals(file.getName()))
                            parseColors(file, resources);
                        else if (file.getName().contains("_bg_header.9.png"))
                            resources.setBaseBackground(file);
                        else if (file.getName().contains("_btn_default.9.png"))
                            resources.setNormalBackground(file);
                        else if (file.getName().contains("_btn_default_press.9.png"))
                            resources.setPressedBackground(file);
                        else if (file.getName().contains("_btn_default_dim.9.png"))
                            resources.setDisabledBackground(file);
                        else
                            resources.addFile(file);
                        index++;
                    }
                    loaded = true;
                }
            }
        }
        return loaded;
    }

    /**
     * Reads the whole file into memory in 16 KB chunks and decodes it with the platform default
     * charset. A read failure is only logged and leaves json null, so no style is applied. Keys
     * missing inside either object reach the style setters as empty strings, or NaN for size, per
     * org.json's opt methods.
     */
    private static boolean parseColors(File colorsFile, NavigationBarResource navigationBarResource)
    {
        String json = null;
        byte[] buffer = new byte[16384];
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileInputStream fileInputStream = null;
        try
        {
            fileInputStream = new FileInputStream(colorsFile);
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true)
            {
                int read = fileInputStream.read(buffer);
                if (read == -1)
                    break;
                if (read > 0)
                    byteArrayOutputStream.write(buffer, 0, read);
            }
            json = new String(byteArrayOutputStream.toByteArray());
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fileInputStream != null)
                try
                {
                    fileInputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            if (byteArrayOutputStream != null)
                try
                {
                    byteArrayOutputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
        }
        if (json != null)
        {
            try
            {
                // Invalid JSON fails here, so it is logged and neither style is applied.
                JSONObject root = new JSONObject(json);
                JSONObject buttonTextColor = root.optJSONObject("buttonTextColor");
                if (buttonTextColor != null)
                    navigationBarResource.applyTitleStyle(buttonTextColor.optString("normal"), buttonTextColor.optString("select"), buttonTextColor.optString("dimmed"), buttonTextColor.optString("shadow"), (float)buttonTextColor.optDouble("size"), buttonTextColor.optString("shadowOffset"), buttonTextColor.optString("bold"));
                JSONObject titleTextColor = root.optJSONObject("titleTextColor");
                if (titleTextColor != null)
                    navigationBarResource.applyButtonStyle(titleTextColor.optString("normal"), titleTextColor.optString("shadow"), (float)titleTextColor.optDouble("size"), titleTextColor.optString("shadowOffset"), titleTextColor.optString("bold"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Resolves <cache>/channel/nativebar/<productName>. The two parent directories are always
     * ensured, but the product directory is created only when create is true, so with false the
     * returned File may not exist. A MovieException from the file helpers is logged and yields
     * null; other exceptions propagate.
     */
    public final File getDirectory(boolean create)
    {
        try
        {
            File cacheDirectory = FileUtil.getCacheDirectory(ApplicationHolder.getApplication(), null);
            File channelDirectory = new File(cacheDirectory, "channel");
            FileUtil.ensureDirectory(channelDirectory, false);
            File nativebarDirectory = new File(channelDirectory, "nativebar");
            FileUtil.ensureDirectory(nativebarDirectory, false);
            File productDirectory = new File(nativebarDirectory, productName);
            if (create)
                FileUtil.ensureDirectory(productDirectory, false);
            return productDirectory;
        }
        catch (Exception e)
        {
            if (!(e instanceof MovieException))
                throw e;
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same parent chain as getDirectory, but the archive sits beside the product
     * directory as <productName>.zip, so clearing the directory never touches it; the file itself
     * is not created here.
     */
    public final File getZipFile()
    {
        try
        {
            File cacheDirectory = FileUtil.getCacheDirectory(ApplicationHolder.getApplication(), null);
            File channelDirectory = new File(cacheDirectory, "channel");
            FileUtil.ensureDirectory(channelDirectory, false);
            File nativebarDirectory = new File(channelDirectory, "nativebar");
            FileUtil.ensureDirectory(nativebarDirectory, false);
            File zipFile = new File(nativebarDirectory, productName + ".zip");
            return zipFile;
        }
        catch (Exception e)
        {
            if (!(e instanceof MovieException))
                throw e;
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins entry names with commas in listFiles order, which is unspecified, so a.png and
     * colors.json give "a.png,colors.json" or the reverse. Returns null when the directory is
     * unavailable or cannot be listed, and an empty string when it is empty.
     */
    public final String getFileNames()
    {
        File directory = getDirectory(false);
        String fileNames = null;
        if (directory != null)
        {
            File[] files = directory.listFiles();
            if (files == null)
                return null;
            StringBuilder builder = new StringBuilder();
            int length = files.length;
            int index = 0;
            while (index < length)
            {
                File file = files[index];
                if (builder.length() > 0)
                    builder.append(",");
                builder.append(file.getName());
                index++;
            }
            fileNames = builder.toString();
        }
        return fileNames;
    }

    public final NavigationBarResource getResources()
    {
        return resources;
    }

    /**
     * Returns true only when it loads resources itself; a missing directory or a started download
     * yields false, and the download outcome reaches the caller only through downloadCallback.
     * With a null callback, as the download task passes, this only loads and never downloads.
     */
    public final boolean refresh(DownloadCallback downloadCallback, boolean checkFileList)
    {
        File directory = getDirectory(false);
        boolean loaded = false;
        if (directory != null)
            if (!directory.exists())
            {
                if (downloadCallback != null)
                    startDownload(downloadCallback, false);
            }
            else
            {
                // An empty directory, such as one left by a failed download, skips straight to
                // downloading.
                if (directory.listFiles().length != 0)
                {
                    if (!checkFileList)
                        return loadResources();
                    boolean upToDate = true;
                    // The check runs one way: every file on disk must be named in fileList, but
                    // names with no file are ignored. With fileList "a.png,colors.json" and a.png
                    // plus b.png on disk, b.png fails the check and a download starts.
                    if (fileList != null)
                    {
                        String[] names = fileList.split(",");
                        ArrayList nameList = new ArrayList();
                        int count = names.length;
                        int index = 0;
                        while (index < count)
                        {
                            String name = names[index];
                            nameList.add(name);
                            index++;
                        }
                        File currentDirectory = getDirectory(false);
                        File[] files;
                        if (currentDirectory == null)
                            files = null;
                        else
                            files = currentDirectory.listFiles();
                        if (files != null)
                        {
                            int length = files.length;
                            int fileIndex = 0;
                            while (fileIndex < length)
                            {
                                if (!nameList.contains(files[fileIndex].getName()))
                                {
                                    upToDate = false;
                                    break;
                                }
                                fileIndex++;
                            }
                        }
                        else
                            upToDate = false;
                    }
                    if (upToDate)
                        return loadResources();
                }
                if (downloadCallback != null)
                    startDownload(downloadCallback, false);
            }
        return loaded;
    }

    /**
     * Does nothing while the held task is running, so a callback passed then is dropped. Without
     * restart, a finished task is still held and blocks a new one; restart clears it, so a fresh
     * task runs with this package as its only parameter.
     */
    public final void startDownload(DownloadCallback downloadCallback, boolean restart)
    {
        if ((downloadTask == null) || (!AsyncTaskUtils.isTaskRunning(downloadTask)))
        {
            if (restart)
                downloadTask = null;
            if (downloadTask == null)
            {
                downloadTask = new ResourceDownloadTask(downloadCallback);
                downloadTask.execute(new NavigationBarResourcePackage[] { this });
            }
        }
    }
}
