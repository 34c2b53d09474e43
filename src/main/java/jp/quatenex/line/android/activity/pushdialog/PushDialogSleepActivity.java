package jp.quatenex.line.android.activity.pushdialog;

import jp.quatenex.line.android.common.CommonBaseActivity;

/**
 * The push popup shown over the lock screen.
 */
public class PushDialogSleepActivity extends CommonBaseActivity {
}
