package jp.quatenex.line.android.activity.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.line.android.activity.main.MainHeaderController;
import jp.quatenex.myhome.android.activity.publichome.PublicHomeUtils;

/**
 * The timeline tab: the account's own home, hosted by PublicHomeUtils.
 */
public class TimeLineActivity extends BaseActivity {
    public static boolean needsRefresh;

    private final PublicHomeUtils home = new PublicHomeUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        home.setup(this, root);
        home.restoreState(savedInstanceState);
        MainHeaderController.getInstance().setTimeLineActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        home.resume(needsRefresh);
        needsRefresh = false;
    }

    @Override
    protected void onPause() {
        home.pause();
        home.saveTimeline();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        home.onDestroy();
        MainHeaderController.getInstance().clearTimeLineActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        home.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!home.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!home.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Reloads the posts from the server.
     */
    public void refresh() {
        home.pause();
        home.resume(true);
    }

    /**
     * Called when the timeline tab is chosen; reloads when a post was written meanwhile.
     */
    public void onTabSelected() {
        if (needsRefresh) {
            needsRefresh = false;
            refresh();
        }
    }

    public void onClickWriteMyHome(View view) {
        home.showWriteMenu(view);
    }
}
