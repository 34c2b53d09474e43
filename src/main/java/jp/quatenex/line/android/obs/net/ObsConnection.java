/*
 * Contract for one HTTP exchange, as the callers in this package use it: configure the method,
 * timeouts and headers, choose a request body with uploadFile or uploadStream or a response sink
 * with downloadTo, then run it with execute or executeWithProgress, which return the status code.
 * ObsRetryException means the caller should build a new connection of another ConnectionType and
 * try once more. Callers close the connection in a finally block on every path.
 */
package jp.quatenex.line.android.obs.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import unnamed.InsufficientSpaceException;
import unnamed.MovieException;

public abstract interface ObsConnection {
  public abstract void uploadFile(File file, long length);

  public abstract void uploadStream(InputStream in, long length);

  /**
   * ObsDownloader calls this before executeWithProgress, so the sink is in place when the transfer
   * starts.
   */
  public abstract void downloadTo(OutputStream out, boolean rangeRequest);

  public abstract int execute(CancelSignal cancelSignal) throws IOException,
      ObsRetryException;

  public abstract int executeWithProgress(ProgressListener listener,
      CancelSignal cancelSignal)
      throws IOException, ObsRetryException, CancelException, InsufficientSpaceException,
      MovieException;

  public abstract void setMethod(String method) throws ProtocolException;

  public abstract void setHeader(String key, String value);

  public abstract void setOption(String name, boolean value) throws IOException;

  public abstract void setConnectTimeout(int timeout);

  public abstract void setDoInput();

  public abstract void setContentType(String contentType);

  public abstract void setReadTimeout(int timeout);

  public abstract void setDoOutput();

  public abstract void connect();

  public abstract void prepare();

  public abstract URL getUrl();

  public abstract int getResponseCode() throws IOException, ObsRetryException;

  /**
   * ObsDownloader reads this after an IOException to look for 401, since, unlike getResponseCode,
   * it declares no checked exceptions.
   */
  public abstract int getStatusCode();

  public abstract long getContentLength();

  public abstract Map getResponseHeaders();

  public abstract String readResponseBody() throws IOException;

  public abstract boolean isConnected();

  public abstract InputStream getInputStream() throws IOException;

  public abstract void flushRequest() throws IOException;

  public abstract void close();
}
