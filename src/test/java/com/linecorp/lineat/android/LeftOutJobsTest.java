package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.main.MainTab;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PostSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.obs.ObsStandInServer;
import stubs.timeline.TimelineServerStub;
import unnamed.AppContext;
import unnamed.ChatDao;
import unnamed.ChatInfo;
import unnamed.ChatType;
import unnamed.ContentType;
import unnamed.ServerConfig;
import unnamed.ServerManagerHolder;
import unnamed.DataSyncScheduler;

/** The jobs of first-commit files brought in late: the chat picker's contact lookup and its share of a post to several chats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class, shadows = ChannelJobsTest.ShadowServiceWorkerController.class)
public class LeftOutJobsTest {

    private StartHarness harness;
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        harness = new StartHarness();
        unnamed.ChatCache.getInstance().evict("u1");
        harness.server.addContact("u1", "Alice");
        harness.server.addContact("u2", "Bob");
        for (String mid : new String[] {"u1", "u2"}) {
            ChatInfo chat = new ChatInfo();
            chat.setChatMid(mid);
            chat.setType(ChatType.SINGLE);
            ChatDao.saveChat(chat, null, true);
            harness.server.deliverMessage(mid, StartHarness.KNOWN_MID, "hi from " + mid);
        }
        harness.storeSession();
        List<Activity> opened = harness.launch();
        main = (MainActivity) opened.get(opened.size() - 1);
        DataSyncScheduler.getInstance().requestSync();
        until(() -> unnamed.MessageQueries.queryChatMessages("u2").getCount() > 0);
    }

    @After
    public void stop() throws Exception {
        StartHarness.settle();
        harness.stop();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            StartHarness.settle();
        }
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen started, once it has been started (a tap may start it after work of its own). */
    private static Intent awaitStarted() throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && (next = started()) == null; ) {
            StartHarness.settle();
        }
        return next;
    }

    private String talkHost;

    /** The object storage is the talk host over plain http (the stand-in), on mobile data with free storage. */
    private ObsStandInServer startObs(Activity screen) throws Exception {
        ObsStandInServer obs = new ObsStandInServer();
        obs.start(0);
        talkHost = ServerConfig.getServerHost();
        ServerConfig.setServer(obs.getHost(), ServerConfig.getServerName());
        System.setProperty("TALK_SERVER_PROTOCOL_SSL", "http");
        ServerManagerHolder.getInstance().saveConfig(new JSONObject().put("settings", new JSONObject().put("useHttpsOnMobile", false)).toString(), "test", System.currentTimeMillis());
        ServerManagerHolder.getInstance().applyConfig();
        shadowOf((ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        return obs;
    }

    private void stopObs(ObsStandInServer obs) throws Exception {
        ServerConfig.setServer(talkHost, ServerConfig.getServerName());
        System.clearProperty("TALK_SERVER_PROTOCOL_SSL");
        ServerManagerHolder.getInstance().clearCache();
        obs.stop();
    }

    /** The room of the chat list's row that shows the name, as the chat tab opens it (chats whose last messages came in the same millisecond have no set order). */
    private ChatHistoryActivity openRoom(String name) throws Exception {
        main.findViewById(android.R.id.content).findViewWithTag(MainTab.TALK).performClick();
        Intent[] tapped = new Intent[1];
        until(() -> (tapped[0] = StartHarness.tapChatInList(name)) != null);
        ChatHistoryActivity room = (ChatHistoryActivity) StartHarness.open(tapped[0]);
        StartHarness.settle();
        return room;
    }

    /** The room menu's recommend opens the picker, which looks the contact up first: one that is no official account is refused. */
    @Test
    public void recommendPickerLooksUpContact() throws Exception {
        ChatHistoryActivity room = openRoom("Alice");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(room).clickMenuItem(R.id.chathistory_menu_recommend);
        Activity picker = StartHarness.open(started());
        until(() -> ShadowDialog.getLatestDialog() != null && StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(picker.getString(2131166897)));
        assertTrue(StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(picker.getString(2131166897)));
    }

    /** A friend's post, from its detail's menu, goes to the two chats picked; the main screen opens. */
    @Test
    public void postSharedToSeveralChats() throws Exception {
        TimelineServerStub timeline = new TimelineServerStub();
        timeline.setViewer(StartHarness.KNOWN_MID, "Shop");
        String url = timeline.start();
        try {
            JSONObject entry = new JSONObject().put("server_type", "timeline").put("list", new JSONArray().put(new JSONObject().put("host", url)));
            ServerManagerHolder.getInstance().saveConfig(new JSONObject().put("servers", new JSONArray().put(entry)).put("settings", new JSONObject()).toString(), "test", System.currentTimeMillis());
            ServerManagerHolder.getInstance().applyConfig();
            TimelineServerStub.Post post = timeline.addPost("u1", "u1", "Alice's news");
            Activity end = StartHarness.open(PostEndActivity.createIntent(main, post.homeId, post.postId, PostSource.TIMELINE));
            until(() -> StartHarness.visibleTexts(end.getWindow().getDecorView()).contains("Alice's news"));
            ((jp.quatenex.line.android.common.view.header.Header) StartHarness.find(end.getWindow().getDecorView(), v -> v instanceof jp.quatenex.line.android.common.view.header.Header)).getRightButton().performClick();
            ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf(end.getString(2131166488)));
            StartHarness.settle();
            View ok = ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn);
            if (ok != null) {
                ok.performClick();
                StartHarness.settle();
            }
            Activity picker = StartHarness.open(shadowOf(end).getNextStartedActivityForResult().intent);
            ListView talks = (ListView) picker.findViewById(R.id.list_view_0799);
            until(() -> talks.getAdapter().getCount() == 2);
            for (int i = 0; i < 2; i++) {
                talks.performItemClick(talks.getAdapter().getView(i, null, talks), i, i);
            }
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            StartHarness.find(picker.getWindow().getDecorView(), v -> v.isEnabled() && picker.getString(R.string.chathistory_send).equals(String.valueOf(v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : null))).performClick();
            Intent[] next = new Intent[1];
            until(() -> (next[0] = started()) != null);
            assertEquals(Arrays.asList("u1", "u2"), post.sentToChats.stream().sorted().collect(java.util.stream.Collectors.toList()));
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(picker.isFinishing());
            assertEquals(picker.getString(R.string.send_to_mycomputer_complete), ShadowToast.getTextOfLatestToast());
        } finally {
            timeline.stop();
        }
    }

    /** The device's media store: keeps the saved video's file (Robolectric's refuses the _data column the app writes). */
    public static class SavedMovies extends jp.quatenex.gallery.android.activity.GalleryPickTest.MediaStoreProvider {
        static String saved;

        @Override public Uri insert(Uri uri, ContentValues values) {
            saved = values.getAsString("_data");
            return Uri.withAppendedPath(uri, "1");
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data", "_id", "_size", "duration", "mime_type"});
            c.addRow(new Object[] {saved, 1L, 12L, 5000L, "video/mp4"});
            return c;
        }
    }

    /** An image attached in the channel page's message editor whose upload failed goes up again from the retry row, once the object storage answers. */
    @Test
    public void editorRetriesFailedUpload() throws Exception {
        harness.server.addChannel("1418234097", "uc1418234097", "Profile", "account profile");
        assertTrue(AppContext.getUrlSchemeService().openUrl(main, "lineat://nv/settings"));
        Activity settings = StartHarness.open(started());
        StartHarness.settle();
        ArrayList<View> rows = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(rows, settings.getString(2131166669), View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        StartHarness.open(started());
        Intent[] browser = new Intent[1];
        until(() -> (browser[0] = started()) != null);
        Activity page = StartHarness.open(browser[0]);
        android.webkit.WebView web = ChannelJobsTest.pageView(page);
        String secret = ChannelJobsTest.secret(web);
        ChannelJobsTest.prompt(web, "[{\"messageMax\":5}]", "gap:[" + secret + ",\"LineAt\",\"openMessageEditor\",\"LineAtopenMessageEditor\"]");
        StartHarness.settle();
        Activity editor = StartHarness.open(shadowOf(page).getNextStartedActivityForResult().intent);
        File photo = new File(editor.getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No object storage yet: the upload fails.
        editor.findViewById(R.id.message_editor_attach).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        View retry = editor.findViewById(R.id.message_editor_retry);
        until(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        ListView list = (ListView) editor.findViewById(R.id.message_editor_list);
        assertEquals(0, list.getCount());
        ObsStandInServer obs = startObs(editor);
        try {
            retry.performClick();
            until(() -> list.getCount() == 1);
            assertEquals(1, list.getCount());
            assertEquals(View.GONE, retry.getVisibility());
        } finally {
            stopObs(obs);
        }
    }

    /** A received video streamed from the object storage is saved to the device while it plays: its progress shows, then the saved dialog, and the message keeps the saved file's address. */
    @Test
    public void streamedVideoIsSaved() throws Exception {
        ChatHistoryActivity room = openRoom("Alice");
        ObsStandInServer obs = startObs(room);
        Robolectric.setupContentProvider(SavedMovies.class, "media");
        try {
            String id = harness.server.deliverMessage("u1", StartHarness.KNOWN_MID, "http://" + obs.getHost() + "/os/m/preview", ContentType.VIDEO.getValue());
            byte[] video = new byte[] {0, 0, 0, 12, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
            obs.putObject(id, video);
            ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
            int rows = list.getCount();
            DataSyncScheduler.getInstance().requestSync();
            until(() -> list.getCount() > rows);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            StartHarness.contentOf(list.getAdapter().getView(list.getCount() - 1, null, list)).performClick();
            Intent viewer = awaitStarted();
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
            Activity player = StartHarness.open(viewer);
            until(() -> ShadowDialog.getLatestDialog() != null && StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(player.getString(2131165725)));
            assertTrue(StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(player.getString(2131165725)));
            android.widget.ProgressBar progress = (android.widget.ProgressBar) StartHarness.find(player.getWindow().getDecorView(), v -> v instanceof android.widget.ProgressBar);
            assertEquals(video.length, progress.getProgress());
            android.database.Cursor cursor = unnamed.MessageQueries.queryChatMessages("u1");
            assertTrue(cursor.moveToFirst());
            String saved = unnamed.ObsMessageTable.STATUS_TEXT.getString(cursor);
            cursor.close();
            assertTrue(saved, saved.startsWith("content://"));
        } finally {
            stopObs(obs);
        }
    }
}
