package jp.quatenex.line.android.obs.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.access.OBSServiceType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseFileException;

/**
 * Uploads to the object storage over ObsConnection. Parameters go as the X-Obs-Params header (or
 * as the body of the info and copy requests); replies of those requests are JSON.
 */
public final class OBSUploader {

  /** The storage's view of an object before upload: status (see UploadObjectStatus) and upload token. */
  public static final class ObjectInfo {
    private int status = -1;
    private String uploadToken;
    private String path;
    private String objectId;
    private long offset;

    public static ObjectInfo create() {
      return new ObjectInfo();
    }

    public final int getStatus() {
      return status;
    }

    public final String getUploadToken() {
      return uploadToken;
    }

    public final String getPath() {
      return path;
    }

    /** The object id the storage assigned. */
    public final String getObjectId() {
      return objectId;
    }

    /** Bytes of the object the storage already holds. */
    public final long getOffset() {
      return offset;
    }

    @Override
    public final String toString() {
      return "ObjectInfo{status=" + status + ", uploadToken=" + uploadToken + "}";
    }
  }

  private OBSUploader() {
  }

  /** Uploads the file and fails with IOException unless the storage answers 2xx. */
  public static void upload(String url, File file, ObsParams params, ProgressListener listener,
      Map headers) throws IOException, CancelException, BaseFileException {
    int responseCode = upload(url, null, file, params, listener, null, headers);
    if (responseCode < 200 || responseCode >= 300) {
      throw new IOException("ResponseCode is not OK. responseCode=" + responseCode);
    }
  }

  /** Uploads a saved media file of the service to url, typed by its media type (image, video, audio, file). */
  public static void upload(String url, OBSServiceType service, OBSMediaType type, File file)
      throws IOException, CancelException, BaseFileException {
    upload(url, file, new ObsParams().setType(ObjectType.fromString(type.name().toLowerCase(java.util.Locale.ROOT))), null, null);
  }

  /** Uploads the file with the upload token of its object info and returns the response code. */
  public static int upload(String url, String uploadToken, File file, ObsParams params,
      ProgressListener listener, CancelSignal cancelSignal, Map headers)
      throws IOException, CancelException, BaseFileException {
    return upload(url, uploadToken, file, 0L, params, listener, cancelSignal, headers, null);
  }

  /** Sends the file from offset on; a 2xx reply fills info (when not null) with the stored object. */
  public static void uploadFile(String url, long offset, File file, ObsParams params,
      ProgressListener listener, CancelSignal cancelSignal, ObjectInfo info)
      throws IOException, CancelException, BaseFileException {
    int responseCode = upload(url, null, file, offset, params, listener, cancelSignal, null, info);
    if (responseCode < 200 || responseCode >= 300) {
      throw new IOException("ResponseCode is not OK. responseCode=" + responseCode);
    }
  }

  /** Sends length bytes of the stream; the 2xx reply fills info with the stored object's path. */
  public static void uploadStream(String url, InputStream in, int length,
      ProgressListener listener, CancelSignal cancelSignal, ObjectInfo info)
      throws IOException, CancelException, BaseFileException {
    StreamUtils.throwIfCancelled(cancelSignal);
    ObsConnection con = ObsRequests.openPostWithHeaders(url, null,
        ObsRequestFactory.selectRequestType(url, null, null, null));
    try {
      con.uploadStream(in, length);
      int responseCode = con.executeWithProgress(listener, cancelSignal);
      if (responseCode < 200 || responseCode >= 300) {
        throw new IOException("ResponseCode is not OK. responseCode=" + responseCode);
      }
      readInfo(con, info);
    } catch (ObsRetryException e) {
      throw new IOException(e);
    } finally {
      con.close();
    }
  }

  private static int upload(String url, String uploadToken, File file, long offset,
      ObsParams params, ProgressListener listener, CancelSignal cancelSignal, Map headers,
      ObjectInfo info) throws IOException, CancelException, BaseFileException {
    ConnectionType connectionType = ObsRequestFactory
        .selectRequestType(url, null, null, params != null ? params.getObjectType() : null);
    try {
      return uploadInternal(url, uploadToken, file, offset, params, listener, cancelSignal,
          headers, connectionType, info);
    } catch (ObsRetryException e) {
      connectionType = ObsRequestFactory.selectRequestType(url, connectionType, null, null);
      try {
        return uploadInternal(url, uploadToken, file, offset, params, listener, cancelSignal,
            headers, connectionType, info);
      } catch (ObsRetryException e2) {
        throw new IOException(e2);
      }
    }
  }

  private static int uploadInternal(String url, String uploadToken, File file, long offset,
      ObsParams params, ProgressListener listener, CancelSignal cancelSignal, Map headers,
      ConnectionType connectionType, ObjectInfo info)
      throws IOException, ObsRetryException, CancelException, BaseFileException {
    StreamUtils.throwIfCancelled(cancelSignal);
    ObsConnection con = ObsRequests.openPostWithHeaders(url, headers, connectionType);
    try {
      if (params != null) {
        con.setHeader("X-Obs-Params", params.toQueryString());
        String contentType = params.getContentType();
        if (contentType.length() > 0) {
          con.setHeader("Content-Type", contentType);
        }
      }
      if (uploadToken != null) {
        con.setHeader("X-Obs-Upload-Token", uploadToken);
      }
      con.uploadFile(file, offset);
      int responseCode = con.executeWithProgress(listener, cancelSignal);
      if (info != null && responseCode >= 200 && responseCode < 300) {
        readInfo(con, info);
      }
      return responseCode;
    } finally {
      con.close();
    }
  }

  /** Asks the storage about the object named by params; null when it does not answer 200. */
  public static ObjectInfo getObjectInfo(String url, ObsParams params, Map headers)
      throws IOException {
    try {
      JSONObject json = post(url, params.toQueryString(), headers);
      if (json == null) {
        return null;
      }
      ObjectInfo info = ObjectInfo.create();
      info.status = json.optInt("status", -1);
      info.uploadToken = json.optString("uploadToken", null);
      info.objectId = json.optString("objectId", null);
      info.offset = json.optLong("offset", 0L);
      return info;
    } catch (ObsRetryException e) {
      throw new IOException(e);
    }
  }

  /** Copies the object of copyInfo to uploadId on the storage; true when it answered 200. */
  public static boolean copyObject(String url, String uploadId, OBSCopyInfo copyInfo, Map headers)
      throws IOException, ObsRetryException {
    return post(url, ObsParams.buildCopyFromUrl(copyInfo, null, uploadId, false), headers) != null;
  }

  /** Copies like copyObject and returns the video size {width, height}, or {0, 0}. */
  public static int[] queryVideoSize(String url, String uploadId, OBSCopyInfo copyInfo,
      Map headers) throws IOException, ObsRetryException {
    JSONObject json = post(url, ObsParams.buildCopyFromUrl(copyInfo, null, uploadId, true), headers);
    if (json == null) {
      return new int[] { 0, 0 };
    }
    return new int[] { json.optInt("width", 0), json.optInt("height", 0) };
  }

  /** Copies the object of copyInfo to the one params name; false when the storage did not answer 200. */
  public static boolean copy(String url, OBSCopyInfo copyInfo, ObsParams params)
      throws ObsRetryException {
    try {
      return post(url, ObsParams.buildCopyFromUrl(copyInfo, params, null, false), null) != null;
    } catch (IOException e) {
      return false;
    }
  }

  /** Takes the stored object's path and id from a JSON reply body, when there is one. */
  private static void readInfo(ObsConnection con, ObjectInfo info) throws IOException {
    String response = con.readResponseBody();
    if (info == null || response == null || response.length() == 0) {
      return;
    }
    try {
      JSONObject json = new JSONObject(response);
      info.path = json.optString("path", info.path);
      info.objectId = json.optString("objectId", info.objectId);
    } catch (JSONException e) {
      throw new IOException(e);
    }
  }

  private static JSONObject post(String url, String body, Map headers)
      throws IOException, ObsRetryException {
    ConnectionType connectionType = ObsRequestFactory.selectRequestType(url, null, null, null);
    ObsConnection con = ObsRequests.openPostWithHeaders(url, headers, connectionType);
    try {
      con.setContentType(body);
      con.connect();
      if (con.getResponseCode() != 200) {
        return null;
      }
      String response = con.readResponseBody();
      return response == null || response.length() == 0 ? new JSONObject() : new JSONObject(response);
    } catch (JSONException e) {
      throw new IOException(e);
    } finally {
      con.close();
    }
  }
}
