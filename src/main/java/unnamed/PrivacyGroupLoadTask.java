/*
 * Loads the group list off the UI thread for PrivacyGroupDialog and hands it to the dialog's
 * adapter. onPreExecute shows the loading view, and doInBackground fills groups from a
 * GroupSyncHelper cursor. onPostExecute then either sets the adapter data together with the
 * dialog's members and group, or logs the stored error and shows a toast. In both cases it clears
 * dialog.loadTask and hides the loading view, which lets the receiver start the next reload.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;
import jp.quatenex.myhome.android.model.ItemId;

final class PrivacyGroupLoadTask extends AsyncTask {

    private List groups;

    private List recentGroups;

    /**
     * doInBackground always returns null, so a failure is reported through this field, and
     * onPostExecute checks it on the UI thread.
     */
    private Exception error;

    final PrivacyGroupDialog dialog;

    PrivacyGroupLoadTask(PrivacyGroupDialog dialog) {
        this.dialog = dialog;
    }

    protected final void onPreExecute() {
        NullSafeViewUtils.setVisibility(dialog.loadingView, View.VISIBLE);
    }

    protected final Object doInBackground(Object[] params) {
        return loadGroups();
    }

    protected final void onPostExecute(Object result) {
        if (error == null) {
            dialog.adapter.setData(groups, recentGroups, dialog.members, dialog.group);
            dialog.adapter.notifyDataSetChanged();
        } else {
            WriteBaseActivity.log.e("[Dialog]", error);
            dialog.activity.showToast(R.string.error_mediaload_streamfail);
        }
        dialog.loadTask = null;
        NullSafeViewUtils.setVisibility(dialog.loadingView, View.GONE);
    }

    private Void loadGroups() {
        groups = new ArrayList();
        Cursor gc = null;
        try {
            dialog.getContext();
            gc = GroupSyncHelper.queryGroups(
                    null);
            // moveToFirst returns false for an empty cursor, so zero rows leave groups empty
            // rather than causing an error.
            if (gc.moveToFirst()) {
                do {
                    ItemId member = GroupSyncHelper.readGroup(gc);
                    groups.add(member);
                } while (gc.moveToNext());
            }
        } catch (Exception e) {
            // groups may already hold the rows read before the failure, but onPostExecute ignores
            // them because error is set.
            this.error = e;
            return null;
        } finally {
            if (gc != null) {
                gc.close();
            }
        }

        // recentGroups is always an empty list after a successful load.
        recentGroups = Collections.emptyList();
        return null;
    }
}
