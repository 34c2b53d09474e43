package jp.quatenex.linecafe.android.activity.post;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Starts another app to pick one media item; the result comes back under the request code.
 */
public class MediaPicker {
    private final Intent intent;
    private final int requestCode;
    private Activity activity;

    MediaPicker(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public final void attach(Activity activity) {
        this.activity = activity;
    }

    public final Intent getIntent() {
        return intent;
    }

    /**
     * False when nothing is attached or no app can pick.
     */
    public final boolean start() {
        if (activity == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
