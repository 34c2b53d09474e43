package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chatlist.ChatListActivity;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.main.MainTab;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ChatDao;
import unnamed.ChatInfo;
import unnamed.ChatMessageState;
import unnamed.ChatType;
import unnamed.ContentType;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MessageQueries;
import unnamed.DataSyncScheduler;

/** The chat room's jobs as a new user meets them: stored session, chat tab, a chat; against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class ChatRoomJobsTest {

    private static final String ALICE = "u1";

    private StartHarness harness;
    private ActivityController<ChatHistoryActivity> roomController;
    private ChatHistoryActivity room;

    @Before
    public void openChatFromList() throws Exception {
        harness = new StartHarness();
        unnamed.ChatCache.getInstance().evict(ALICE);
        harness.server.addContact(ALICE, "Alice");
        ChatInfo chat = new ChatInfo();
        chat.setChatMid(ALICE);
        chat.setType(ChatType.SINGLE);
        chat.setNotificationEnabled(true);
        ChatDao.saveChat(chat, null, true);
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "hello from Alice");
        harness.storeSession();
        List<Activity> opened = harness.launch();
        MainActivity main = (MainActivity) opened.stream().filter(a -> a instanceof MainActivity).findFirst().get();
        DataSyncScheduler.getInstance().requestSync();
        StartHarness.settle();
        main.findViewById(android.R.id.content).findViewWithTag(MainTab.TALK).performClick();
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class, new Intent(main, MainTab.TALK.getActivityClass())).setup().get();
        StartHarness.settle();
        ListView list = (ListView) ((ViewGroup) chats.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        roomController = Robolectric.buildActivity(ChatHistoryActivity.class, StartHarness.awaitStarted()).setup();
        room = roomController.get();
        StartHarness.settle();
    }

    @After
    public void stopServer() throws Exception {
        StartHarness.settle();
        harness.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        StartHarness.until(condition, 60);
    }

    private ListView list() {
        return (ListView) room.findViewById(R.id.chathistory_message_list);
    }

    /** The index of the first row whose view shows the text, -1 when none does. */
    private int rowOf(String text) {
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (StartHarness.visibleTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** A chat of 70 messages shows its newest page; scrolled to the top, the older page comes in above the row read. */
    @Test
    public void olderPageKeepsTheReadRowInPlace() throws Exception {
        roomController.pause();
        for (int i = 1; i <= 69; i++) {
            unnamed.MessageRecord sent = new unnamed.MessageRecord();
            sent.setServerId("old" + i);
            sent.setChatId(ALICE);
            sent.setContent("message " + i);
            sent.setMessageType(jp.quatenex.line.android.model.MessageType.MESSAGE);
            sent.setState(ChatMessageState.SENT);
            sent.setSentTime(new java.util.Date(System.currentTimeMillis() - 86400000L + i * 1000L));
            MessageQueries.saveMessage(DatabaseManager.getWritableDatabase(DbType.MAIN), sent);
        }
        roomController.resume();
        ListView list = list();
        waitFor(() -> list.getAdapter().getCount() >= 50);
        int shown = list.getAdapter().getCount();
        // Scrolled to the top: the older page loads, and the row read at the top stays on screen.
        list.setSelection(0);
        String top = StartHarness.visibleTexts(list.getAdapter().getView(0, null, list)).stream().filter(t -> t.startsWith("message ")).findFirst().get();
        waitFor(() -> list.getAdapter().getCount() > shown);
        StartHarness.settle();
        assertEquals(70, list.getAdapter().getCount());
        int at = rowOf(top);
        assertTrue(top + " at " + at + ", shown " + list.getFirstVisiblePosition() + "-" + list.getLastVisiblePosition(),
                list.getFirstVisiblePosition() <= at && at <= list.getLastVisiblePosition());
    }

    /** A link message without a preview picture shows its row (its texts and the fallback icon). */
    @Test
    public void linkWithoutPictureShowsItsRow() throws Exception {
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "https://shop.example/", ContentType.LINK.getValue(),
                new JSONObject().put("subText", "Our shop").put("linkUri", "https://shop.example/").put("linkText", "Open shop"));
        roomController.pause().resume();
        waitFor(() -> rowOf("Our shop") >= 0);
        ListView list = list();
        View row = list.getAdapter().getView(rowOf("Our shop"), null, list);
        assertTrue(StartHarness.visibleTexts(row).contains("Open shop"));
        // Its icon: the row's fallback picture.
        android.widget.ImageView icon = (android.widget.ImageView) row.findViewById(2131624698);
        java.lang.reflect.Field shown = jp.quatenex.toybox.drawablefactory.ImageDrawable.class.getDeclaredField("drawable");
        shown.setAccessible(true);
        waitFor(() -> { try { return icon.getDrawable() != null && shown.get(icon.getDrawable()) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        assertTrue(shown.get(icon.getDrawable()) != null);
    }

    /** In the background: a popup shows Alice's message; Bob's message then shows in a new popup, and the first closes. Each of its buttons has a word. */
    @Test
    public void popupShowsMessageOfSecondChat() throws Exception {
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(room.getPackageName(), 1, null);
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((android.app.ActivityManager) room.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "are we still on for friday?");
        Activity first = popup("are we still on for friday?");
        harness.server.addContact("u2", "Bob");
        harness.server.deliverMessage("u2", StartHarness.KNOWN_MID, "my order is late");
        Activity second = popup("my order is late");
        assertEquals("my order is late", String.valueOf(((android.widget.TextView) second.findViewById(R.id.profile_status)).getText()));
        assertEquals("Bob", String.valueOf(((android.widget.TextView) second.findViewById(R.id.profile_name_add_analog_id)).getText()));
        assertTrue(first.isFinishing());
        StartHarness.find(second.getWindow().getDecorView(), v -> {
            assertTrue(!(v instanceof android.widget.Button) || ((android.widget.Button) v).getText().length() > 0);
            return false;
        });
    }

    private Activity popup(String text) throws Exception {
        DataSyncScheduler.getInstance().requestSync();
        java.util.List<Intent> started = new java.util.ArrayList<>();
        waitFor(() -> { Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); if (i != null) started.add(i); return started.stream().anyMatch(s -> s.getComponent().getClassName().endsWith("PushDialogActivity")); });
        Intent intent = started.stream().filter(s -> s.getComponent().getClassName().endsWith("PushDialogActivity")).findFirst().get();
        Activity popup = Robolectric.buildActivity(jp.quatenex.line.android.activity.pushdialog.PushDialogActivity.class, intent).setup().get();
        android.widget.TextView status = (android.widget.TextView) popup.findViewById(R.id.profile_status);
        waitFor(() -> text.equals(String.valueOf(status.getText())));
        return popup;
    }

    /** A tap on a received file's row downloads it (object storage: a loopback https server) into its chat's folder; its options open it with a viewer for its type; a second finger on the row offers the options again at once, with no new download. */
    @Test
    public void receivedFileOpensByItsType() throws Exception {
        byte[] body = "quarterly figures".getBytes("UTF-8");
        stubs.obs.ObsStandInServer obs = new stubs.obs.ObsStandInServer();
        obs.start(0);
        obs.putObject("f1", body);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        android.app.AlertDialog options;
        try (AutoCloseable storage = storage(obs)) {
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "f1", ContentType.FILE.getValue(), new JSONObject()
                    .put("FILE_NAME", "report.txt").put("FILE_SIZE", String.valueOf(body.length)).put("FILE_EXPIRE_TIMESTAMP", String.valueOf(System.currentTimeMillis() + 86400000L)));
            roomController.pause().resume();
            waitFor(() -> rowOf("report.txt") >= 0);
            StartHarness.tap(shownRow("report.txt"));
            options = awaitOptions(null);
        }
        // Its options: send, open, delete, each with its own word.
        java.util.Set<String> labels = new java.util.HashSet<>();
        for (int i = 0; i < options.getListView().getAdapter().getCount(); i++) {
            labels.add(String.valueOf(options.getListView().getAdapter().getItem(i)));
        }
        assertEquals(3, labels.size());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        options.getListView().performItemClick(null, 1, 1);
        Intent view = StartHarness.awaitStarted();
        assertEquals(Intent.ACTION_VIEW + " text/plain", view.getAction() + " " + view.getType());
        assertTrue(view.getData().getPath(), view.getData().getPath().endsWith("_report.txt"));
        assertEquals(jp.quatenex.line.android.obs.FileCache.getChatDirectory(ALICE), new java.io.File(view.getData().getPath()).getParentFile());
        // Back in the room (its list shown again), a second finger on the row: its options again, no progress and no toast of a new download.
        boolean[] shown = new boolean[1];
        list().getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        roomController.pause().resume();
        waitFor(() -> shown[0]);
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        StartHarness.tap(shownRow("report.txt"));
        android.app.AlertDialog again = awaitOptions(options);
        assertEquals(3, again.getListView().getAdapter().getCount());
        assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    /** The room's shown row with the text: the content a finger reaches on it. */
    private View shownRow(String text) throws InterruptedException {
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list().getChildCount(); i++) {
                if (StartHarness.visibleTexts(list().getChildAt(i)).contains(text)) {
                    return (row[0] = StartHarness.contentOf(list().getChildAt(i))) != null;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The options dialog (a list of items) shown after the one before; fails when none comes. */
    private static android.app.AlertDialog awaitOptions(android.app.Dialog before) throws InterruptedException {
        assertTrue("no options offered", StartHarness.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView() != null, 60));
        return (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** An image message's text is its object storage key: the row shows the picture from it, a tap opens the picture in the viewer. */
    @Test
    public void imageRowAndViewerReadTheKey() throws Exception {
        stubs.obs.ObsStandInServer obs = new stubs.obs.ObsStandInServer();
        obs.start(0);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(12, 9, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        obs.putObject("img1", png.toByteArray());
        unnamed.ServerManagerHolder.getInstance().saveConfig("{}", "talk", System.currentTimeMillis());
        unnamed.ServerManagerHolder.getInstance().applyConfig();
        try (AutoCloseable storage = storage(obs)) {
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "img1", ContentType.IMAGE.getValue());
            roomController.pause().resume();
            ListView list = list();
            waitFor(() -> list.getAdapter().getCount() == 2);
            View row = list.getAdapter().getView(1, null, list);
            android.widget.ImageView picture = (android.widget.ImageView) StartHarness.contentOf(row);
            waitFor(() -> picture.getDrawable() instanceof jp.quatenex.toybox.drawablefactory.ImageDrawable
                    && ((jp.quatenex.toybox.drawablefactory.ImageDrawable) picture.getDrawable()).getBitmap() != null);
            assertTrue(((jp.quatenex.toybox.drawablefactory.ImageDrawable) picture.getDrawable()).getBitmap() != null);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            picture.performClick();
            Activity viewer = StartHarness.open(StartHarness.awaitStarted());
            android.widget.ImageView image = (android.widget.ImageView) viewer.findViewById(R.id.imageviewer_image);
            waitFor(() -> image.getDrawable() != null);
            assertEquals(12, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
    }

    /** An image another operator of the account sent, which the object storage no longer holds: its row shows the placeholder icon, laid out and visible. */
    @Test
    public void otherOperatorsImageMissingFromStorageShowsPlaceholder() throws Exception {
        stubs.obs.ObsStandInServer obs = harness.startObjectStorage(room);
        try {
            harness.server.sendFromOtherDevice(StartHarness.KNOWN_MID, ALICE, "gone", ContentType.IMAGE.getValue(), new JSONObject().put("LINEAT_CID", "u9operator"));
            roomController.pause().resume();
            View[] icon = new View[1];
            // Shown, and larger than the 1 px an image view gives a picture without a size.
            waitFor(() -> (icon[0] = StartHarness.find(list(), v -> v.getId() == R.id.state_icon && v.isShown() && v.getWidth() > 1 && v.getHeight() > 1)) != null);
            assertTrue("no placeholder laid out for the missing picture", icon[0] != null);
        } finally {
            harness.stopObjectStorage(obs);
        }
    }

    /** The object storage is the talk host over https: the stand-in behind a loopback TLS front, which the device's download client trusts. Closing undoes it. */
    private static AutoCloseable storage(stubs.obs.ObsStandInServer obs) throws Exception {
        com.sun.net.httpserver.HttpsServer tls = com.sun.net.httpserver.HttpsServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(MediaJobsTest.loopbackTls()));
        tls.createContext("/", obs::handle);
        tls.start();
        java.lang.reflect.Field trust = org.apache.http.conn.ssl.SSLSocketFactory.class.getDeclaredField("socketfactory");
        trust.setAccessible(true);
        Object deviceTls = trust.get(org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory());
        trust.set(org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), MediaJobsTest.loopbackTls().getSocketFactory());
        String talkHost = unnamed.ServerConfig.getServerHost();
        unnamed.ServerConfig.setServer("127.0.0.1:" + tls.getAddress().getPort(), unnamed.ServerConfig.getServerName());
        return () -> {
            trust.set(org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), deviceTls);
            unnamed.ServerConfig.setServer(talkHost, unnamed.ServerConfig.getServerName());
            unnamed.ServerManagerHolder.getInstance().clearCache();
            tls.stop(0);
            obs.stop();
        };
    }

    /** Picks the photo through the attach menu's gallery item, as the gallery answers. */
    private void pickPhoto(String name) throws Exception {
        java.io.File photo = new java.io.File(room.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        StartHarness.tapAttachItem(room, jp.quatenex.line.android.activity.chathistory.AttachItemType.GALLERY);
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
    }

    /** A photo sent while the object storage cannot be reached shows no placeholder date line; once it can, the photo reaches Alice and its row shows it sent at the server's time. */
    @Test
    public void sentPhotoReachesPartner() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        pickPhoto("p1.jpg");
        ListView list = list();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // No date line from its placeholder date (the year 4900).
        assertTrue(StartHarness.visibleTexts(list.getAdapter().getView(1, null, list)).stream().noneMatch(t -> t.contains("4900")));
        stubs.obs.ObsStandInServer obs = harness.startObjectStorage(room);
        long sent = System.currentTimeMillis();
        try {
            pickPhoto("p2.jpg");
            // The storage keeps the photo under the message's id once the talk server has made the message.
            waitFor(() -> !harness.server.textsTo(ALICE).isEmpty() && obs.getObject(harness.server.textsTo(ALICE).get(0)) != null);
        } finally {
            harness.stopObjectStorage(obs);
        }
        // Alice gets a message whose text is the key of the uploaded photo.
        assertEquals(1, harness.server.textsTo(ALICE).size());
        String id = harness.server.textsTo(ALICE).get(0);
        org.junit.Assert.assertArrayEquals(obs.getObject("reqseq"), obs.getObject(id));
        // The sender's row becomes that message (SEND_MESSAGE, SEND_CONTENT): sent, with the server's time, the chat's one row for it.
        DataSyncScheduler.getInstance().requestSync();
        java.util.function.Supplier<unnamed.MessageRecord> row = () -> MessageQueries.findFirstMessageByChatId(id);
        // Sorted by that time, above the first photo (still at its placeholder date), its time shown.
        java.util.function.BooleanSupplier shown = () -> row.get() != null && row.get().getState() == ChatMessageState.COMPLETE_UPLOAD && StartHarness.visibleTexts(list.getAdapter().getView(1, null, list))
                .contains(jp.quatenex.line.android.util.DateFormatter.format(room, row.get().getSentTime().getTime(), ""));
        waitFor(shown);
        assertTrue(shown.getAsBoolean());
        assertTrue(row.get().getSentTime().getTime() >= sent && row.get().getSentTime().getTime() <= System.currentTimeMillis());
        assertEquals(3, MessageQueries.countChatMessages(ALICE));
        assertEquals(3, list.getAdapter().getCount());
    }

    /** A camera photo already of the room's thumbnail size (160x90 here) is sent as any other: it reaches Alice, its row shows, no error dialog. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void cameraPhotoOfThumbnailSizeIsSent() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        stubs.obs.ObsStandInServer obs = harness.startObjectStorage(room);
        try {
            sendCameraPhoto(android.graphics.Bitmap.createBitmap(160, 90, android.graphics.Bitmap.Config.ARGB_8888));
            waitFor(() -> harness.server.textsTo(ALICE).size() == 1 && obs.getObject(harness.server.textsTo(ALICE).get(0)) != null);
        } finally {
            harness.stopObjectStorage(obs);
        }
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertTrue(!shown.isShowing() || !StartHarness.visibleTexts(shown.getWindow().getDecorView()).contains(room.getString(R.string.e_unknown)));
        }
        assertEquals(2, MessageQueries.countChatMessages(ALICE));
        waitFor(() -> list().getAdapter().getCount() == 2);
        assertEquals(2, list().getAdapter().getCount());
    }

    /** The room's camera item; the camera writes the photo to the file it was given; a finger on the photo detail's Send, whose result goes back to the room as the detail closes. */
    private void sendCameraPhoto(android.graphics.Bitmap photo) throws Exception {
        StartHarness.tapAttachItem(room, jp.quatenex.line.android.activity.chathistory.AttachItemType.CAMERA);
        Intent camera = shadowOf(room).getNextStartedActivityForResult().intent;
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(((android.net.Uri) camera.getParcelableExtra("output")).getPath())) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(room).receiveResult(camera, Activity.RESULT_OK, null);
        Intent open = shadowOf(room).getNextStartedActivityForResult().intent;
        ActivityController<jp.quatenex.gallery.android.activity.PhotoDetailActivity> detail = Robolectric.buildActivity(jp.quatenex.gallery.android.activity.PhotoDetailActivity.class, open).setup();
        StartHarness.settle();
        StartHarness.tap(detail.get().findViewById(R.id.btn_action_layout));
        waitFor(detail.get()::isFinishing);
        detail.pause();
        shadowOf(room).receiveResult(open, shadowOf(detail.get()).getResultCode(), shadowOf(detail.get()).getResultIntent());
        detail.stop().destroy();
    }

    /** Three camera photos sent one after another, each of its own colour, then the app over 2 s in the background (the photo detail's pause, as the foreground monitor sees it): each image row, bound again, shows its own photo, and so it does once the room is left and opened again from the chat list. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void sentPhotosKeepTheirPicturesAfterBackground() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        int[] colours = {0xffcc3333, 0xff33aa33, 0xff3333cc};
        stubs.obs.ObsStandInServer obs = harness.startObjectStorage(room);
        try {
            for (int i = 0; i < colours.length; i++) {
                android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888);
                photo.eraseColor(colours[i]);
                sendCameraPhoto(photo);
                int sent = i + 1;
                waitFor(() -> harness.server.textsTo(ALICE).size() == sent && obs.getObject(harness.server.textsTo(ALICE).get(sent - 1)) != null);
            }
            // 2 s after the detail's pause the monitor tells its pause listeners: the app's background work.
            waitFor(() -> !jp.quatenex.line.android.common.ForegroundMonitor.getInstance().isResumed());
            StartHarness.quiesce();
            // Each image row, bound again (as the list does on the server's answer), shows its own photo; then the room is left and opened again from the chat list (pass 1).
            for (int pass = 0; pass < 2; pass++) {
                if (pass == 1) {
                    roomController.pause().stop().destroy();
                    Intent[] tapped = new Intent[1];
                    waitFor(() -> (tapped[0] = StartHarness.tapChatInList("Alice")) != null);
                    roomController = Robolectric.buildActivity(ChatHistoryActivity.class, tapped[0]).setup();
                    room = roomController.get();
                    StartHarness.settle();
                }
                ListView list = list();
                waitFor(() -> list.getAdapter().getCount() == 4);
                for (int i = 0; i < colours.length; i++) {
                    View row = list.getAdapter().getView(i + 1, null, list);
                    int colour = colours[i];
                    java.util.function.IntSupplier shown = () -> {
                        View picture = StartHarness.find(row, v -> v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() instanceof jp.quatenex.toybox.drawablefactory.ImageDrawable
                                && ((jp.quatenex.toybox.drawablefactory.ImageDrawable) ((android.widget.ImageView) v).getDrawable()).getBitmap() != null);
                        android.graphics.Bitmap bitmap = picture == null ? null : ((jp.quatenex.toybox.drawablefactory.ImageDrawable) ((android.widget.ImageView) picture).getDrawable()).getBitmap();
                        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    };
                    // Its own colour, each channel within a few steps (the photo went through JPEG).
                    java.util.function.BooleanSupplier own = () -> java.util.stream.IntStream.of(0, 8, 16, 24).allMatch(shift -> Math.abs((shown.getAsInt() >>> shift & 0xff) - (colour >>> shift & 0xff)) <= 6);
                    waitFor(own);
                    assertTrue("pass " + pass + ": row " + (i + 1) + " shows " + Integer.toHexString(shown.getAsInt()), own.getAsBoolean());
                }
            }
        } finally {
            harness.stopObjectStorage(obs);
        }
    }

    /** A voice recorded in the room reaches Alice with its length: the one her voice row reads (AUDLEN) is the one the sender's row shows. */
    @Test
    public void sentVoiceReachesPartnerWithItsLength() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        stubs.obs.ObsStandInServer obs = harness.startObjectStorage(room);
        try {
            // The attach menu's voice item: the press button held for a take, then let go.
            StartHarness.tapAttachItem(room, jp.quatenex.line.android.activity.chathistory.AttachItemType.VOICE);
            View press = room.findViewById(R.id.chathistory_voice_press_action);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            press.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            // What the microphone gave (the recorder writes no file here).
            java.nio.file.Files.write(new java.io.File(unnamed.VoiceFileManager.getTempVoicePath(room)).toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
            // On the wall clock: the recorder reads System.currentTimeMillis; past its 1000 ms minimum only the take's length grows.
            Thread.sleep(1200);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            press.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1700, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
            waitFor(() -> !harness.server.paramsTo(ALICE).isEmpty());
        } finally {
            harness.stopObjectStorage(obs);
        }
        // The sender's voice row shows the take's length; Alice's message carries the same.
        ListView list = list();
        java.util.function.Supplier<String> shown = () -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View row = list.getChildAt(list.getChildCount() - 1);
            View duration = row == null ? null : row.findViewById(R.id.chathistory_voice_duration);
            return duration == null ? null : String.valueOf(((android.widget.TextView) duration).getText());
        };
        waitFor(() -> shown.get() != null);
        String length = harness.server.paramsTo(ALICE).get(0).optString("AUDLEN");
        assertTrue(length, !length.isEmpty() && Long.parseLong(length) >= 1000);
        assertEquals(shown.get(), jp.quatenex.line.android.activity.chathistory.videoaudio.VoicePlayer.formatSeconds(Integer.parseInt(length)));
    }

    /** The room's placeholders: the header on top, sent and received bubbles, and edit mode's checks on and off, each its own colour. */
    @Test
    public void roomPlaceholdersTellApart() throws Exception {
        ((android.widget.EditText) room.findViewById(R.id.edit_text_02a2)).setText("see you at noon");
        room.findViewById(R.id.chathistory_send_button).performClick();
        waitFor(() -> rowOf("see you at noon") >= 0);
        StartHarness.settle();
        int[] header = new int[2];
        int[] input = new int[2];
        room.findViewById(R.id.header_title).getLocationInWindow(header);
        room.findViewById(R.id.chathistory_text_input_area).getLocationInWindow(input);
        assertTrue(header[1] < input[1]);
        assertTrue(colour(bubble("hello from Alice")) != colour(bubble("see you at noon")));
        // Edit mode (delete from the long-press menu): the pressed row is picked, the other not.
        StartHarness.find(list().getAdapter().getView(rowOf("hello from Alice"), null, list()), View::isLongClickable).performLongClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ListView items = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (room.getString(R.string.chat_delete_short).equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        StartHarness.settle();
        assertTrue(colour(check("hello from Alice")) != colour(check("see you at noon")));
    }

    private View bubble(String text) {
        return StartHarness.find(list().getAdapter().getView(rowOf(text), null, list()), v -> v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText())));
    }

    /** The edit mode check of the row (the image the row's tap area shows). */
    private android.graphics.drawable.Drawable check(String text) {
        View row = list().getAdapter().getView(rowOf(text), null, list());
        return ((android.widget.ImageView) row.findViewById(2131623936)).getDrawable();
    }

    private static int colour(Object shown) {
        android.graphics.drawable.Drawable drawable = shown instanceof View ? ((View) shown).getBackground() : (android.graphics.drawable.Drawable) shown;
        return ((android.graphics.drawable.ColorDrawable) drawable).getColor();
    }
}
