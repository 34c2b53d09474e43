/*
 * Downloads an image URL into a file from ImageFileManager, registers it in the MediaStore image
 * table and reports progress through one kept Cordova callback. The status field is 0 when the
 * work begins, 2 after the file is saved and indexed, and 3 after a file, storage or I/O failure,
 * when the partial file is also deleted. Status 0 keeps the callback open, while 2 and 3 close it.
 */
package jp.quatenex.line.android.channel.plugin;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArchiveIoException;
import unnamed.BaseFileException;
import unnamed.DeviceInfoUtil;
import unnamed.HttpConnections;
import unnamed.ImageFileManager;
import unnamed.StorageAccessException;
import unnamed.StorageStateException;
import unnamed.StreamCopier;

final class SaveImageTask implements Runnable {
    final LineApi lineApi;
    final String url;
    final CallbackContext callbackContext;
    final LineCordovaPlugin plugin;
    
    SaveImageTask(LineApi lineApi, CallbackContext callbackContext, String url, LineCordovaPlugin plugin) {
        super();
        this.lineApi = lineApi;
        this.callbackContext = callbackContext;
        this.url = url;
        this.plugin = plugin;
    }
    
    @Override
    public final void run() {
        try {
            PluginResult startResult = new PluginResult(PluginResult.Status.OK, new JSONObject().put("status", 0));
            // Keeping the callback lets the later status 2 or 3 reach the same JavaScript handler.
            startResult.setKeepCallback(true);
            this.callbackContext.sendPluginResult(startResult);
            File file = null;
            try {
                try {
                    this.lineApi.cordova.getActivity();
                    file = ImageFileManager.getLineAtImageFile(null);
                    new PluginResult(PluginResult.Status.OK, new JSONObject().put("status", 1)).setKeepCallback(true);
                    String url = this.url;
                    OutputStream out = new FileOutputStream(file);
                    HttpURLConnection connection = null;
                    try {
                        // Passes timeouts of 20000 and 60000 ms and the package version to
                        // HttpConnections.
                        connection = HttpConnections.get(url, 20000, 60000, DeviceInfoUtil.getPackageVersion(), null);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if(responseCode != 200) {
                            // 404 and 403 are set apart as ArchiveIoException; any other non-200
                            // code, such as 500, raises a plain IOException, which ends in status
                            // 3.
                            if(responseCode == 404 || responseCode == 403) {
                                throw new ArchiveIoException("ResponseCode is not OK. responseCode=" + responseCode);
                            }
                            throw new IOException("ResponseCode is not OK. responseCode=" + responseCode);
                        }
                        InputStream in = new BufferedInputStream(connection.getInputStream());
                        try {
                            StreamCopier.copy(in, out);
                            out.flush();
                        }
                        finally {
                            // The input stream is closed first, then the outer finally disconnects
                            // and closes the file, so all three are released on both success and
                            // error.
                            in.close();
                        }
                    }
                    finally {
                        if(connection != null) {
                            connection.disconnect();
                        }
                        out.close();
                    }
                    // The media row is written only after the file is complete and closed, so
                    // _size from file.length() is the full downloaded length.
                    ContentResolver resolver = this.plugin.cordova.getActivity().getContentResolver();
                    ContentValues values = new ContentValues(5);
                    values.put("_display_name", file.getName());
                    values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                    // The MIME type is always image/jpeg, whatever the downloaded format is.
                    values.put("mime_type", "image/jpeg");
                    values.put("_data", file.getPath());
                    values.put("_size", Long.valueOf(file.length()));
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, new JSONObject().put("status", 2)));
                    // Returning here skips the failure report below; only the catch paths reach
                    // it.
                    return;
                }
                catch(BaseFileException e) {
                }
            }
            catch(IOException | StorageStateException e) {
            }
            catch(StorageAccessException e) {
            }
            // saving failed: report it and drop the partial file
            this.callbackContext.success(new JSONObject().put("status", 3));
            // file stays null when the failure comes before a file is obtained, so nothing is
            // deleted then; a failure opening the FileOutputStream still deletes the file.
            if(file != null) {
                file.delete();
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
