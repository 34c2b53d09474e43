/*
 * Fetches sticker CDN resources over HttpURLConnection, either into memory or into a caller's
 * stream. Both paths check cancellation before connecting and reject any non-200 response: 404 and
 * 403 as ArchiveIoException, others as IOException. The body then goes through copyStream, which
 * copies in 1024-byte chunks, polls the CancelChecker after each read and limits progress
 * callbacks. The in-memory path decodes gzip bodies and rethrows checked exceptions undeclared;
 * the convenience methods turn some exceptions into null.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class StickerFileDownloader
{
    public static final String getProductInfo(long id)
    {
        // Gzip is requested explicitly, so downloadBytes decodes the compressed body. A null or
        // empty body yields null, and new String uses the platform default charset.
        String productInfoUrl = (ServerManager.getInstance().getStickerCdnUrl() + "/stickershop/v1/product/" + id + "/android/productInfo.meta");
        Map header = new HashMap();
        header.put("Accept-Encoding", "gzip");
        byte productInfo[] = downloadBytes(productInfoUrl, header);
        if (productInfo != null && productInfo.length > 0)
            return new String(productInfo);
        else
            return null;
    }

    /**
     * Returns null on the exceptions the two-argument downloadBytes maps to null; IOException
     * still propagates, unchecked.
     */
    public static final byte[] downloadTabOnImage(long packageId)
    {
        return downloadBytes((new StringBuilder())
            .append(ServerManager.getInstance().getStickerCdnUrl())
            .append("/stickershop/v1/product/")
            .append(packageId)
            .append("/android/tab_on.png").toString(), null);
    }

    /**
     * Same as downloadTabOnImage, but for the package's tab_off.png.
     */
    public static final byte[] downloadTabOffImage(long packageId)
    {
        return downloadBytes((new StringBuilder())
            .append(ServerManager.getInstance().getStickerCdnUrl())
            .append("/stickershop/v1/product/")
            .append(packageId)
            .append("/android/tab_off.png").toString(), null);
    }

    private static final byte[] downloadBytes(String urlString, Map headers)
    {
        byte resultBytes[];
        try
        {
        	// No progress listener or cancel checker is passed, so this call can't be cancelled
        	// and reports no progress.
        	resultBytes = downloadBytes(urlString, headers, null, null);
        }
        catch(Exception e)
        {
            // cancellation and these download failures yield no data, anything else propagates
            if(!(e instanceof DownloadCancelledException || e instanceof MovieException || e instanceof InsufficientSpaceException))
                throw sneakyThrow(e);
            resultBytes = null;
        }
		return resultBytes;
    }

    /**
     * Unlike downloadBytes, this declares its checked exceptions and doesn't gunzip. outStream
     * stays owned by the caller: it is flushed after a complete copy but not closed. The content
     * length is reported before any body byte is read.
     */
    public static final void downloadToStream(String urlString, OutputStream outStream, StickerFileDownloadProgressListener progressListener, CancelChecker cancelChecker, ContentLengthListener contentLengthListener)
        throws IOException, DownloadCancelledException
    {
        HttpURLConnection conn = null;
        try
        {
            checkCancelled(cancelChecker);
            conn = HttpConnections.get(urlString, 30000, 120000, DeviceInfoUtil.getPackageVersion(), null);
            conn.connect();

            int responseCode = conn.getResponseCode();
            if(responseCode != HttpURLConnection.HTTP_OK)
            {
                if(responseCode == HttpURLConnection.HTTP_NOT_FOUND || responseCode == HttpURLConnection.HTTP_FORBIDDEN)
                    throw new ArchiveIoException((new StringBuilder())
                        .append("ResponseCode is not OK. responseCode=")
                        .append(responseCode).toString());
                else
                    throw new IOException((new StringBuilder())
                        .append("ResponseCode is not OK. responseCode=")
                        .append(responseCode).toString());
            }

            // -1 when the server sends no length; copyStream then reports progress after almost
            // every read.
            int contentLength = conn.getContentLength();
            if(contentLengthListener != null)
                contentLengthListener.onContentLength(contentLength);

            InputStream inStream = new BufferedInputStream(conn.getInputStream());
            try
            {
                copyStream(inStream, outStream, contentLength, progressListener, cancelChecker);
                outStream.flush();
            }
            finally
            {
                // Closed even when copying fails or is cancelled, before the finally below
                // disconnects the connection.
                inStream.close();
            }
        }
        catch(IOException e)
        { throw e; }
        catch(DownloadCancelledException e)
        {
            throw e;
        }
        finally
        {
            if(conn != null)
                conn.disconnect();
        }
    }

    /**
     * Returns the whole body as a byte array. IOException and DownloadCancelledException leave
     * through sneakyThrow, so callers get them even though the signature declares none.
     */
    public static final byte[] downloadBytes(String urlString, Map headers, StickerFileDownloadProgressListener progressListener, CancelChecker cancelChecker)
    {
        byte data[];
        HttpURLConnection conn = null;
        try{
        	 checkCancelled(cancelChecker);
             conn = HttpConnections.get(urlString, 30000, 120000, DeviceInfoUtil.getPackageVersion(), headers);
             conn.connect();

             int responseCode = conn.getResponseCode();
             if(responseCode != HttpURLConnection.HTTP_OK)
             {
                 if(responseCode == HttpURLConnection.HTTP_NOT_FOUND || responseCode == HttpURLConnection.HTTP_FORBIDDEN)
                     throw new ArchiveIoException((new StringBuilder())
                         .append("ResponseCode is not OK. responseCode=")
                         .append(responseCode).toString());
                 else
                     throw new IOException((new StringBuilder())
                         .append("ResponseCode is not OK. responseCode=")
                         .append(responseCode).toString());
             }

             int contentLength = conn.getContentLength();
             InputStream inStream = null;
             // The body is gunzipped only when the server reports Content-Encoding gzip; a missing
             // header means raw bytes are read.
             if(!"gzip".equalsIgnoreCase(conn.getContentEncoding()))
                 inStream = new BufferedInputStream(conn.getInputStream());
             else
                 inStream = new BufferedInputStream(new GZIPInputStream(conn.getInputStream()));
             try
             {
                 data = readAll(inStream, contentLength, progressListener, cancelChecker);
             }
             finally
             {
                 inStream.close();
             }
        }
        catch(IOException e)
        { throw sneakyThrow(e); }
        catch(DownloadCancelledException e)
        {
            throw sneakyThrow(e);
        }
        finally
        {
            if(conn != null)
                conn.disconnect();
        }
        return data;
    }

    /**
     * Presizes the buffer when the length is known and positive, to avoid regrowth; with -1 or 0
     * it starts at the default size. Closing a ByteArrayOutputStream has no effect, so the array
     * taken before the close stays valid.
     */
    private static byte[] readAll(InputStream inputStream, int expectedContentLength, StickerFileDownloadProgressListener progressListener, CancelChecker cancelChecker)
        throws IOException, DownloadCancelledException
    {
        byte[] data;
        ByteArrayOutputStream outputStream = null;
        try{
        	 if(expectedContentLength > 0)
                 outputStream = new ByteArrayOutputStream(expectedContentLength);
             else
                 outputStream = new ByteArrayOutputStream();
             copyStream(inputStream, outputStream, expectedContentLength, progressListener, cancelChecker);
             data = outputStream.toByteArray();
        }
        finally
        {
            if(outputStream != null)
                outputStream.close();
        }
        return data;
    }

    /**
     * progressInterval is a fiftieth of contentLength, at least 1. A callback fires once the byte
     * total passes nextProgressStep intervals, and each read moves the step by one at most.
     * Example: length 10000 gives interval 200. The first 1024-byte read passes 200 and fires,
     * moving the step to 2, then 2048 passes 400 and fires again. So when an interval is shorter
     * than a read, every read reports.
     */
    private static void copyStream(InputStream fromStream, OutputStream toStream, long contentLength, StickerFileDownloadProgressListener progressListener, CancelChecker cancelChecker)
        throws IOException, DownloadCancelledException
    {
        int step = 1;
        boolean doUpdateProgress = progressListener != null;
        long progressInterval = contentLength / 50L;
        if(progressInterval <= 0L)
            progressInterval = 1L;
        byte buffer[] = new byte[1024];
        int progress = 0;
        int nextProgressStep = 1;
        do
        {
            int read = fromStream.read(buffer, 0, buffer.length);
            if(read == -1)
                break;
            // Checked after each read that returns data and before that chunk is written, so a
            // cancelled copy doesn't write the chunk it just read. End of stream returns without a
            // final check.
            checkCancelled(cancelChecker);
            progress += read;
            toStream.write(buffer, 0, read);
            if(doUpdateProgress && progress > (long)nextProgressStep * progressInterval)
            {
                nextProgressStep += step;
                progressListener.onProgress(progress, contentLength);
            }
        } while(true);
    }

    private static final void checkCancelled(CancelChecker cancelChecker)
        throws DownloadCancelledException
    {
        if(cancelChecker != null && cancelChecker.isCancelled())
            throw new DownloadCancelledException();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original exception object is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
