package jp.quatenex.line.android.channel.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatBo;
import unnamed.ChatNotifier;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MessageSender;

/**
 * App API plugin: advertising id, image save, broadcast of an app intent, and a text sent
 * to several chats one after another.
 */
public class LineApi extends LineCordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("getAdvertisingId".equals(action)) {
            cordova.getThreadPool().execute(new AdvertisingIdTask(this, callbackContext));
        } else if ("saveImage".equals(action)) {
            cordova.getThreadPool().execute(new SaveImageTask(this, callbackContext, args.getString(0), this));
        } else if ("openActivity".equals(action)) {
            Intent intent = new Intent(args.getString(0));
            JSONObject extras = args.optJSONObject(1);
            if (extras != null) {
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    intent.putExtra(key, extras.optString(key));
                }
            }
            cordova.getThreadPool().execute(new OpenActivityTask(this, intent, callbackContext));
        } else if ("sendMessage".equals(action)) {
            JSONArray chatIds = args.getJSONArray(0);
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < chatIds.length(); i++) {
                ids.add(chatIds.getString(i));
            }
            Iterator<String> iterator = ids.iterator();
            if (!iterator.hasNext()) {
                callbackContext.success(createCompletedResult(0));
                return true;
            }
            processNext(args.optString(2, "text"), 0, args.getString(1), iterator, callbackContext);
        } else {
            return false;
        }
        return true;
    }

    /** Sends the text to the next chat; its callback goes on with the rest. */
    final void processNext(String name, int index, String value, Iterator iterator, CallbackContext callbackContext) {
        String chatId = (String) iterator.next();
        // A friend gets its single chat first (kept if there is one), as the chat picker does for its friend rows.
        if (ChatNotifier.getContactByMid(DatabaseManager.getReadableDatabase(DbType.MAIN), chatId) != null) {
            ChatBo.getOrCreateChat(chatId, false, true);
        }
        MessageSender.getInstance().sendText(value, chatId, new IteratorCallback(this, callbackContext, index + 1, iterator, name, value));
    }

    static JSONObject createFailedResult(int index) throws JSONException {
        return new JSONObject().put("status", "failed").put("index", index);
    }

    static JSONObject createCompletedResult(int index) throws JSONException {
        return new JSONObject().put("status", "completed").put("count", index);
    }

    /** The advertising id and whether tracking is allowed, or null when there is none. */
    static Pair<String, Boolean> getAdvertisingIdInfo(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new Pair<>(info.getId(), !info.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            return null;
        }
    }
}
