package jp.quatenex.line.android.obs.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NetworkUtils;

/**
 * OBS transfer over HttpURLConnection. The request body is a stream, a file from an offset, or the
 * text given to setContentType; the response goes to the downloadTo stream or is kept as text.
 */
public class UrlConnectionHttpRequest implements ObsConnection
{
    private URL url;
    private HttpURLConnection connection;
    private final Map<String, String> requestHeaders = new HashMap<String, String>();
    private String method = "GET";
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    private InputStream bodyStream;
    private long bodyLength;
    private byte[] bodyBytes;
    private boolean doOutput;
    private long rangeStart;
    private OutputStream output;
    private int responseCode;
    private long contentLength = -1L;
    private Map responseHeaders = new HashMap();
    private String responseBody;
    private IOException uploadError;
    private IOException connectError;

    @Override
    public void setOption(String urlStr, boolean httpsUpgrade) throws IOException
    {
        url = new URL(httpsUpgrade ? NetworkUtils.upgradeToHttps(urlStr) : urlStr);
    }

    @Override
    public void uploadFile(File file, long offset)
    {
        try
        {
            long fileSize = file.length();
            FileInputStream in = new FileInputStream(file);
            if (offset > 0L)
            {
                in.skip(offset);
                requestHeaders.put("Range", "bytes " + offset + "-" + (fileSize - 1L) + "/" + fileSize);
            }
            bodyStream = new BufferedInputStream(in);
            rangeStart = offset;
            bodyLength = fileSize - offset;
        }
        catch (IOException e)
        {
            uploadError = e;
        }
    }

    @Override
    public void uploadStream(InputStream in, long length)
    {
        bodyStream = in;
        bodyLength = length;
    }

    @Override
    public void downloadTo(OutputStream out, boolean rangeRequest)
    {
        output = new BufferedOutputStream(out);
    }

    @Override
    public int execute(CancelSignal cancelSignal) throws IOException, ObsRetryException
    {
        try
        {
            return run(null, cancelSignal);
        }
        catch (CancelException e)
        {
            return 0;
        }
    }

    @Override
    public int executeWithProgress(ProgressListener listener, CancelSignal cancelSignal) throws IOException, ObsRetryException, CancelException
    {
        return run(listener, cancelSignal);
    }

    private int run(ProgressListener listener, CancelSignal cancelSignal) throws IOException, CancelException
    {
        if (uploadError != null)
            throw uploadError;
        connect();
        if (connection == null)
            throw connectError;
        if (bodyStream != null || bodyBytes != null)
        {
            OutputStream out = connection.getOutputStream();
            if (bodyStream != null)
                StreamUtils.copyRange(bodyStream, out, rangeStart, rangeStart + bodyLength, listener, cancelSignal, false);
            else
                out.write(bodyBytes);
            out.close();
        }
        responseCode = connection.getResponseCode();
        contentLength = connection.getContentLengthLong();
        responseHeaders = new HashMap();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet())
        {
            if (entry.getKey() != null && !entry.getValue().isEmpty())
                responseHeaders.put(entry.getKey(), entry.getValue().get(0));
        }
        InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in != null)
        {
            try
            {
                if (output != null && responseCode < 400)
                {
                    StreamUtils.copy(in, output, contentLength, listener, cancelSignal);
                    output.flush();
                }
                else
                {
                    responseBody = StreamUtils.readAll(in);
                }
            }
            finally
            {
                in.close();
            }
        }
        return responseCode;
    }

    @Override
    public void setMethod(String method) throws ProtocolException
    {
        this.method = method;
    }

    @Override
    public void setHeader(String key, String value)
    {
        requestHeaders.put(key, value);
    }

    @Override
    public void setConnectTimeout(int timeout)
    {
        connectTimeout = timeout;
    }

    @Override
    public void setDoInput()
    {
    }

    @Override
    public void setContentType(String contentType)
    {
        bodyBytes = contentType.getBytes();
    }

    @Override
    public void setReadTimeout(int timeout)
    {
        readTimeout = timeout;
    }

    @Override
    public void setDoOutput()
    {
        doOutput = true;
    }

    @Override
    public void connect()
    {
        if (connection != null)
            return;
        try
        {
            connectError = null;
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            for (Map.Entry<String, String> entry : requestHeaders.entrySet())
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            // A body may still be given after connect (the rts request sets its parameters then).
            connection.setDoOutput(doOutput);
            if (bodyStream != null)
            {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(bodyLength);
            }
            else if (bodyBytes != null)
            {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(bodyBytes.length);
            }
        }
        catch (IOException e)
        {
            connection = null;
            connectError = e;
        }
    }

    @Override
    public void prepare()
    {
    }

    @Override
    public URL getUrl()
    {
        return url;
    }

    @Override
    public int getResponseCode() throws IOException, ObsRetryException
    {
        if (responseCode == 0)
            return execute(null);
        return responseCode;
    }

    @Override
    public int getStatusCode()
    {
        return responseCode;
    }

    @Override
    public long getContentLength()
    {
        return contentLength;
    }

    @Override
    public Map getResponseHeaders()
    {
        return responseHeaders;
    }

    @Override
    public String readResponseBody() throws IOException
    {
        return responseBody;
    }

    @Override
    public boolean isConnected()
    {
        return connection != null;
    }

    @Override
    public InputStream getInputStream() throws IOException
    {
        connect();
        if (connection == null)
            throw connectError;
        return connection.getInputStream();
    }

    @Override
    public void flushRequest() throws IOException
    {
    }

    @Override
    public void close()
    {
        if (connection != null)
            connection.disconnect();
        connection = null;
    }
}
