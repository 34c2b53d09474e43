// Stand-in for the Cordova 2/3 File plugin org.apache.cordova.FileUtils (not served for cordova-android 14): files in
// the app's storage (names relative to its files directory). write [fileName, data, position] answers the bytes
// written; readAsText [fileName, encoding] answers the text, or IO_EXCEPTION with 1 (NOT_FOUND_ERR) for a missing file.
package org.apache.cordova;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class FileUtils extends Plugin {
    private static final int NOT_FOUND_ERR = 1;

    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        try {
            File file = new File(cordova.getActivity().getFilesDir(), args.getString(0).replaceFirst("^file://", ""));
            if ("write".equals(action)) {
                byte[] data = args.getString(1).getBytes("UTF-8");
                file.getParentFile().mkdirs();
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.seek(args.optLong(2));
                    out.write(data);
                }
                return new PluginResult(PluginResult.Status.OK, data.length);
            } else if ("readAsText".equals(action)) {
                if (!file.isFile()) {
                    return new PluginResult(PluginResult.Status.IO_EXCEPTION, NOT_FOUND_ERR);
                }
                return new PluginResult(PluginResult.Status.OK, new String(Files.readAllBytes(file.toPath()), Charset.forName(args.optString(1, "UTF-8"))));
            }
            return new PluginResult(PluginResult.Status.INVALID_ACTION);
        } catch (JSONException | IOException e) {
            return new PluginResult(PluginResult.Status.IO_EXCEPTION, e.getMessage());
        }
    }
}
