package jp.quatenex.line.android.activity.main;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.account.DrawerController;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.common.view.header.Header;

import unnamed.AppContext;

/**
 * The main screen of a signed-in account: header and tab bar (friends, chats, timeline, more). A tab host,
 * which the bases do not cover: it tells the foreground monitor of its resume and pause itself.
 */
public class MainActivity extends TabActivity {

    private static final String EXTRA_TAB_ID = "TAB_ID";

    /** The live main screen, used by refreshBadges(). */
    private static MainActivity current;

    MainTabController tabController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        MainHeaderController headerController = MainHeaderController.getInstance();
        headerController.context = this;
        headerController.header = (Header) findViewById(R.id.header);
        headerController.container = (ViewGroup) findViewById(android.R.id.content);
        headerController.accountController = new DrawerController(getWindow().getDecorView());
        tabController = new MainTabController(this);
        tabController.selectTabFromIntent(getIntent());
        current = this;
        // A launch from a link (createIntent with the url scheme info) opens the link over the main screen.
        UrlSchemeInfo urlInfo = getIntent().getParcelableExtra("urlInfo");
        if (urlInfo != null && savedInstanceState == null) {
            AppContext.getUrlSchemeService().open(this, urlInfo);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        tabController.selectTabFromIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonBaseActivity.sendForegroundState(this, true);
        tabController.registerListeners();
        refreshBadges();
        BadgeTaskScheduler.getInstance().scheduleRefresh();
    }

    @Override
    protected void onPause() {
        tabController.unregisterListeners();
        BadgeTaskScheduler.getInstance().cancelAll();
        super.onPause();
        CommonBaseActivity.sendForegroundState(this, false);
    }

    @Override
    protected void onDestroy() {
        tabController.release();
        MainHeaderController headerController = MainHeaderController.getInstance();
        if (headerController.accountController != null) {
            headerController.accountController.release();
        }
        headerController.release();
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** Reloads every tab badge of the live main screen, if there is one. */
    public static void refreshBadges() {
        final MainActivity activity = current;
        if (activity != null && activity.tabController != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.tabController != null) {
                        activity.tabController.setFriendBadge(false);
                        activity.tabController.setTalkBadge();
                        activity.tabController.setTimelineBadge(false);
                        activity.tabController.setMoreBadge(false);
                    }
                }
            });
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /** Opens the main screen, which then handles the URL scheme the launch carried. */
    public static Intent createIntent(Context context, UrlSchemeInfo urlSchemeInfo) {
        return createIntent(context).putExtra("urlInfo", urlSchemeInfo);
    }

    /** Brings the running main screen to the front, closing the screens above it. */
    public static Intent createBringUpIntent(Context context) {
        return createIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /** The main screen as a fresh task root, on the last tab. */
    public static Intent createHomeIntent(Context context) {
        return createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static Intent createTabIntent(Context context, MainTab tab) {
        return createBringUpIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_TAB_ID, tab.toString());
    }

    /** The home (timeline) tab. */
    public static Intent createHomeTabIntent(Context context) {
        return createTabIntent(context, MainTab.TIMELINE);
    }

    public static Intent createFriendsTabIntent(Context context) {
        return createTabIntent(context, MainTab.FRIEND);
    }

    public static Intent createMoreTabIntent(Context context) {
        return createTabIntent(context, MainTab.MORE);
    }
}
