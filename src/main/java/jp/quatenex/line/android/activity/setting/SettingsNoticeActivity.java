package jp.quatenex.line.android.activity.setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import jp.quatenex.common.android.notice.board.NoticeBoardActivity;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.BroadcastUtil;

/**
 * The app's notice board: http links open in the browser, and app links clicked in a notice are
 * handled while it is open.
 */
public class SettingsNoticeActivity extends NoticeBoardActivity
{
    private final BroadcastReceiver noticeReceiver = new SettingsNoticeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        webView.setWebViewClient(new NoticeWebViewClient(this));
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
