/*
 * Reads a content uri into an ImageData holding a base64 data uri and the image's pixel size.
 * loadImageData checks the scheme and mime type and opens the stream. buildImageData copies the
 * stream to a temp file, reads the bounds from that file and encodes its bytes. Each stream is
 * closed on every path, and the temp file is deleted after success or failure. Throwables are
 * rethrown unchecked through sneakyThrow.
 */
package com.linecorp.lineat.android.view.csform;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.ByteStreamsKt;

/**
 * Loads an image and converts it to a base64 encoded data uri.
 */
public final class ImageConverterKt {

    public static final ImageData loadImageData(Context context, Uri uri) throws IOException {
        try {
            boolean closed = false;

            // Only content uris are accepted; any other scheme throws IllegalArgumentException.
            if (!Intrinsics.areEqual("content", uri.getScheme())) {
                throw new IllegalArgumentException("Unexpected uri scheme to come. uri: " + uri);
            }

            ContentResolver resolver = context.getContentResolver();
            String mimeType = resolver.getType(uri);

            // A null mime type compares null to false and passes, so only a non-null type not
            // starting with "image/" is rejected.
            if (Intrinsics.areEqual(mimeType != null ? Boolean.valueOf(mimeType.startsWith("image/")) : null, Boolean.valueOf(false)))
                throw new IllegalArgumentException("None image mime type come, uri: " + uri + " mime type: " + mimeType);

            Closeable stream = resolver.openInputStream(uri);
            ImageData imageData;

            // Closes the stream like Kotlin's use: quietly when an exception is already on its way.
            try {
                try {
                    InputStream input = (InputStream)stream;
                    imageData = buildImageData(mimeType, input);
                } catch (Exception e) {
                    // Marks the stream as closed so the outer catch does not close it a second
                    // time.
                    closed = true;
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    throw e;
                }
            } catch (Throwable e) {
                // The outer catch also covers Errors, which the inner Exception catch lets
                // through; those close the stream with close exceptions not suppressed.
                if (!closed && stream != null) {
                    stream.close();
                }
                throw e;
            }

            if (stream != null) {
                stream.close();
            }

            return imageData;
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, so this throw statement only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressLint("VisibleForTests")
    private static ImageData buildImageData(String mimeType, InputStream input) throws Throwable {
        boolean closed = false;

        ImageData outData = new ImageData((byte) 0);

        File outputFile = File.createTempFile("image_convert_util", "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType));

        FileUtils.delete(outputFile);

        Closeable output = new BufferedOutputStream(new FileOutputStream(outputFile));

        try {
            try {
                // Copies the whole input in 8192-byte chunks into the buffered file stream.
                ByteStreamsKt.copyTo(input, (OutputStream)output, 8192);
            } catch (Exception e) {
                closed = true;
                try {
                    output.close();
                } catch (Exception ignored) {
                }
                throw e;
            }
        } catch (Throwable e) {
            FileUtils.delete(outputFile);
            if (!closed) {
                output.close();
            }
            throw e;
        }

        // Closing flushes the buffered bytes, which must happen before the file is decoded and
        // read back.
        output.close();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so width and height are filled without allocating the bitmap's
        // pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(outputFile.getAbsolutePath(), options);

        outData.setWidth(options.outWidth);
        outData.setHeight(options.outHeight);

        StringBuilder statsBuilder = new StringBuilder();

        statsBuilder.append("Image ");
        statsBuilder.append("width: " + outData.getWidth() + " ");
        statsBuilder.append("height: " + outData.getHeight() + " ");
        statsBuilder.append("size: " + (outputFile.length() / (1024f * 1024f)) + "MB");

        Closeable fileInput = new FileInputStream(outputFile);

        try {
            try {
                String base64Data = Base64.encodeToString(
                        ByteStreamsKt.readBytes((InputStream)fileInput),
                        Base64.NO_WRAP
                );

                // With a null mime type from the resolver, the decoder's detected type is used
                // instead.
                outData.setBase64DataUri(
                        "data:" + (mimeType != null ? mimeType : options.outMimeType) + ";base64," + base64Data
                );
            } catch (Exception e) {
                closed = true;
                try {
                    fileInput.close();
                } catch (Exception ignored) {
                }
                throw e;
            }
        } catch (Throwable e) {
            // On failure the temp file is deleted before the stream is closed and the throwable
            // rethrown.
            FileUtils.delete(outputFile);
            if (!closed) {
                fileInput.close();
            }
            throw e;
        }

        fileInput.close();

        FileUtils.delete(outputFile);

        return outData;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at runtime, so any throwable, checked or
        // not, leaves unchanged.
        throw (T) thrown;
    }
}
