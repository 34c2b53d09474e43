package jp.quatenex.line.android.activity.popupnotice;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.BroadcastUtil;

/**
 * The app's notice popup: app links clicked in a notice are handled while it is open.
 */
public class MyNoticeShowingActivity extends NoticeNotificationActivity
{
    private final BroadcastReceiver noticeReceiver = new PopupNoticeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BroadcastUtil.register(this, noticeReceiver, new IntentFilter("jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity.CLIKC_APPLINK"));
    }

    /** The notice screens are not built on the app's bases: they tell the foreground monitor themselves. */
    @Override
    protected void onResume()
    {
        super.onResume();
        CommonBaseActivity.sendForegroundState(this, true);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        CommonBaseActivity.sendForegroundState(this, false);
    }

    @Override
    protected void onDestroy()
    {
        BroadcastUtil.unregister(this, noticeReceiver);
        super.onDestroy();
    }
}
