package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.bo.account.impl.LineAtAccountContextService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.Future;

import jp.quatenex.line.android.WakeLockManager;
import jp.quatenex.line.android.common.ForegroundMonitor;
import jp.quatenex.line.android.model.MessageType;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.service.RegularEventManager;
import jp.quatenex.line.android.service.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.AbstractLineAtTask;
import unnamed.AfterTask;
import unnamed.AnalyticsManager;
import unnamed.AppContext;
import unnamed.ChatDao;
import unnamed.ChatInfo;
import unnamed.ChatMessageState;
import unnamed.ChatType;
import unnamed.DbTaskBatcher;
import unnamed.MessageQueries;
import unnamed.MessageRecord;
import unnamed.PowerUsageMonitor;
import unnamed.StatKey;

/** The core part's jobs from the program's start: the push token reaches the talk server, the foreground monitor, the analytics log upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class CoreJobsTest {

    @Test
    @Config(shadows = {AccountJobsTest.AccountProcess.class, AccountJobsTest.AccountProcessStart.class})
    public void npushTokenReachesTheTalkServerWhenTheAccountChanges() throws Exception {
        StartHarness harness = new StartHarness();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LineAtAccountContextService.class),
                    Robolectric.setupService(LineAtAccountContextService.class).onBind(null));
            harness.cms.addAccount(StartHarness.KNOWN_MID, "u2", "Shop B");
            AccountJobsTest.AccountProcess.run(2);
            harness.storeSession();
            // A push refresh an earlier trip to the background left pending (1.5 s) clears the stored tokens: it goes first.
            Field pending = PushManager.class.getDeclaredField("pendingRefresh");
            pending.setAccessible(true);
            Future<?> refresh = (Future<?>) pending.get(null);
            for (long deadline = System.nanoTime() + 60_000_000_000L; refresh != null && !refresh.isDone() && System.nanoTime() < deadline; ) {
                StartHarness.settle();
                refresh = (Future<?>) pending.get(null);
            }
            assertTrue(refresh == null || refresh.isDone());
            // The token NPush handed over earlier, where the app keeps it (NNIReceiver).
            app.getSharedPreferences("push_registration", Context.MODE_PRIVATE).edit().putString("token_NHN_NNI", "nni-token-1").commit();

            assertNull(harness.server.pushTokenOf(StartHarness.KNOWN_MID, "NHN_NNI"));
            // Changing the account has the account process send the stored push tokens to the talk server.
            AbstractLineAtTask switching = (AbstractLineAtTask) AppContext.getAccountService().switchAccount("u2", false);
            for (long deadline = System.nanoTime() + 60_000_000_000L; !switching.isFinished() && System.nanoTime() < deadline; ) {
                StartHarness.settle();
            }
            StartHarness.until(() -> "nni-token-1".equals(harness.server.pushTokenOf(StartHarness.KNOWN_MID, "NHN_NNI")), 60);
            assertEquals("nni-token-1", harness.server.pushTokenOf(StartHarness.KNOWN_MID, "NHN_NNI"));
        } finally {
            harness.stop();
        }
    }

    /** The launcher, kept as a controller so the test can pause and resume it, and the screens it opens. */
    private static ActivityController<LineAtLaunchActivity> launchInFront(Application app) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).setClass(app, LineAtLaunchActivity.class);
        ActivityController<LineAtLaunchActivity> launch = Robolectric.buildActivity(LineAtLaunchActivity.class, main).setup();
        StartHarness.settle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; StartHarness.settle()) {
            StartHarness.open(next);
        }
        return launch;
    }

    @Test
    @Config(application = FreshProcess.class)
    public void aScreenInFrontRunsTheResumeWorkAndItsPauseTheBackgroundWork() throws Exception {
        StartHarness harness = new StartHarness();
        harness.server.addContact("u1", "Alice");
        ChatInfo chat = new ChatInfo();
        chat.setChatMid("u1");
        chat.setType(ChatType.SINGLE);
        ChatDao.saveChat(chat, null, true);
        harness.storeSession();
        // The launch screen's resume tells the monitor the app is in front.
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LineAtLaunchActivity> launch = launchInFront(app);
        assertTrue(ForegroundMonitor.getInstance().isResumed());
        assertTrue(AppContext.getInstance().getState().isActive());

        // Its pause with no screen of the app on top sends the app to the back: the pause work drops old cached files.
        File old = new File(FileCache.getCacheDir(), "old.tmp");
        old.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 4 * 86400000L);
        launch.pause();
        for (long deadline = System.nanoTime() + 60_000_000_000L; old.exists() && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        assertFalse(AppContext.getInstance().getState().isActive());
        assertFalse(old.exists());

        // Back in front, the resume work fetches the message waiting on the talk server at once
        // (the account's own delayed sync comes seconds later).
        harness.server.deliverMessage("u1", StartHarness.KNOWN_MID, "open at nine?");
        launch.resume();
        for (long deadline = System.nanoTime() + 60_000_000_000L; !messageStored("u1") && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        assertTrue(AppContext.getInstance().getState().isActive());
        assertTrue(messageStored("u1"));
        // The monitor outlives the test: it goes to the back here, not in the next test.
        launch.pause();
        for (long deadline = System.nanoTime() + 60_000_000_000L; AppContext.getInstance().getState().isActive() && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        harness.stop();
    }

    @Test
    @Config(application = FreshProcess.class)
    public void anAnalyticsEventIsWrittenOnPauseAndUploadedOnScreenOff() throws Exception {
        StartHarness harness = new StartHarness();
        harness.storeSession();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LineAtLaunchActivity> launch = launchInFront(app);
        // Each switch between front and back queues the battery drain of the time before; going to the back writes the queue to a log file.
        launch.pause();
        StartHarness.settle();
        launch.resume();
        StartHarness.settle();
        launch.pause();
        File[] logs = null;
        for (long deadline = System.nanoTime() + 60_000_000_000L; (logs == null || logs.length == 0 || logs[0].length() == 0) && System.nanoTime() < deadline; ) {
            StartHarness.settle();
            logs = app.getDir("al", Context.MODE_PRIVATE).listFiles();
        }
        assertEquals(1, logs.length);

        // The last upload was two days ago: the screen going off runs the due upload of the log file.
        AnalyticsManager.getInstance().getSettings().setLastUpdateTime(System.currentTimeMillis() - 2 * 86400000L);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        for (long deadline = System.nanoTime() + 60_000_000_000L; logs[0].exists() && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        assertFalse(logs[0].exists());
        // In the back, the upload ran under the app's partial wake lock.
        assertTrue(shadowOf(ShadowPowerManager.getLatestWakeLock()).getTimesHeld() > 0);
        String uploaded = harness.server.behaviorLog().toString();
        assertTrue(uploaded, uploaded.contains(" " + StatKey.Api_Power_Usage_Background.getCode() + " ")
                || uploaded.contains(" " + StatKey.Api_Power_Usage_Foreground.getCode() + " "));
        harness.stop();
    }

    /** The monitors and managers are one a process: this test's application starts, as a process does, without the ones an earlier test's start built. */
    public static class FreshProcess extends LineAtApplication {
        @Override
        public void onCreate() {
            try {
                for (Class<?> single : new Class<?>[] {ForegroundMonitor.class, PowerUsageMonitor.class, AnalyticsManager.class, RegularEventManager.class}) {
                    Field instance = single.getDeclaredField("instance");
                    instance.setAccessible(true);
                    instance.set(null, null);
                }
                Field holder = WakeLockManager.class.getDeclaredField("holder");
                holder.setAccessible(true);
                holder.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** A batch task that fails once after saving its message is retried: the batch keeps its row and its after-work once. */
    @Test
    public void aTaskRetriedInTheBatchSavesItsMessageOnce() throws Exception {
        MessageRecord message = new MessageRecord();
        message.setChatId("batch1");
        message.setContent("saved once");
        message.setMessageType(MessageType.MESSAGE);
        message.setState(ChatMessageState.RECEIVED);
        message.setSentTime(new Date());
        int[] runs = {0, 0};
        DbTaskBatcher.getInstance().addTask((db, after) -> {
            MessageQueries.saveMessage(db, message);
            after.add((AfterTask) () -> runs[1]++);
            if (runs[0]++ == 0) {
                throw new IllegalStateException("database is locked");
            }
        });
        StartHarness.until(() -> {
            DbTaskBatcher.getInstance().flush(null, -1L);
            return runs[1] > 0;
        }, 30);
        android.database.Cursor cursor = MessageQueries.queryChatMessages("batch1");
        try {
            assertEquals(1, cursor.getCount());
        } finally {
            cursor.close();
        }
        assertEquals(1, runs[1]);
    }

    private static boolean messageStored(String chatMid) {
        android.database.Cursor cursor = MessageQueries.queryChatMessages(chatMid);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
