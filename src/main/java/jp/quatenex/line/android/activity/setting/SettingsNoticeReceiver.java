/*
 * Broadcast receiver tied to the settings notice activity. It passes each broadcast, together with
 * that activity, to NoticeManager.handleAppLinkClick.
 */
package jp.quatenex.line.android.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.line.android.NoticeManager;

final class SettingsNoticeReceiver extends BroadcastReceiver {
    final SettingsNoticeActivity activity;

    SettingsNoticeReceiver(SettingsNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NoticeManager.handleAppLinkClick(activity, intent);
    }
}
