package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.quatenex.line.android.activity.choosemember.ChooseMemberActivity;
import jp.quatenex.line.android.activity.localcontactlist.LocalContact;
import jp.quatenex.line.android.activity.localcontactlist.LocalContactInviteActivity;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatKind;
import unnamed.ContactRelation;
import unnamed.ContactStatus;
import unnamed.DatabaseManager;
import unnamed.DbType;

/**
 * Friends plugin: invites address-book contacts (request 1), lets the user pick friends or groups
 * (request 2) and lists the user's friends a page at a time.
 */
public class SocialGraph extends LineCordovaPlugin {
    private CallbackContext pendingCallback;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Activity activity = cordova.getActivity();
        if ("inviteLocalContacts".equals(action)) {
            pendingCallback = callbackContext;
            activity.runOnUiThread(new LocalContactInviteRunnable(this, args, callbackContext));
        } else if ("showTargetPicker".equals(action)) {
            ArrayList<ContactListType> targets = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            JSONArray types = args.optJSONArray(0);
            for (int i = 0; types != null && i < types.length(); i++) {
                ContactListType type = ContactListType.fromValue(types.optString(i));
                if (type != null && !targets.contains(type)) {
                    targets.add(type);
                    values.add(type.getValue());
                }
            }
            pendingCallback = targets.isEmpty() ? null : callbackContext;
            Intent intent = new Intent(activity, ChooseMemberActivity.class).putStringArrayListExtra("targets", values);
            activity.runOnUiThread(new ShowTargetPickerRunnable(this, targets, callbackContext, intent));
        } else if ("getFriends".equals(action)) {
            callbackContext.success(queryFriends(new SearchOptions(args)));
        } else {
            return false;
        }
        return true;
    }

    /** A page of friends (bots only when options.bot) as {mid, displayName}, in name order. */
    static JSONArray queryFriends(SearchOptions options) throws JSONException {
        SQLiteDatabase db = DatabaseManager.getReadableDatabase(DbType.MAIN);
        ChatKind kind = options.bot ? ChatKind.BUDDY : ChatKind.NORMAL;
        Cursor cursor = db.rawQuery("SELECT m_id, name FROM contacts WHERE hidden = 0 AND relation IN (?, ?) AND status = ?"
                + " AND contact_kind = ? ORDER BY " + options.getOrderClause() + " LIMIT ? OFFSET ?", new String[] {
                String.valueOf(ContactRelation.ONEWAY.code), String.valueOf(ContactRelation.BOTH.code),
                String.valueOf(ContactStatus.NORMAL.code), String.valueOf(kind.code), String.valueOf(options.display),
                String.valueOf(Math.max(options.start - 1, 0))});
        JSONArray friends = new JSONArray();
        try {
            while (cursor.moveToNext()) {
                friends.put(new JSONObject().put("mid", cursor.getString(0)).put("displayName", cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return friends;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        CallbackContext callbackContext = pendingCallback;
        pendingCallback = null;
        if (callbackContext == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || intent == null) {
            callbackContext.error("cancelled");
            return;
        }
        JSONArray result = new JSONArray();
        try {
            if (requestCode == 1) {
                ArrayList<LocalContact> invited = intent.getParcelableArrayListExtra(LocalContactInviteActivity.EXTRA_SELECTED);
                for (int i = 0; invited != null && i < invited.size(); i++) {
                    result.put(new JSONObject().put("displayName", invited.get(i).getDisplayName())
                            .put("data", invited.get(i).getData()));
                }
            } else {
                String[] mids = ChooseMemberActivity.getSelectedMembers(intent);
                for (int i = 0; mids != null && i < mids.length; i++) {
                    result.put(mids[i]);
                }
            }
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
            return;
        }
        callbackContext.success(result);
    }
}
