/*
 * Starts one background upload per image URI and tags each with a name built from the user id, the
 * session id and the current millisecond. uploadUri and uploadAll set pendingCount before they
 * start any task, and each UploadTask receives this uploader and its name. resolvePath turns a URI
 * into a file path by reading the "_data" column through the content resolver. When the resolver
 * returns no cursor it falls back to the URI's own path, and when the cursor has no row it falls
 * back to a copy in the file cache.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.obs.FileCache;

import unnamed.AppContext;

public final class AttachmentUploader
{
    Context context;
    UploadListener callback;
    /**
     * Number of uploads started by the latest uploadUri or uploadAll call; each call overwrites it
     * rather than adding to it.
     */
    int pendingCount;
    /** The images whose upload failed, for a retry. */
    final ArrayList<Uri> failed = new ArrayList<Uri>();
    
    public AttachmentUploader(final Context context, final UploadListener callback) {
        super();
        this.pendingCount = 0;
        this.context = context;
        this.callback = callback;
    }
    
    public final void uploadUri(final Uri uri) {
        // Sets the count to exactly one, replacing whatever an earlier batch left.
        this.pendingCount = 1;
        this.startUpload(uri, createTempName());
    }
    
    public final void uploadAll(final ArrayList<Uri> list) {
        // A null or empty list starts nothing and leaves pendingCount unchanged.
        if (list != null && list.size() > 0) {
            this.pendingCount = list.size();
            final List<String> usedNames = new ArrayList<String>();
            for (final Uri uri : list) {
                // names must stay unique within one batch
                String name;
                // Two calls in the same millisecond give the same name, so this loop spins until
                // the clock moves on. For example, three URIs handled within one millisecond each
                // wait for a new millisecond value before they get a name.
                do {
                    name = createTempName();
                } while (usedNames.contains(name));
                usedNames.add(name);
                this.startUpload(uri, name);
            }
        }
    }
    
    private static String createTempName() {
        // The format is userId-sessionId_millis.
        return AppContext.getInstance().getUserId() + "-" + AppContext.getInstance().getSession().getId() + "_" + System.currentTimeMillis();
    }
    
    private void startUpload(final Uri uri, final String s) {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once.
        new UploadTask(this, s).execute(new Uri[] { uri });
    }
    
    final String resolvePath(final Uri uri) {
        // Providers that expose a file path do so in the "_data" column.
        final String[] projection = { "_data" };
        Cursor query = null;
        try {
            query = this.context.getContentResolver().query(uri, projection, null, null, null);
            // A null cursor means the resolver could not answer, so the path part of the URI
            // itself is used, as for a file URI.
            if (query == null) {
                return uri.getPath();
            }
            if (query != null) {
                final int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                // An empty cursor falls through to copyToCache, so the method can return null when
                // that copy fails.
                if (query.moveToFirst()) {
                    return query.getString(columnIndexOrThrow);
                }
            }
            return copyToCache(uri);
        }
        finally {
            // Runs on every return path, including the early returns inside the try block.
            if (query != null) {
                query.close();
            }
        }
    }
    
    /**
     * Copies through the content resolver in 1 KB chunks to a file named by the current time. Returns the
     * file path, or null if any step throws.
     */
    private String copyToCache(final Uri uri) {
        String path = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The copy goes into the "message_editor" folder under the cache root and is named by
            // the current millisecond.
            final File file = new File(new File(FileCache.getRootDir(), "message_editor"), String.valueOf(System.currentTimeMillis()));
            inputStream = this.context.getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(file);
            final byte[] buffer = new byte[1024];
            while (true) {
                final int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // The path is only set after the whole stream has been copied, so any exception before
            // this point makes the method return null.
            path = file.getPath();
        }
        catch (Exception ex) {}
        finally {
            // Both streams are closed independently, and a failure to close either one is ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException ex2) {}
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ex3) {}
            }
        }
        return path;
    }
}
