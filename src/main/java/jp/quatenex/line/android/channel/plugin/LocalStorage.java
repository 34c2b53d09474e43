package jp.quatenex.line.android.channel.plugin;

import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

/**
 * Per-channel key/value storage plugin: one table per page host in channel_localstorage.db.
 */
public class LocalStorage extends LineCordovaPlugin {
    private LocalStorageDbHelper dbHelper;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        String channelName = Uri.parse(webView.getUrl()).getHost();
        cordova.getThreadPool().execute(new LocalStorageCallTask(this, action, args, channelName, callbackContext));
        return true;
    }

    final synchronized LocalStorageTable getTable(String channelName) {
        if (dbHelper == null) {
            dbHelper = new LocalStorageDbHelper(cordova.getActivity().getApplicationContext());
        }
        String tableName = dbHelper.getTableName(channelName);
        LocalStorageTable table = new LocalStorageTable(dbHelper, tableName);
        if (!dbHelper.tableExists(tableName)) {
            table.createTable(dbHelper.getWritableDatabase());
        }
        return table;
    }
}
