package jp.quatenex.common.android.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.webkit.WebView;

import java.util.Collections;

import jp.quatenex.line.android.NoticeManager;
import jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity;
import jp.quatenex.line.android.activity.setting.SettingsNoticeActivity;
import jp.quatenex.line.android.common.ForegroundMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.notice.NoticeServerStub;
import unnamed.AppContext;
import unnamed.SettingKey;

/** The notice fetch and board as the app starts them (LineAtApplication initializes NoticeManager). */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {
    private final NoticeServerStub server = new NoticeServerStub();

    @Before
    public void setUp() throws Exception {
        System.setProperty("notice.server.url", server.start());
    }

    @After
    public void tearDown() throws Exception {
        // The monitor outlives the test: screen off and pause put the app back in the background.
        shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        ForegroundMonitor.getInstance().handlePause();
        for (long deadline = System.nanoTime() + 10_000_000_000L; AppContext.getInstance().getState().isActive() && System.nanoTime() < deadline; ) {
            Thread.sleep(50);
        }
        server.stop();
        System.clearProperty("notice.server.url");
    }

    @Test
    public void fetchCountsNoticesThenBoardAndPopupShowThem() throws Exception {
        server.addNotice(7, "system", "Maintenance", "Tonight");
        server.addNotice(8, "maintenance", "Service break", "Back soon");
        server.setNewCount("notice", 3);
        AppContext.getSettings().putInt(SettingKey.NOTICE_UNREAD_COUNT, 0);

        assertTrue(NoticeManager.refreshNotice());
        for (long deadline = System.nanoTime() + 60_000_000_000L; AppContext.getSettings().getInt(SettingKey.NOTICE_UNREAD_COUNT) != 3 && System.nanoTime() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, AppContext.getSettings().getInt(SettingKey.NOTICE_UNREAD_COUNT));
        assertTrue(server.getRequests().get(0).startsWith("/api/v1/notices?appId=YOUR_APP_ID"));

        // The "nv/notifications" link reports the notice shown: the board screen opens on the server's page.
        NoticeManager.reportNoticeShown();
        Intent board = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsNoticeActivity.class.getName(), board.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SettingsNoticeActivity.class, board).setup().get();
        WebView web = findWebView(screen.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/board/YOUR_APP_ID/notice?lang="));

        // With the app on top (ForegroundMonitor's resume),
        // the next refresh shows the stored notice in the popup screen.
        ForegroundMonitor.getInstance().handleResume();
        for (long deadline = System.nanoTime() + 60_000_000_000L; !AppContext.getInstance().getState().isActive() && System.nanoTime() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        task.numRunning = 1;
        ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        assertTrue(NoticeManager.refreshNotice());
        Intent popup = null;
        for (long deadline = System.nanoTime() + 60_000_000_000L; popup == null && System.nanoTime() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MyNoticeShowingActivity.class.getName(), popup.getComponent().getClassName());
        ActivityController<MyNoticeShowingActivity> shown = Robolectric.buildActivity(MyNoticeShowingActivity.class, popup).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tonight", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // OK shows the next notice; a maintenance notice shown again after the popup comes back polls the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Back soon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shown.pause().resume();
        for (long deadline = System.nanoTime() + 60_000_000_000L; server.getRequests().size() < 3 && System.nanoTime() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, server.getRequests().size());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
