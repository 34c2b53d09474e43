package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;
import jp.quatenex.line.android.obs.FileCache;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import com.linecorp.lineat.android.activity.agecheck.CheckUserAgeActivity;

import unnamed.AgeType;
import unnamed.AgeVerifier;
import unnamed.AppContext;
import unnamed.ChatDao;
import unnamed.SettingKey;
import unnamed.DataSyncScheduler;

/** The lineat part's work behind the screens: shares from other apps, the talk operations, resend, token upkeep, local data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class BackgroundJobsTest {

    private static final String ALICE = "u1";

    private StartHarness harness;

    @Before
    public void startServers() throws Exception {
        harness = new StartHarness();
    }

    @After
    public void stopServers() {
        harness.stop();
    }

    @Test
    public void imageSharedFromAnotherAppReachesTheChatPicker() throws Exception {
        harness.storeSession();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        new FileOutputStream(image).close();
        Activity page = shareToChatPicker(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image)));
        assertEquals(Intent.ACTION_SEND, page.getIntent().getAction());
        assertEquals(Uri.fromFile(image), page.getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.example.gallery", page.getIntent().getStringExtra("sender"));
    }

    @Test
    public void photoSharedFromGooglePhotosIsCopiedAndServedByTheMediaProvider() throws Exception {
        harness.storeSession();
        Uri photo = Uri.parse("content://com.google.android.apps.photos.contentprovider/-1/1/mediakey%3A%2Flocal%3A1/ORIGINAL/NONE/1");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream("jpeg bytes".getBytes()));
        Activity page = shareToChatPicker(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo));
        // The photo is copied into the app's files and handed on as a uri of the app's own media provider.
        Uri copy = page.getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.linecorp.lineat.android.mediaProvider", copy.getAuthority());
        File file = new File(app.getFilesDir(), copy.getPath());
        assertEquals("jpeg bytes", new String(java.nio.file.Files.readAllBytes(file.toPath())));
        // Its query adds the media columns: _data names the copy, the rest are the provider's fixed values.
        try (android.database.Cursor row = app.getContentResolver().query(copy, new String[] {"_display_name", "_data", "_id", "mime_type"}, null, null, null)) {
            row.moveToFirst();
            assertEquals(file.getName(), row.getString(row.getColumnIndexOrThrow("_display_name")));
            assertEquals(file.getCanonicalPath(), row.getString(row.getColumnIndexOrThrow("_data")));
            assertEquals(-1L, row.getLong(row.getColumnIndexOrThrow("_id")));
            assertNull(row.getString(row.getColumnIndexOrThrow("mime_type")));
        }
    }

    /** Shares through the manifest's SEND filter (the app's entry for other apps) and follows the app to the chat picker. */
    private static Activity shareToChatPicker(Intent share) throws InterruptedException {
        onTop(RuntimeEnvironment.getApplication(), new ComponentName("com.example.gallery", "com.example.gallery.Viewer"));
        // The manifest's SEND filter takes the image to the app's entry for other apps.
        ComponentName entry = share.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        Activity page = StartHarness.open(share.setComponent(entry));
        for (long end = System.currentTimeMillis() + 90000; !(page instanceof SelectChatInnerActivity) && System.currentTimeMillis() < end; ) {
            StartHarness.settle();
            // The share goes through the check service, which records the sending app (the one on top).
            Intent next = StartHarness.nextStartedActivity();
            if (next != null) {
                page = StartHarness.open(next);
            }
        }
        assertEquals(SelectChatInnerActivity.class, page.getClass());
        return page;
    }

    @Test
    public void chatRemovedOnAnotherDeviceIsRemovedHere() throws Exception {
        harness.server.addContact(ALICE, "Alice");
        harness.storeSession();
        harness.launch();
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "hi");
        // What the app does when it comes to the front: fetch the talk operations and hand each to its handler.
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> ChatDao.getChat(ALICE) != null);
        assertNotNull(ChatDao.getChat(ALICE));
        harness.server.queueOperation(StartHarness.KNOWN_MID, "SEND_CHAT_REMOVED", ALICE);
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> ChatDao.getChat(ALICE) == null);
        assertNull(ChatDao.getChat(ALICE));
    }

    @Test
    public void failedSendIsResentWhenTheConnectionReturns() throws Exception {
        harness.server.addContact(ALICE, "Alice");
        harness.storeSession();
        harness.launch();
        Activity room = StartHarness.open(ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), ChatHistoryRequest.forUser(ALICE)));
        String host = System.getProperty("TALK_SERVER_HOST");
        // The connection is lost: the send fails and the resend path keeps the message.
        System.setProperty("TALK_SERVER_HOST", "127.0.0.1:1");
        ((EditText) room.findViewById(R.id.edit_text_02a2)).setText("back soon");
        room.findViewById(R.id.chathistory_send_button).performClick();
        waitFor(() -> false);
        assertTrue(harness.server.textsTo(ALICE).isEmpty());
        System.setProperty("TALK_SERVER_HOST", host);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> harness.server.textsTo(ALICE).contains("back soon"));
        assertEquals(java.util.Collections.singletonList("back soon"), harness.server.textsTo(ALICE));
    }

    /** The main screen, then a chat room, each put in the background (Home) for over 2 s and brought back: the background work drops a folder beside media/ under the cache root and the app is no longer active; back in front, it is active again (the foreground work). */
    @Test
    @Config(application = CoreJobsTest.FreshProcess.class)
    public void homeFromTheMainScreenOrAChatRoomRunsTheBackgroundAndForegroundWork() throws Exception {
        harness.server.addContact(ALICE, "Alice");
        harness.storeSession();
        List<Activity> opened = harness.launch();
        Activity main = opened.get(opened.size() - 1);
        assertEquals(MainActivity.class, main.getClass());
        home(main);
        back(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Activity room = StartHarness.open(ChatHistoryActivity.createIntent(main, ChatHistoryRequest.forUser(ALICE)));
        home(room);
        back(room);
        // The monitor outlives the test: the app goes to the back here, not in the next test.
        home(room);
    }

    /** Home: the launcher comes on top, the screen is paused and stopped; over 2 s later the background work has run. */
    static void home(Activity screen) throws InterruptedException {
        File stray = new File(FileCache.getRootDir(), "stray");
        stray.mkdirs();
        onTop(screen, new ComponentName("com.example.launcher", "com.example.launcher.Home"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        StartHarness.until(() -> !stray.exists(), 60);
        assertFalse(stray.exists());
        assertFalse(AppContext.getInstance().getState().isActive());
    }

    /** Back to the screen from the recent apps: it is restarted and resumed, and the foreground work runs. */
    static void back(Activity screen) throws InterruptedException {
        onTop(screen, screen.getComponentName());
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        StartHarness.until(() -> AppContext.getInstance().getState().isActive(), 60);
        assertTrue(AppContext.getInstance().getState().isActive());
    }

    private static void onTop(Context context, ComponentName activity) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    @Test
    public void cmsTokenIsRefreshedWhenTheCmsAsksForIt() throws Exception {
        harness.storeSession();
        String token = AppContext.getSettingsStore().getString(SettingKey.CMS_ACCESS_TOKEN);
        String next = harness.server.issueSession(StartHarness.KNOWN_EMAIL);
        // The refresh token the sign-in stored with the CMS token.
        AppContext.getSettingsStore().putString(SettingKey.CMS_REFRESH_TOKEN, harness.cms.expire(token, next));
        List<Activity> opened = harness.launch();
        assertEquals(MainActivity.class, opened.get(opened.size() - 1).getClass());
        assertEquals(next, AppContext.getSettingsStore().getString(SettingKey.CMS_ACCESS_TOKEN));
        assertEquals(StartHarness.KNOWN_MID, harness.cms.ownerOf(next));
    }

    @Test
    public void docomoAgeCheckIsStored() throws Exception {
        harness.storeSession();
        harness.server.setCarrierAge("UNDER18");
        AgeVerifier.setUserAgeType(AgeType.NOT_YET_CHECKED);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("44010");
        Activity check = Robolectric.buildActivity(CheckUserAgeActivity.class, CheckUserAgeActivity.createIntent(
                Robolectric.buildActivity(Activity.class).setup().get(), "cb1")).setup().get();
        // DoCoMo's sign-in page, then its age page: each sends the browser on to the app's callback URL.
        for (int i = 0; i < 100 && !check.isFinishing(); i++) {
            StartHarness.settle();
            ShadowActivity.IntentForResult step = shadowOf(check).getNextStartedActivityForResult();
            if (step != null) {
                AccountJobsTest.passCarrierPage(check, step);
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals(AgeType.UNDER18, AgeVerifier.getUserAgeType());
        assertEquals("UNDER18", harness.server.ageOf(StartHarness.KNOWN_MID));
    }

    @Test
    public void timingProxyForwardsEachCallToItsTarget() {
        List<String> target = new java.util.ArrayList<>(Collections.singletonList("hi"));
        @SuppressWarnings("unchecked")
        List<String> timed = (List<String>) java.lang.reflect.Proxy.newProxyInstance(List.class.getClassLoader(),
                new Class<?>[] {List.class}, new com.linecorp.lineat.android.util.LoggingInvocationHandler<>(target));
        assertTrue(timed.add("there"));
        assertEquals("there", timed.get(1));
        assertEquals(2, target.size());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 12 && !condition.getAsBoolean(); i++) {
            StartHarness.settle();
        }
    }
}
