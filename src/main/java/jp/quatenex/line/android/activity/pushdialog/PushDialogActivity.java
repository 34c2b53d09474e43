package jp.quatenex.line.android.activity.pushdialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.CommonImageManager;
import unnamed.ForegroundChecker;
import unnamed.NotificationPreferences;
import unnamed.PopupType;

/**
 * The push popup shown over other apps.
 */
public class PushDialogActivity extends CommonBaseActivity {

    private PushDialogView dialogView;
    private CommonImageManager imageManager;

    /** Starts the popup, or a new one over the one up (the controller finishes that one); true when it was started. */
    public static boolean showIfNeeded(Context context) {
        if (ForegroundChecker.getInstance().isForeground(context)) {
            return false;
        }
        Intent intent = new Intent(context, PushDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("detailFlag", NotificationPreferences.isShowDetailEnabled());
        intent.putExtra("simpleTypeFlag", NotificationPreferences.getActivePopupType() == PopupType.SIMPLE);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushState.start(getIntent());
        setContentView(R.layout.push_dialog);
        imageManager = new CommonImageManager(this);
        dialogView = new PushDialogView(findViewById(android.R.id.content), new Handler(), imageManager);
        PushDialogController.getInstance().attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        dialogView.release();
        imageManager.destroy();
        PushDialogController.getInstance().releaseIfLastActivity();
        super.onDestroy();
    }
}
