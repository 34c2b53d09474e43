package jp.quatenex.line.android.util;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ProgressHelper {

    private static final WeakHashMap<Activity, ProgressHelper> helpers = new WeakHashMap<Activity, ProgressHelper>();

    private final WeakReference<Activity> activity;
    private ProgressDialog dialog;

    private ProgressHelper(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public static synchronized ProgressHelper of(Activity activity) {
        ProgressHelper helper = helpers.get(activity);
        if (helper == null) {
            helper = new ProgressHelper(activity);
            helpers.put(activity, helper);
        }
        return helper;
    }

    public void show() {
        if (dialog == null) {
            Activity owner = activity.get();
            if (owner == null) {
                return;
            }
            dialog = new ProgressDialog(owner);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /** The text of the dialog shown now. */
    public void setMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    /** The work the dialog stood for is over. */
    public void complete() {
        hide();
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
