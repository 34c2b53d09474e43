/*
 * Turns a media URI received from another app into one this app can read, as a Callable run off
 * the main thread. URIs outside the one checked authority are returned unchanged. Inside it,
 * GooglePhotosUriConverter is tried first, and its result is used if it differs from the input. If
 * conversion leaves the URI unchanged, the content is copied into a temp file under the app's
 * files directory. The URI that MediaUris gives for that file is returned, or the input URI if it
 * gives none. With no network it throws NotYetConnectedException, and any IOException from copying
 * reaches the caller.
 */
package com.linecorp.lineat.android.activity;

import android.content.Context;
import android.net.Uri;

import com.linecorp.lineat.android.provider.media.MediaUris;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.NotYetConnectedException;
import java.util.concurrent.Callable;

import unnamed.GooglePhotosUriConverter;
import unnamed.NetworkUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaUriResolver implements Callable<Uri> {

    public static final MediaDownloadCompanion companion = new MediaDownloadCompanion((byte) 0);

    /**
     * The context used to read the media and to store the downloaded copy.
     */
    private final Context context;

    /**
     * The media URI which is passed from another app.
     */
    private final Uri uri;

    public MediaUriResolver(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Uri call() throws IOException {
        Uri uri;
        // areEqual is null-safe, so a URI with no authority takes the unchanged branch.
        if (Intrinsics.areEqual("com.google.android.apps.photos.contentprovider", (Object) this.uri.getAuthority())) {
            Uri inputUri = this.uri;
            Uri convertedUri = GooglePhotosUriConverter.convert(inputUri);
            // A result equal to the input is taken as not converted, which leads to the download
            // path.
            if (Intrinsics.areEqual(inputUri, convertedUri)) {
                if (NetworkUtils.isNetworkConnected(this.context)) {
                    // mkdirs creates any missing parents; if the directory still cannot be made,
                    // createTempFile throws an IOException.
                    File directory = new File(this.context.getFilesDir(), "temp-media");
                    boolean exists = directory.exists();
                    if (!exists) {
                        directory.mkdirs();
                    }
                    // A null suffix gives the default ".tmp"; deleteOnExit only registers removal
                    // for when the VM exits normally.
                    File tempFile = File.createTempFile("tmp", null, directory);
                    tempFile.deleteOnExit();
                    new StringBuilder("Try to download : src=").append(inputUri).append(", dest=").append(tempFile);
                    downloadTo(inputUri, tempFile, DownloadProgressLogger.INSTANCE);
                    // If MediaUris returns no URI for the file, the original URI is returned
                    // instead of failing.
                    uri = MediaUris.getUri(tempFile, this.context);
                    if (uri == null) {
                        uri = inputUri;
                    }
                } else {
                    // FromOtherAppCallback shows its own message for this exception.
                    throw new NotYetConnectedException();
                }
            } else {
                uri = convertedUri;
            }
        } else {
            uri = this.uri;
        }
        return uri;
    }

    /**
     * Downloads media at URI to file.
     * @param uri   The media URI which is passed from another app.
     * @param file  The local file which is placed in local storage of this app.
     * @param progress  Show progress
     *
     * @throws IOException  IO error
     */
    private void downloadTo(Uri uri, File file, Function1<? super Long, Unit> progress) throws IOException {
        // A null stream is turned into an IOException that names the URI, at the else branch
        // below.
        InputStream inputStream = this.context.getContentResolver().openInputStream(uri);
        if (inputStream != null) {
            // Uses 8192-byte buffering, the same size as the copy buffer; a stream that is already
            // buffered is reused as is.
            BufferedInputStream bufferedInputStream = (inputStream instanceof BufferedInputStream ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream, 8192));
            // Each stream is closed after use; a close error after a failure is ignored and the failure is rethrown.
            boolean inputClosed = false;
            try {
                OutputStream outputStream = new FileOutputStream(file);
                BufferedOutputStream bufferedOutputStream = (outputStream instanceof BufferedOutputStream ? (BufferedOutputStream) outputStream : new BufferedOutputStream(outputStream, 8192));
                boolean outputClosed = false;
                try {
                    int numberBytesRead;
                    long progressCount = 0;
                    byte[] buffer = new byte[8192];
                    numberBytesRead = bufferedInputStream.read(buffer);
                    // The loop stops when read returns -1, and progress receives the running
                    // total. For example, with full 8192-byte reads a 20000-byte file reports
                    // 8192, then 16384, then 20000.
                    while (numberBytesRead >= 0) {
                        bufferedOutputStream.write(buffer, 0, numberBytesRead);
                        progressCount += (long) numberBytesRead;
                        progress.invoke(progressCount);
                        numberBytesRead = bufferedInputStream.read(buffer);
                    }
                    bufferedOutputStream.flush();
                } catch (Exception e) {
                    // Setting the flag first makes the finally block skip its close, so only this
                    // guarded close runs and the original exception is the one that propagates.
                    outputClosed = true;
                    try {
                        bufferedOutputStream.close();
                    } catch (Exception ignore) {
                    }
                    throw e;
                } finally {
                    if (!outputClosed) {
                        // On the normal path the output is closed here. A close failure is thrown
                        // into the outer catch, which then closes the input and rethrows it.
                        bufferedOutputStream.close();
                    }
                }
            } catch (Exception e) {
                inputClosed = true;
                try {
                    bufferedInputStream.close();
                } catch (Exception ignore) {
                }
                throw e;
            } finally {
                if (!inputClosed) {
                    // On the normal path the input is closed here, and a close failure propagates
                    // to call.
                    bufferedInputStream.close();
                }
            }
        } else {
            throw new IOException("An InputStream couldn't be obtained from the uri - uri=" + uri);
        }
    }
}
