/*
 * Runs one package download off the main thread. It empties the package's directory, fetches
 * <product>/<version>/android.zip over HTTP into the package's zip file, unpacks it into the
 * directory, deletes the zip and reloads the package's resources. When the package has a channel
 * id, the new version and file names are then stored in the main database. Any exception,
 * including the one checkCancelled raises after a cancel, ends the run with false, and
 * onPostExecute hands the result to the listener.
 */
package jp.quatenex.line.android.activity.channel.navigationbar;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.quatenex.line.android.AppConfig;
import unnamed.StringUtils;
import unnamed.HttpConnections;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ContactDao;
import unnamed.DeviceInfoUtil;
import unnamed.FileUtil;
import unnamed.LimitedZipInputStream;

public final class ResourceDownloadTask extends AsyncTask<NavigationBarResourcePackage, Void, Boolean>
{
    /**
     * Must be non-null, since onPostExecute calls it unconditionally.
     */
    private DownloadCallback listener;
    /**
     * Set at the start of doInBackground; extractZip reads it, so extraction cannot run before
     * that.
     */
    private NavigationBarResourcePackage resource;

    public ResourceDownloadTask(DownloadCallback downloadCallback)
    {
        listener = downloadCallback;
    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel, so the listener hears nothing
     * about a cancelled download.
     */
    @Override
    protected final void onCancelled()
    {
    }

    @Override
    protected final void onPostExecute(Boolean result)
    {
        listener.onDownloadFinished(result.booleanValue());
    }

    /**
     * Turns a cancel request into an exception, so each long loop aborts by unwinding through the
     * callers' cleanup blocks.
     */
    private void checkCancelled() throws Exception
    {
        if (isCancelled())
            throw new Exception();
    }

    /**
     * Streams to end of input through a 10 KB buffer and checks for cancellation before each
     * write; an abort leaves partial output, which callers delete. Neither stream is closed here.
     */
    private final void copy(InputStream inputStream, OutputStream outputStream)
        throws Exception
    {
        byte[] buffer = new byte[10240];
        while (true)
        {
            int read = inputStream.read(buffer, 0, buffer.length);
            if (read == -1)
                break;
            checkCancelled();
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Unpacks every file entry into the product directory and creates parent directories for
     * nested names; directory entries themselves are skipped. The zip is deleted in the finally
     * block whether extraction succeeds or not, so a failed run must download again.
     */
    private void extractZip() throws Exception
    {
        checkCancelled();
        File zipFile = resource.getZipFile();
        if ((zipFile == null) || (!zipFile.exists()))
            throw new IOException("not exists file.(path=" + (zipFile == null ? "null" : zipFile.getAbsolutePath()) + ")");
        if (!zipFile.isFile())
            throw new IOException("not available file.(path=" + zipFile.getAbsolutePath() + ")");
        if (!zipFile.canRead())
            throw new IOException("cannot read file.(path=" + zipFile.getAbsolutePath() + ")");
        ZipInputStream zipInputStream = null;
        try
        {
            zipInputStream = new LimitedZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)), resource.getDirectory(false));
            while (true)
            {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null)
                    break;
                checkCancelled();
                if (entry.isDirectory())
                    continue;
                String name = entry.getName();
                // An entry that fails stops the extraction, and the task reports failure.
                try
                {
                    File directory = resource.getDirectory(true);
                    // With directory /c/nativebar/p, entry "../q/a.png" resolves to
                    // /c/nativebar/q/a.png and is rejected below; the appended separator also
                    // rejects /c/nativebar/p2/a.png, which shares the plain prefix.
                    File entryFile = new File(directory, name);
                    // Entries must not point outside the resource directory.
                    if ((directory != null) && (!entryFile.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)))
                        throw new IOException("invalid entry. name=" + name);
                    // An existing file is replaced. If the delete fails, the extraction stops.
                    if ((entryFile.exists()) && (!entryFile.delete()))
                        throw new IOException("failed delete file. path=" + entryFile.getAbsolutePath());
                    File parent = entryFile.getParentFile();
                    if ((parent != null) && (!parent.isDirectory()) && (!parent.mkdirs()))
                        throw new IOException("failed create directory. path=" + parent.getAbsolutePath());
                    FileOutputStream fileOutputStream = null;
                    try
                    {
                        fileOutputStream = new FileOutputStream(entryFile);
                        copy(zipInputStream, fileOutputStream);
                        fileOutputStream.flush();
                    }
                    catch (Exception e)
                    {
                        // Removes the partial file, so a cancelled or failed entry leaves nothing
                        // half-written.
                        entryFile.delete();
                        throw e;
                    }
                    finally
                    {
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                        zipInputStream.closeEntry();
                    }
                }
                catch (Exception e)
                {
                    throw e;
                }
            }
        }
        finally
        {
            try
            {
                zipInputStream.close();
            }
            finally
            {
                if (zipFile != null)
                    zipFile.delete();
            }
        }
    }

    @Override
    protected final Boolean doInBackground(NavigationBarResourcePackage... params)
    {
        Boolean success = Boolean.valueOf(false);
        resource = params[0];
        try
        {
            File directory = resource.getDirectory(true);
            // Old files are removed before the download, so a failed run leaves the directory
            // empty and a later refresh downloads again.
            FileUtil.clearDirectory(directory);
            checkCancelled();
            File zipFile = resource.getZipFile();
            // With no zip path the download is skipped, but extractZip then throws and the run
            // returns false.
            if (zipFile != null)
            {
                HttpURLConnection connection = null;
                BufferedOutputStream outputStream = null;
                try
                {
                    String baseUrl;
                    if (AppConfig.isAlphaOrBeta())
                        baseUrl = "https://dl.resources-beta.example/products/";
                    else
                        baseUrl = "https://dl.resources.example/products/";
                    // For product "foo" at version 3 this is the base followed by
                    // "foo/3/android.zip"; alpha and beta builds use the beta base.
                    String url = baseUrl + resource.getProductName() + "/" + resource.getVersion() + "/android.zip";
                    if ((zipFile.exists()) && (!zipFile.delete()))
                        throw new IOException("failed delete file. path=" + zipFile.getAbsolutePath());
                    outputStream = new BufferedOutputStream(new FileOutputStream(zipFile));
                    try
                    {
                        try
                        {
                            checkCancelled();
                            connection = HttpConnections.get(url, 20000, 60000, DeviceInfoUtil.getPackageVersion(), null);
                            connection.connect();
                            int responseCode = connection.getResponseCode();
                            // Any status other than 200 fails the download, and the partial zip is
                            // then deleted.
                            if (responseCode != 200)
                                throw new IOException("ResponseCode is not OK. responseCode=" + responseCode);
                            connection.getContentLength();
                            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                            try
                            {
                                copy(inputStream, outputStream);
                            }
                            finally
                            {
                                inputStream.close();
                            }
                        }
                        catch (Exception e)
                        {
                            if ((zipFile != null) && (zipFile.exists()))
                                zipFile.delete();
                            throw e;
                        }
                    }
                    finally
                    {
                        if (connection != null)
                            connection.disconnect();
                    }
                    // Flushed only after a full copy; close errors in the finally block are
                    // ignored.
                    outputStream.flush();
                }
                catch (Exception e)
                {
                    if ((zipFile != null) && (zipFile.exists()))
                        zipFile.delete();
                    throw e;
                }
                finally
                {
                    if (outputStream != null)
                    {
                        try
                        {
                            outputStream.close();
                        }
                        catch (IOException e)
                        {
                        }
                    }
                }
            }
            extractZip();
            // Passing a null callback loads the freshly extracted files without starting another
            // download, and false skips the fileList check.
            resource.refresh(null, false);
            if (StringUtils.isNotEmpty(resource.getChannelId()))
            {
                SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);
                // Records the version and the comma-joined names of the extracted files for the
                // channel.
                ContactDao.getInstance().updateResourceInfo(database, resource.getChannelId(), resource.getVersion(), resource.getFileNames());
            }
            // Reached only when every step above completed without throwing.
            success = Boolean.valueOf(true);
        }
        catch (Exception e)
        {
            // Any failure, including cancellation, is reported as an unsuccessful download.
        }
        return success;
    }
}
