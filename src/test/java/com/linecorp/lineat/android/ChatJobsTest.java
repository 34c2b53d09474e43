package com.linecorp.lineat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.chathistory.AttachItemType;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryContentsView;
import jp.quatenex.line.android.activity.chathistory.ChatSettingsActivity;
import jp.quatenex.line.android.activity.chathistory.InputActionListener;
import jp.quatenex.line.android.activity.chathistory.MenuItemType;
import jp.quatenex.line.android.activity.chathistory.ReportSpammerActivity;
import jp.quatenex.line.android.activity.chatlist.ChatListActivity;
import jp.quatenex.line.android.activity.choosemember.ChooseMemberActivity;
import jp.quatenex.line.android.activity.choosemember.ChooseMemberRowView;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.main.MainTab;
import jp.quatenex.line.android.activity.pushdialog.PushDialogActivity;
import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import stubs.obs.ObsStandInServer;
import unnamed.AddContactTask;
import unnamed.AsyncTaskRunner;
import unnamed.ChatDao;
import unnamed.ChatInfo;
import unnamed.ChatMessageState;
import unnamed.ChatNotifier;
import unnamed.ChatType;
import unnamed.ContactType;
import unnamed.ContentType;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MessageQueries;
import unnamed.ObsMessageTable;
import unnamed.ServerConfig;
import unnamed.ServerManagerHolder;
import unnamed.DataSyncScheduler;

/** The chat jobs from the program's start: main screen, chat tab, chat list, chat room; against the stand-in talk server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class ChatJobsTest {

    private static final String ALICE = "u1";
    /** A voice recording's bytes (an AAC file's start). */
    private static final byte[] VOICE = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '};

    private StartHarness harness;
    private MainActivity main;
    private ChatListActivity chats;
    private ActivityController<ChatHistoryActivity> roomController;
    private ChatHistoryActivity room;
    private String talkHost;
    private String talkName;

    @Before
    public void openChatFromList() throws Exception {
        harness = new StartHarness();
        // The app's in-memory contacts outlive a test in this JVM: Alice is read from this test's data.
        unnamed.ChatCache.getInstance().evict(ALICE);
        // So does the voice player, which keeps the last played message id (ids restart with each test's data): a new one, as in a new process.
        java.lang.reflect.Field player = jp.quatenex.line.android.activity.chathistory.videoaudio.VoicePlayer.class.getDeclaredField("instance");
        player.setAccessible(true);
        player.set(null, null);
        // So does the resend queue: a message an earlier test left in it (ids restart with each test's data) is none of this test's.
        unnamed.MessageResendManager.getInstance().clearAll();
        harness.server.addContact(ALICE, "Alice");
        // Input: the chat with Alice kept from an earlier run, and her message waiting on the server.
        ChatInfo chat = new ChatInfo();
        chat.setChatMid(ALICE);
        chat.setType(ChatType.SINGLE);
        chat.setNotificationEnabled(true);
        ChatDao.saveChat(chat, null, true);
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "hello from Alice");
        harness.storeSession();
        List<Activity> opened = harness.launch();
        main = (MainActivity) opened.stream().filter(a -> a instanceof MainActivity).findFirst().get();
        // What StopTask does when the app comes to the front: fetch the operations (the message above).
        DataSyncScheduler.getInstance().requestSync();
        StartHarness.settle();
        main.findViewById(android.R.id.content).findViewWithTag(MainTab.TALK).performClick();
        // The tab host's child activities do not run under Robolectric: start the tab's intent.
        chats = Robolectric.buildActivity(ChatListActivity.class, new Intent(main, MainTab.TALK.getActivityClass())).setup().get();
        StartHarness.settle();
        ListView list = (ListView) ((ViewGroup) chats.findViewById(android.R.id.content)).getChildAt(0);
        View row = list.getAdapter().getView(0, null, list);
        // A received message may have started the push popup: only the room opened by the click is wanted.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.performItemClick(row, 0, 0);
        roomController = Robolectric.buildActivity(ChatHistoryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        room = roomController.get();
        StartHarness.settle();
    }

    @After
    public void stopServer() throws Exception {
        // The room's last sync and sends finish against this test's server, not the next one's.
        StartHarness.settle();
        harness.stop();
        GeocoderTable.address = null;
    }

    /** Lets the background work and the main looper run until the condition holds, for a minute at most (a busy machine is slow). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            StartHarness.settle();
        }
    }

    /** The index of the first message row whose view shows the text, -1 when none does. */
    private int rowOf(String text) {
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (StartHarness.visibleTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The message's row as the list draws it now. */
    private View rowView(String text) {
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        return list.getAdapter().getView(rowOf(text), null, list);
    }

    /** Long-presses the message's bubble and taps the item of the menu that opens. */
    private void pressAndChoose(String text, int label) {
        StartHarness.find(rowView(text), View::isLongClickable).performLongClick();
        choose(label);
    }

    /** Taps the item of the list dialog shown last. */
    private void choose(int label) {
        ListView items = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (room.getString(label).equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + room.getString(label));
    }

    @Test
    public void longPressMenuCopiesAndForwards() throws Exception {
        pressAndChoose("hello from Alice", R.string.chat_copy_short);
        assertEquals("hello from Alice", String.valueOf(unnamed.ClipboardUtils.getInstance().getText(room)));
        // Share: the edit bar opens with the message picked; its action opens the chat picker with it.
        long id = ((ChatHistoryContentsView) room.findViewById(R.id.chathistory_message_list)).getMessageId(rowOf("hello from Alice"));
        pressAndChoose("hello from Alice", R.string.chat_share_short);
        android.widget.Button action = (android.widget.Button) room.findViewById(R.id.chathistory_edit_action);
        assertEquals(View.VISIBLE, room.findViewById(R.id.chathistory_edit_bar).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        action.performClick();
        Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectChatInnerActivity.class.getName(), forward.getComponent().getClassName());
        assertArrayEquals(new long[] {id}, forward.getLongArrayExtra("forward_message_ids"));
        assertEquals(View.GONE, room.findViewById(R.id.chathistory_edit_bar).getVisibility());
    }

    @Test
    public void editModeDeletesSelectedMessages() throws Exception {
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "second from Alice");
        roomController.pause().resume();
        waitFor(() -> rowOf("second from Alice") >= 0);
        // Delete from the menu picks the pressed message; a tap on the other row picks it too.
        pressAndChoose("hello from Alice", R.string.chat_delete_short);
        StartHarness.find(rowView("second from Alice"), v -> v.getTag() != null && v.getTag().getClass().getSimpleName().equals("ChatHistoryItemHolder")).performClick();
        room.findViewById(R.id.chathistory_edit_action).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
        // The rows leave the list while it reloads too: the store's deletion is what ends the wait.
        waitFor(() -> MessageQueries.queryChatMessages(ALICE).getCount() == 0 && rowOf("second from Alice") < 0);
        assertEquals(-1, rowOf("hello from Alice"));
        assertEquals(-1, rowOf("second from Alice"));
        android.database.Cursor cursor = MessageQueries.queryChatMessages(ALICE);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void failedMessageIsSentAgain() throws Exception {
        // A chat with a friend the device holds and the server does not know yet: the typed text fails to send. The start's
        // delayed full sync, which would mark him deleted as no friend at the server, ends first.
        StartHarness.awaitDelayedSyncs();
        unnamed.RemoteContact bob = new unnamed.RemoteContact();
        bob.mid = "u9";
        bob.serverName = "Bob";
        unnamed.SynchronizationUtil.markAsFriend(bob, DatabaseManager.getWritableDatabase(DbType.MAIN));
        unnamed.ChatCache.getInstance().evict("u9");
        room = (ChatHistoryActivity) StartHarness.open(ChatHistoryActivity.createIntent(room,
                jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest.forChat("u9")));
        StartHarness.settle();
        ((android.widget.EditText) room.findViewById(R.id.edit_text_02a2)).setText("are you there?");
        room.findViewById(R.id.chathistory_send_button).performClick();
        waitFor(() -> rowOf("are you there?") >= 0 && rowView("are you there?").findViewById(R.id.error_view_02d0).getVisibility() == View.VISIBLE);
        // Once the server knows them, a finger on the failed row's mark (in the room's laid-out list) offers to send it again.
        harness.server.addContact("u9", "Bob");
        View[] retry = new View[1];
        waitFor(() -> (retry[0] = StartHarness.find(room.findViewById(R.id.chathistory_message_list), v -> v.getId() == R.id.error_view_02d0 && v.isShown())) != null);
        StartHarness.tap(retry[0]);
        ListView options = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        assertTrue(harness.server.textsTo("u9").isEmpty());
        options.performItemClick(null, 0, 0);
        waitFor(() -> !harness.server.textsTo("u9").isEmpty());
        assertEquals("[are you there?]", harness.server.textsTo("u9").toString());
    }

    @Test
    public void openChatShowsHistory() throws Exception {
        assertEquals("Alice", String.valueOf(room.getTitle()));
        // Its row: the date line above it, the sender and the time beside the text.
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        List<String> texts = StartHarness.visibleTexts(list.getAdapter().getView(rowOf("hello from Alice"), null, list));
        assertEquals(4, texts.size());
        assertEquals("hello from Alice", texts.get(3));
    }

    @Test
    public void receivedMessageIsStoredAndShown() throws Exception {
        String serverId = harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "are you open today?");
        // The room fetches the operations when it comes back to the front.
        roomController.pause().resume();
        waitFor(() -> rowOf("are you open today?") >= 0);
        assertTrue(rowOf("are you open today?") >= 0);
        android.database.Cursor cursor = MessageQueries.queryChatMessages(ALICE);
        assertTrue(cursor.moveToFirst());
        assertEquals("are you open today?", ObsMessageTable.CONTENT.getString(cursor));
        assertEquals(ChatMessageState.RECEIVED, ChatMessageState.fromValue(ObsMessageTable.STATE.getInt(cursor, -1)));
        assertEquals(serverId, ObsMessageTable.SERVER_ID.getString(cursor));
        cursor.close();
        // It raises a status bar notification with its text.
        android.app.NotificationManager manager = (android.app.NotificationManager) room.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("are you open today?", String.valueOf(shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
    }

    @Test
    public void typedTextIsSent() throws Exception {
        ((android.widget.EditText) room.findViewById(R.id.edit_text_02a2)).setText("see you at noon");
        room.findViewById(R.id.chathistory_send_button).performClick();
        waitFor(() -> rowOf("see you at noon") >= 0);
        assertTrue(rowOf("see you at noon") >= 0);
        assertEquals("[see you at noon]", harness.server.textsTo(ALICE).toString());
    }

    @Test
    @Config(shadows = ChatJobsTest.GeocoderTable.class)
    public void placePickedOnMapIsSent() throws Exception {
        GeocoderTable.address = "2 Harbour Rd";
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        attach(AttachItemType.LOCATION);
        Intent intent = shadowOf(room).getNextStartedActivityForResult().intent;
        Activity picker = StartHarness.open(intent);
        // "Current place": the map centre, named by the geocoder; its dialog's confirm returns it.
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(2).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button_0568) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button_0568).performClick();
        shadowOf(room).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> !harness.server.textsTo(ALICE).isEmpty());
        ChatHistoryContentsView list = (ChatHistoryContentsView) room.findViewById(R.id.chathistory_message_list);
        waitFor(() -> list.getLocation(list.getCount() - 1) != null);
        assertEquals("2 Harbour Rd", list.getLocation(list.getCount() - 1).address);
    }

    /** A place Alice sends is loaded back from its stored row with its name, address and point. */
    @Test
    public void receivedPlaceIsLoadedWithItsRow() throws Exception {
        harness.server.deliverLocation(ALICE, StartHarness.KNOWN_MID, "Corner Cafe", "1 Main St", 35.5, 139.75);
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> rowOf("Corner Cafe") >= 0);
        jp.quatenex.line.android.model.Location place = MessageQueries.findLatestMessage(ALICE).getLocation();
        assertEquals("Corner Cafe", place == null ? null : place.title);
        assertEquals("1 Main St", place.address);
        assertEquals(35500000, place.point.start);
        assertEquals(139750000, place.point.end);
    }

    /** The device geocoder for the test: every point has the one address set. */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class GeocoderTable {
        static String address;

        @org.robolectric.annotation.Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            android.location.Address found = new android.location.Address(java.util.Locale.US);
            found.setAddressLine(0, address);
            return java.util.Collections.singletonList(found);
        }
    }

    @Test
    public void stickerFromPanelIsSent() throws Exception {
        room.findViewById(R.id.right_button_02a0).performClick();
        ViewGroup panel = (ViewGroup) room.findViewById(R.id.dialog_view);
        android.widget.GridView stickers = (android.widget.GridView) ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(1)).getChildAt(0);
        stickers.performItemClick(stickers.getAdapter().getView(0, null, stickers), 0, 0);
        waitFor(() -> !harness.server.textsTo(ALICE).isEmpty());
        assertEquals(1, harness.server.textsTo(ALICE).size());
        // The room shows it with the sticker row, the newest row.
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View sticker = list.getAdapter().getView(1, null, list).findViewById(R.id.chathistory_list_sticker_item_imageview);
        assertTrue(sticker instanceof jp.quatenex.line.android.customview.StickerView && sticker.getVisibility() == View.VISIBLE);
    }

    @Test
    public void chatSettingsOpenFromRoom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StartHarness.tapRoomMenu(room, MenuItemType.CHAT_SETTING);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity settings = StartHarness.open(intent);
        assertEquals(ChatSettingsActivity.class, settings.getClass());
        assertTrue(StartHarness.visibleTexts(settings.getWindow().getDecorView()).contains(settings.getString(2131166921)));
    }

    @Test
    public void reportSpamReachesServer() throws Exception {
        // The report row of a message (ChatHistoryRowHolder.reportSpam) opens the screen with this intent.
        Activity report = StartHarness.open(ReportSpammerActivity.createIntent(room, ALICE, ALICE));
        report.findViewById(R.id.report_spammer_submit).performClick();
        waitFor(() -> !harness.server.reports().isEmpty());
        assertEquals(1, harness.server.reports().size());
        assertTrue(harness.server.reports().get(0), harness.server.reports().get(0).contains("\"mid\":\"" + ALICE + "\""));
        // Alice is not blocked: the screen says the report went and asks whether to block her too (after its progress dialog).
        List<String> question = java.util.Arrays.asList("Report sent", "Do you also want to block this user?");
        java.util.function.Supplier<List<String>> asked = () -> {
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() ? StartHarness.visibleTexts(shown.getWindow().getDecorView()) : java.util.Collections.emptyList();
        };
        waitFor(() -> asked.get().containsAll(question));
        assertTrue(asked.get().toString(), asked.get().containsAll(question));
    }

    @Test
    public void roomMenuOpensPhotosAndRecommend() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StartHarness.tapRoomMenu(room, MenuItemType.CHAT_PHOTOS);
        Activity photos = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ALICE, photos.getIntent().getStringExtra("bucketId"));
        shadowOf(room).clickMenuItem(R.id.chathistory_menu_recommend);
        Intent recommend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity.class.getName(), recommend.getComponent().getClassName());
    }

    @Test
    public void roomMenuBlocksFriend() throws Exception {
        // Input: Alice is a friend, added as the add-friend screens do.
        AsyncTaskRunner.getInstance().execute(new AddContactTask(ALICE, (ContactType) null, null));
        waitFor(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains(ALICE));
        StartHarness.tapRoomMenu(room, MenuItemType.BLOCK);
        waitFor(() -> harness.server.blockedBy(StartHarness.KNOWN_MID).contains(ALICE));
        assertTrue(harness.server.blockedBy(StartHarness.KNOWN_MID).contains(ALICE));
    }

    @Test
    public void friendRenamedFromRoomHeader() throws Exception {
        // Alice becomes a friend through the bar over the messages: the header's menu then offers her name.
        room.findViewById(R.id.chathistory_block_user_add_contact).performClick();
        waitFor(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains(ALICE) && room.findViewById(R.id.chathistory_contact_bar).getVisibility() == View.GONE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StartHarness.tapRoomMenu(room, MenuItemType.FRIEND_NAME);
        Activity edit = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((android.widget.EditText) edit.findViewById(android.R.id.edit)).setText("Ally");
        edit.findViewById(android.R.id.button1).performClick();
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        roomController.pause().resume();
        assertEquals("Ally", String.valueOf(((android.widget.TextView) room.findViewById(R.id.header_title)).getText()));
        // The friend list shows her under that name too.
        main.findViewById(android.R.id.content).findViewWithTag(MainTab.FRIEND).performClick();
        Activity friends = Robolectric.buildActivity(jp.quatenex.line.android.activity.friendlist.FriendListActivity.class,
                new Intent(main, MainTab.FRIEND.getActivityClass())).setup().get();
        StartHarness.settle();
        assertTrue(StartHarness.visibleTexts(friends.findViewById(R.id.friend_list)).contains("Ally"));
    }

    @Test
    public void contactBarAddsAndReportsStranger() throws Exception {
        // Alice is not a friend on this device: the bar over the messages offers add, block and report.
        View bar = room.findViewById(R.id.chathistory_contact_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Its block button says what it does.
        assertTrue(StartHarness.visibleTexts(bar).toString(), StartHarness.visibleTexts(bar).contains("Block"));
        bar.findViewById(R.id.chathistory_block_user_spam).performClick();
        assertEquals(ReportSpammerActivity.class.getName(), shadowOf(room).getNextStartedActivityForResult().intent.getComponent().getClassName());
        bar.findViewById(R.id.chathistory_block_user_add_contact).performClick();
        waitFor(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains(ALICE) && bar.getVisibility() == View.GONE);
        assertTrue(harness.server.friendsOf(StartHarness.KNOWN_MID).contains(ALICE));
        // Alice is a friend now: the bar is gone.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void recommendPickerSendsContact() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(room).clickMenuItem(R.id.chathistory_menu_recommend);
        Activity picker = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView talks = (ListView) picker.findViewById(R.id.list_view_0799);
        talks.performItemClick(talks.getAdapter().getView(0, null, talks), 0, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
        StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> !harness.server.textsTo(ALICE).isEmpty());
        assertEquals(1, harness.server.textsTo(ALICE).size());
    }

    @Test
    public void groupChatShowsItsName() throws Exception {
        harness.server.addGroup("g1", "Team", StartHarness.KNOWN_MID, ALICE);
        harness.server.deliverMessage(ALICE, "g1", "hi team");
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> ChatDao.getChat("g1") != null);
        ListView list = (ListView) ((ViewGroup) Robolectric.buildActivity(ChatListActivity.class).setup().get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(StartHarness.visibleTexts(list.getAdapter().getView(0, null, list)).contains("Team"));
    }

    @Test
    public void pickedContactIsSent() throws Exception {
        // Input: Bob, added as a friend as the add-friend screens do.
        harness.server.addContact("u2", "Bob");
        AsyncTaskRunner.getInstance().execute(new AddContactTask("u2", (ContactType) null, null));
        waitFor(() -> ChatNotifier.selectChat(DatabaseManager.getDatabase(DbType.MAIN), "u2") != null);
        // The room's input listener: no UI reaches onShareContact in this version (AttachMenuController.buildItems
        // never adds AttachItemType.CONTACT; its MediaType.CONTACT check adds nothing), so it is called directly.
        java.lang.reflect.Field listener = ChatHistoryActivity.class.getDeclaredField("inputListener");
        listener.setAccessible(true);
        ((InputActionListener) listener.get(room)).onShareContact();
        Intent intent = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(ChooseMemberActivity.class.getName(), intent.getComponent().getClassName());
        Activity picker = StartHarness.open(intent);
        ListView friends = (ListView) picker.findViewById(R.id.choosemember_list);
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            View row = friends.getAdapter().getView(i, null, friends);
            if ("u2".equals(((ChooseMemberRowView) row).getMemberId())) {
                friends.performItemClick(row, i, i);
            }
        }
        assertTrue(StartHarness.visibleTexts(picker.findViewById(R.id.choosemember_selected_members)).contains("Bob"));
        picker.findViewById(R.id.choosemember_confirm_button).performClick();
        shadowOf(room).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> !harness.server.textsTo(ALICE).isEmpty());
        assertEquals(1, harness.server.textsTo(ALICE).size());
        android.database.Cursor cursor = MessageQueries.queryChatMessages(ALICE);
        assertTrue(cursor.moveToFirst());
        // The contact's parameters (name and mid) are kept with the sent message.
        assertEquals("displayName\tBob\tmid\tu2", ObsMessageTable.MESSAGE_KEY.getString(cursor));
        cursor.close();
    }

    @Test
    public void roomMessageIsStoredInItsRoom() throws Exception {
        harness.server.addRoom("r1", 1000L, StartHarness.KNOWN_MID, ALICE, "u3");
        harness.server.deliverMessage(ALICE, "r1", "hi all");
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> ChatDao.getChat("r1") != null);
        assertEquals(ChatType.ROOM, ChatDao.getChat("r1").getType());
        waitFor(() -> MessageQueries.queryChatMessages("r1").getCount() > 0);
        android.database.Cursor cursor = MessageQueries.queryChatMessages("r1");
        assertTrue(cursor.moveToFirst());
        assertEquals("hi all", ObsMessageTable.CONTENT.getString(cursor));
        cursor.close();
    }

    /** A photo from Alice: her row in the chat list says so; its menu and leaving's confirmation show no unlabelled checkbox or blank button, the confirmation asks to leave, and a finger on OK leaves the chat. */
    @Test
    public void chatLeftFromListMenu() throws Exception {
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "img1", ContentType.IMAGE.getValue());
        DataSyncScheduler.getInstance().requestSync();
        ListView[] shown = new ListView[1];
        waitFor(() -> StartHarness.visibleTexts((shown[0] = (ListView) ((ViewGroup) Robolectric.buildActivity(ChatListActivity.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getView(0, null, shown[0])).contains("Alice sent a photo."));
        ListView list = shown[0];
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(StartHarness.visibleTexts(row).toString(), StartHarness.visibleTexts(row).contains("Alice sent a photo."));
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // The row's menu: open, delete, leave; leaving asks first.
        ListView menu = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_vertical_buttons_listview);
        waitFor(() -> menu.getHeight() > 0);
        assertNoBlankControls(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        menu.getAdapter().getView(2, null, menu).findViewById(unnamed.IdResources.v3_common_dialog_button).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View ok = confirm.findViewById(unnamed.IdResources.common_dialog_ok_btn);
        waitFor(() -> ok.getWidth() > 0 && ok.getHeight() > 0);
        assertNoBlankControls(confirm);
        // Its title and question name leaving the chat.
        List<String> words = StartHarness.visibleTexts(confirm.getWindow().getDecorView());
        assertTrue(words.toString(), words.contains("Leave chat") && words.contains("Leave this chat? The chat and its messages will be deleted."));
        StartHarness.tap(ok);
        waitFor(() -> ChatDao.getChat(ALICE) == null);
        assertEquals(null, ChatDao.getChat(ALICE));
        assertTrue(harness.server.removedChatsOf(StartHarness.KNOWN_MID).contains(ALICE));
    }

    /** The dialog as laid out shows no checkbox and no button without a word. */
    private static void assertNoBlankControls(android.app.Dialog dialog) {
        View blank = StartHarness.find(dialog.getWindow().getDecorView(), v -> v.isShown() && (v instanceof android.widget.CheckBox
                || v instanceof android.widget.Button && ((android.widget.Button) v).getText().length() == 0));
        assertEquals(null, blank);
    }

    @Test
    public void chatListEditDeletesSelectedChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.header_right_button).performClick();
        Activity edit = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewGroup root = (ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        root.getChildAt(1).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
        waitFor(() -> ChatDao.getChat(ALICE) == null && edit.isFinishing());
        assertEquals(null, ChatDao.getChat(ALICE));
        assertTrue(edit.isFinishing());
    }

    /** Taps the item of the room's attach menu. */
    private void attach(AttachItemType item) {
        room.findViewById(R.id.left_button_029e).performClick();
        android.widget.GridView grid = (android.widget.GridView) room.findViewById(R.id.chatattach_grid);
        int position = 0;
        while (grid.getAdapter().getItem(position) != item) {
            position++;
        }
        grid.performItemClick(null, position, 0);
    }

    /** Picks the file through the attach menu's item, as the gallery answers. */
    private void pick(AttachItemType item, File file) {
        attach(item);
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
    }

    /** The newest row's id when it is of this type and uploaded (COMPLETE_UPLOAD, an attachment's sent state), else -1. */
    private static long uploaded(ContentType type) {
        android.database.Cursor cursor = MessageQueries.queryChatMessages(ALICE);
        long id = cursor.moveToFirst() && ObsMessageTable.ATTACHMENT_TYPE.getInt(cursor, -1) == type.getValue()
                && ObsMessageTable.STATE.getInt(cursor, -1) == ChatMessageState.COMPLETE_UPLOAD.getValue() ? ObsMessageTable.ID.getLong(cursor) : -1;
        cursor.close();
        return id;
    }

    /** The object storage holds the picture, as a PNG, under the object name. */
    private static void putPng(ObsStandInServer obs, String object, Bitmap picture) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        obs.putObject(object, png.toByteArray());
    }

    /** The object storage is the talk host over the build's TLS setting: the stand-in, plain http, on mobile data. */
    private ObsStandInServer startObs() throws Exception {
        ObsStandInServer obs = new ObsStandInServer();
        obs.start(0);
        talkHost = ServerConfig.getServerHost();
        talkName = ServerConfig.getServerName();
        ServerConfig.setServer(obs.getHost(), talkName);
        System.setProperty("TALK_SERVER_PROTOCOL_SSL", "http");
        ServerManagerHolder.getInstance().saveConfig(new JSONObject().put("settings", new JSONObject().put("useHttpsOnMobile", false)).toString(), "test", System.currentTimeMillis());
        ServerManagerHolder.getInstance().applyConfig();
        shadowOf((ConnectivityManager) room.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        return obs;
    }

    private void stopObs(ObsStandInServer obs) throws Exception {
        ServerConfig.setServer(talkHost, talkName);
        System.clearProperty("TALK_SERVER_PROTOCOL_SSL");
        ServerManagerHolder.getInstance().clearCache();
        obs.stop();
    }

    private File jpeg(String name) throws Exception {
        File photo = new File(room.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** The talk upload endpoint (/r/talk/m/reqseq) names the object by the request sequence in its parameters. */
    private static void assertImageUploaded(ObsStandInServer obs) throws Exception {
        waitFor(() -> uploaded(ContentType.IMAGE) != -1);
        assertTrue(uploaded(ContentType.IMAGE) != -1);
        File sent = unnamed.ImageFileManager.getMessageImageFile(ALICE, uploaded(ContentType.IMAGE), jp.quatenex.line.android.MediaFileType.FULL);
        assertArrayEquals(Files.readAllBytes(sent.toPath()), obs.getObject("reqseq"));
    }

    @Test
    public void pickedImageAndVideoAreUploaded() throws Exception {
        ObsStandInServer obs = startObs();
        try {
            pick(AttachItemType.GALLERY, jpeg("p.jpg"));
            assertImageUploaded(obs);
            File movie = new File(room.getCacheDir(), "m.mp4");
            Files.write(movie.toPath(), new byte[] {0, 0, 0, 12, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            pick(AttachItemType.MOVIE_GALLERY, movie);
            // On mobile data the first video asks before it is sent.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
            waitFor(() -> uploaded(ContentType.VIDEO) != -1);
            assertTrue(uploaded(ContentType.VIDEO) != -1);
            assertArrayEquals(Files.readAllBytes(movie.toPath()), obs.getObject("reqseq"));
        } finally {
            stopObs(obs);
        }
    }

    /** The object storage answers the upload only when the test lets go of the latch (or after a minute): the front that holds it stands for the talk host. */
    private com.sun.net.httpserver.HttpServer holdUploads(ObsStandInServer obs, java.util.concurrent.CountDownLatch answer) throws Exception {
        com.sun.net.httpserver.HttpServer held = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/r/talk/m/")) {
                try {
                    answer.await(60, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            obs.handle(exchange);
        });
        held.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        held.start();
        ServerConfig.setServer("127.0.0.1:" + held.getAddress().getPort(), talkName);
        return held;
    }

    /** A 16 MB video picked from the gallery, sent on mobile data: a video goes up as it is, a large one takes a while. */
    private void sendBigVideo() throws Exception {
        File movie = new File(room.getCacheDir(), "big.mp4");
        byte[] body = new byte[16 << 20];
        System.arraycopy(new byte[] {0, 0, 0, 12, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'}, 0, body, 0, 12);
        Files.write(movie.toPath(), body);
        pick(AttachItemType.MOVIE_GALLERY, movie);
        // On mobile data the first video asks before it is sent.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
    }

    @Test
    public void sendingVideoRowShowsUploadProgressThenDone() throws Exception {
        ObsStandInServer obs = startObs();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer held = holdUploads(obs, answer);
        try {
            sendBigVideo();
            waitFor(this::progressShown);
            assertTrue(progressShown());
            // Part of the video has gone out: the bar is filled that far, short of its full length.
            waitFor(() -> uploadFill() >= 0);
            StartHarness.settle();
            assertTrue(uploadFill() >= 0 && uploadFill() < room.getResources().getDimensionPixelSize(R.dimen.dimen_7f090040));
            long before = System.currentTimeMillis();
            answer.countDown();
            waitFor(() -> uploaded(ContentType.VIDEO) != -1);
            assertTrue(uploaded(ContentType.VIDEO) != -1);
            waitFor(() -> !progressShown());
            assertTrue(!progressShown());
            // Sent: the row shows the time it went out (it was not taken for a stale send and failed meanwhile).
            ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
            List<String> shown = StartHarness.visibleTexts(list.getChildAt(list.getChildCount() - 1));
            assertTrue(shown.toString(), shown.contains(jp.quatenex.line.android.util.DateFormatter.format(room, before, ""))
                    || shown.contains(jp.quatenex.line.android.util.DateFormatter.format(room, System.currentTimeMillis(), "")));
        } finally {
            answer.countDown();
            held.stop(0);
            stopObs(obs);
        }
    }

    /** While a sent video's upload is held, its row's cancel is a finger (48dp) in size; a finger on it stops the upload: the row shows it failed (its retry, no bar), and the storage keeps nothing. */
    @Test
    public void sendingVideoIsCancelledByAFinger() throws Exception {
        ObsStandInServer obs = startObs();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer held = holdUploads(obs, answer);
        try {
            sendBigVideo();
            waitFor(() -> progressShown() && uploadFill() >= 0);
            ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
            View cancel = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.cancel_button_0325);
            int finger = Math.round(48 * room.getResources().getDisplayMetrics().density);
            assertTrue(cancel.getWidth() + "x" + cancel.getHeight(), cancel.getWidth() >= finger && cancel.getHeight() >= finger);
            long id = (Long) cancel.getTag();
            StartHarness.tap(cancel);
            java.util.function.BooleanSupplier failed = () -> !progressShown()
                    && StartHarness.visibleTexts(list.getChildAt(list.getChildCount() - 1)).contains(room.getString(R.string.retry));
            waitFor(failed);
            assertTrue(failed.getAsBoolean());
            // Let go, the upload ends (its progress is dropped) without the video stored, and the row stays failed.
            answer.countDown();
            waitFor(() -> unnamed.ObsUploadManager.getInstance().getUploadResult(id) == null);
            assertEquals(null, obs.getObject("reqseq"));
            assertTrue(failed.getAsBoolean());
        } finally {
            answer.countDown();
            held.stop(0);
            stopObs(obs);
        }
    }

    /** Whether the newest row on screen shows an upload bar. */
    private boolean progressShown() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        View row = list.getChildAt(list.getChildCount() - 1);
        View cancel = row == null ? null : row.findViewById(R.id.cancel_button_0325);
        return cancel != null && cancel.isShown();
    }

    /** The fill of the newest row's upload bar once the upload has reported progress, else -1. */
    private int uploadFill() {
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        View row = list.getChildAt(list.getChildCount() - 1);
        Object id = row.findViewById(R.id.cancel_button_0325).getTag();
        return id == null || unnamed.ObsUploadManager.getInstance().getUploadResult((Long) id) == null ? -1 : row.findViewById(R.id.progress_fill).getLayoutParams().width;
    }

    /** Holds the voice panel's button for a take of what the microphone gives (the bytes) and lets go: the take is sent. */
    private void recordVoice(byte[] voice) throws Exception {
        attach(AttachItemType.VOICE);
        View press = room.findViewById(R.id.chathistory_voice_press_action);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        press.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // What the microphone gave (the recorder writes no file here).
        Files.write(new File(unnamed.VoiceFileManager.getTempVoicePath(room)).toPath(), voice);
        // Deliberately on the wall clock: the recorder (app code, not instrumented by Robolectric) reads
        // System.currentTimeMillis; sleeping past its 1000 ms minimum only lengthens the take, so a slow
        // machine takes the same branch.
        Thread.sleep(1200);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        press.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1700, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> uploaded(ContentType.AUDIO) != -1);
    }

    @Test
    public void recordedVoiceIsSent() throws Exception {
        ObsStandInServer obs = startObs();
        try {
            recordVoice(VOICE);
            assertTrue(uploaded(ContentType.AUDIO) != -1);
            assertArrayEquals(VOICE, obs.getObject("reqseq"));
        } finally {
            stopObs(obs);
        }
    }

    @Test
    public void contentPreviewBroadcastRefreshesRoom() throws Exception {
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long shown = ((jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowViewHolder) list.getChildAt(list.getChildCount() - 1).getTag()).getMessageId();
        // A message stored without telling the room: it shows once the room reads its messages again.
        unnamed.MessageRecord stored = new unnamed.MessageRecord();
        stored.setServerId("s2");
        stored.setChatId(ALICE);
        stored.setContent("stored meanwhile");
        stored.setMessageType(jp.quatenex.line.android.model.MessageType.MESSAGE);
        stored.setState(ChatMessageState.RECEIVED);
        stored.setSentTime(new java.util.Date());
        MessageQueries.saveMessage(DatabaseManager.getWritableDatabase(DbType.MAIN), stored);
        StartHarness.settle();
        assertEquals(-1, rowOf("stored meanwhile"));
        // The shown message's preview was updated on the server (UpdateContentPreviewTask's broadcast).
        unnamed.BroadcastUtil.sendBroadcast(room, new Intent("jp.quatenex.line.android.common.NOTIFIED_UPDATE_CONTENT_PREVIEW")
                .putExtra("chatId", ALICE).putExtra("serverMessageId", "s1").putExtra("localMessageId", shown));
        waitFor(() -> rowOf("stored meanwhile") >= 0);
        assertTrue(rowOf("stored meanwhile") >= 0);
    }

    @Test
    public void imageSharedFromAnotherAppIsSent() throws Exception {
        ObsStandInServer obs = startObs();
        try {
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(jpeg("s.jpg")));
            // The manifest's SEND filter takes it to the entry for other apps, which leads to the chat picker.
            Activity page = StartHarness.open(share.setComponent(share.resolveActivity(room.getPackageManager())));
            for (int i = 0; i < 60 && !(page instanceof SelectChatInnerActivity); i++) {
                StartHarness.settle();
                Intent next = StartHarness.nextStartedActivity();
                page = next != null ? StartHarness.open(next) : page;
            }
            ListView talks = (ListView) page.findViewById(R.id.list_view_0799);
            talks.performItemClick(talks.getAdapter().getView(0, null, talks), 0, 0);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
            StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertImageUploaded(obs);
        } finally {
            stopObs(obs);
        }
    }

    @Test
    public void receivedLocationOpensInViewer() throws Exception {
        harness.server.deliverLocation(ALICE, StartHarness.KNOWN_MID, "Corner Cafe", "1 Main St", 35.5, 139.75);
        roomController.pause().resume();
        waitFor(() -> rowOf("Corner Cafe") >= 0);
        ChatHistoryContentsView list =
                (ChatHistoryContentsView) room.findViewById(R.id.chathistory_message_list);
        int row = rowOf("Corner Cafe");
        assertEquals("1 Main St", list.getLocation(row).address);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The device has the maps library the room asks for before it opens a place.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemSharedLibraryName("com.google.android.maps");
        StartHarness.contentOf(rowView("Corner Cafe")).performClick();
        Activity viewer = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(StartHarness.visibleTexts(viewer.getWindow().getDecorView()).contains("Corner Cafe"));
    }

    @Test
    public void noticeInBackgroundShowsPopupThatOpens() throws Exception {
        // The app is in the background: a notice for the user comes as an operation and raises the push popup.
        inBackground();
        harness.server.queueOperation(StartHarness.KNOWN_MID, "NOTIFIED_PUSH_NOTICENTER_ITEM",
                new JSONObject().put("eid", "e1").put("from", ALICE).put("text", "sale starts now").put("uri", "line://home").toString());
        Activity popup = popupShowing("sale starts now");
        // Its open action starts the notice's target through the launcher and closes the popup.
        popup.findViewById(R.id.line_notification_popup_accept_btn).performClick();
        Intent open = shadowOf(popup).getNextStartedActivity();
        assertEquals(com.linecorp.lineat.android.activity.LineAtLaunchActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void messageInBackgroundShowsPopupWithItsText() throws Exception {
        // The app is in the background: a message from Alice comes as an operation and the push popup shows it.
        inBackground();
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "are we still on for friday?");
        Activity popup = popupShowing("are we still on for friday?");
        // Its close action ends the popup (so the next background push opens one again).
        popup.findViewById(R.id.line_notification_popup_sleep).performClick();
        assertTrue(popup.isFinishing());
    }

    /** After a delivery in the background: waits for the push popup and checks that it names Alice and shows the text. */
    private Activity popupShowing(String text) throws Exception {
        DataSyncScheduler.getInstance().requestSync();
        List<Intent> started = new ArrayList<>();
        waitFor(() -> { Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); if (i != null) started.add(i); return started.stream().anyMatch(s -> s.getComponent().getClassName().endsWith("PushDialogActivity")); });
        Activity popup = Robolectric.buildActivity(PushDialogActivity.class, started.get(started.size() - 1)).setup().get();
        waitFor(() -> text.equals(String.valueOf(((android.widget.TextView) popup.findViewById(R.id.profile_status)).getText())));
        assertEquals("Alice", String.valueOf(((android.widget.TextView) popup.findViewById(R.id.profile_name_add_analog_id)).getText()));
        return popup;
    }

    /** The bubble of the newest voice message on screen (its play button's parent), null when none shows. */
    private View voiceBubble() {
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View play = list.getChildAt(i).findViewById(R.id.chathistory_voice_icon_layout);
            if (play != null && play.isShown()) {
                return (View) play.getParent();
            }
        }
        return null;
    }

    /** The id of the newest message of the chat, -1 when none. */
    private static long newest() {
        android.database.Cursor cursor = MessageQueries.queryChatMessages(ALICE);
        long id = cursor.moveToFirst() ? ObsMessageTable.ID.getLong(cursor) : -1;
        cursor.close();
        return id;
    }

    /** Whether the voice player plays the newest message. */
    private static boolean playing() {
        return jp.quatenex.line.android.activity.chathistory.videoaudio.VoicePlayer.getInstance().isPlayingId(newest());
    }

    @Test
    public void receivedVoicePlaysWhenTapped() throws Exception {
        ObsStandInServer obs = startObs();
        try {
            // Alice's VOICE message: her recording is on the object storage, its length and address go with the message.
            obs.putObject("v1", VOICE);
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, null, ContentType.AUDIO.getValue(),
                    new JSONObject().put("AUDLEN", "3000").put("DOWNLOAD_TOKEN", "http://" + obs.getHost() + "/os/m/v1"));
            roomController.pause().resume();
            waitFor(() -> voiceBubble() != null);
            // The device: room on the memory card for the fetched recording, and a player that knows its length.
            org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
            List<Object> sources = new ArrayList<>();
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
                sources.add(source);
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0);
            });
            // A finger on the play control: the recording is fetched and played; the row shows it playing.
            StartHarness.tap(voiceBubble().findViewById(R.id.chathistory_voice_icon_layout));
            waitFor(ChatJobsTest::playing);
            assertTrue(playing());
            assertTrue(voiceBubble().isSelected());
            // The player was given the fetched recording (a file in the chat's folder holding Alice's bytes).
            List<Object> fetched = new ArrayList<>();
            try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(jp.quatenex.line.android.obs.FileCache.getChatDirectory(ALICE).toPath())) {
                files.filter(f -> f.toFile().isFile()).forEach(f -> {
                    try {
                        if (java.util.Arrays.equals(VOICE, Files.readAllBytes(f))) {
                            fetched.add(org.robolectric.shadows.util.DataSource.toDataSource(f.toString()));
                        }
                    } catch (java.io.IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                });
            }
            assertEquals(fetched, sources);
            // Tapped again while it plays: it stops.
            StartHarness.tap(voiceBubble().findViewById(R.id.chathistory_voice_icon_layout));
            assertTrue(!playing());
            assertTrue(!voiceBubble().isSelected());
            // Tapped once more it plays again, to its end: the row shows it stopped with its length (0:03).
            StartHarness.tap(voiceBubble().findViewById(R.id.chathistory_voice_icon_layout));
            waitFor(ChatJobsTest::playing);
            assertTrue(playing());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
            assertTrue(!playing());
            assertTrue(!voiceBubble().isSelected());
            assertEquals("03", String.valueOf(((android.widget.TextView) voiceBubble().findViewById(R.id.chathistory_voice_duration)).getText()));
        } finally {
            stopObs(obs);
        }
    }

    @Test
    public void voiceMissingFromStorageSaysSo() throws Exception {
        ObsStandInServer obs = startObs();
        try {
            // The message names a recording the object storage does not hold.
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, null, ContentType.AUDIO.getValue(),
                    new JSONObject().put("AUDLEN", "3000").put("DOWNLOAD_TOKEN", "http://" + obs.getHost() + "/os/m/gone"));
            roomController.pause().resume();
            waitFor(() -> voiceBubble() != null);
            org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
            android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            voiceBubble().findViewById(R.id.chathistory_voice_icon_layout).performClick();
            waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before);
            assertTrue(StartHarness.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(room.getString(R.string.string_7f07021f)));
            assertTrue(!playing());
            assertTrue(!voiceBubble().isSelected());
        } finally {
            stopObs(obs);
        }
    }

    /** A finger on the share button of the newest voice row on screen and the item of the options that open. */
    private void voiceOption(int label) throws InterruptedException {
        StartHarness.tap(((View) voiceBubble().getParent()).findViewById(R.id.chathistory_voice_chatitem_share_layout));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        choose(label);
    }

    @Test
    public void sentVoiceIsSharedSavedAndForwarded() throws Exception {
        ObsStandInServer obs = startObs();
        try {
            recordVoice(VOICE);
            long id = uploaded(ContentType.AUDIO);
            waitFor(() -> voiceBubble() != null);
            // A tap on the list puts the voice panel away (a press lasts a moment on the wall clock), so the row shows whole.
            View list = room.findViewById(R.id.chathistory_message_list);
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
            Thread.sleep(20);
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
            waitFor(() -> room.findViewById(R.id.chathistory_voice_input_area).getVisibility() == View.GONE);
            // Share: the system's chooser gets the recording as audio.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            voiceOption(R.string.string_7f070363);
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("audio/*", send.getType());
            assertArrayEquals(VOICE, Files.readAllBytes(new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));
            // Save: a copy in the music folder.
            voiceOption(R.string.string_7f0706a6);
            File saved = new File(android.os.Environment.getExternalStorageDirectory(), "Music/LINE_AT_VOICE/voice_" + id + ".aac");
            assertArrayEquals(VOICE, Files.readAllBytes(saved.toPath()));
            // Forward: the chat picker gets the message.
            voiceOption(R.string.string_7f070362);
            Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SelectChatInnerActivity.class.getName(), forward.getComponent().getClassName());
            assertArrayEquals(new long[] {id}, forward.getLongArrayExtra("forward_message_ids"));
        } finally {
            stopObs(obs);
        }
    }

    /** The app process reports itself in the background, as the push popup requires. */
    private void inBackground() {
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(room.getPackageName(), 1, null);
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((android.app.ActivityManager) room.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void touchOnListClosesPanels() throws Exception {
        room.findViewById(R.id.right_button_02a0).performClick();
        View stickers = room.findViewById(R.id.dialog_view);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        View list = room.findViewById(R.id.chathistory_message_list);
        // Any touch, a scroll too, closes the sticker panel.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 5, 200, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 80, android.view.MotionEvent.ACTION_UP, 5, 200, 0));
        assertEquals(View.GONE, stickers.getVisibility());
        // A scroll leaves the voice panel; a tap (a short press that does not move) puts it away.
        attach(AttachItemType.VOICE);
        View voice = room.findViewById(R.id.chathistory_voice_input_area);
        assertEquals(View.VISIBLE, voice.getVisibility());
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 5, 200, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 80, android.view.MotionEvent.ACTION_UP, 5, 200, 0));
        assertEquals(View.VISIBLE, voice.getVisibility());
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The tap is timed on the wall clock (the app's code reads it): a press lasts a moment.
        Thread.sleep(20);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, voice.getVisibility());
    }

    @Test
    public void photoPickedWithoutStorageShowsWhy() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        pick(AttachItemType.GALLERY, jpeg("p.jpg"));
        String why = room.getString(unnamed.StringResources.e_not_available_external_storage_message);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && StartHarness.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(why));
        assertTrue(StartHarness.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(why));
    }

    @Test
    public void groupMessageAvatarOpensSendersProfile() throws Exception {
        harness.server.addGroup("g1", "Team", StartHarness.KNOWN_MID, ALICE);
        harness.server.deliverMessage(ALICE, "g1", "hi team");
        openGroupRoom("g1", "Team");
        // The sender's picture beside the message, in the row as the room lays it out: a square that shows something
        // (she has no profile picture: the placeholder); a finger on it opens her profile (not a friend yet: Add).
        ImageView[] thumb = new ImageView[1];
        waitFor(() -> (thumb[0] = (ImageView) StartHarness.find(room.findViewById(R.id.chathistory_message_list), v -> v.getId() == R.id.rich_thumb && v.isShown())) != null);
        assertTrue(thumb[0].getWidth() + "x" + thumb[0].getHeight(), thumb[0].getWidth() > 0 && thumb[0].getWidth() == thumb[0].getHeight());
        assertTrue(thumb[0].getDrawable() != null || thumb[0].getBackground() != null);
        StartHarness.tap(thumb[0]);
        android.app.Dialog profile = jp.quatenex.line.android.activity.profiledialog.ProfileDialog.current;
        assertTrue(profile != null && profile.isShowing());
        waitFor(() -> StartHarness.visibleTexts(profile.getWindow().getDecorView()).contains("Alice"));
        assertTrue(StartHarness.visibleTexts(profile.getWindow().getDecorView()).toString(), StartHarness.visibleTexts(profile.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Alice", room.getString(R.string.friends_add))));
    }

    /** The group's room, opened from the Chats tab once its messages are stored. */
    private void openGroupRoom(String groupId, String name) throws Exception {
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> MessageQueries.queryChatMessages(groupId).getCount() > 0);
        ListView talks = (ListView) ((ViewGroup) Robolectric.buildActivity(ChatListActivity.class).setup().get().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < talks.getAdapter().getCount(); i++) {
            View row = talks.getAdapter().getView(i, null, talks);
            if (StartHarness.visibleTexts(row).contains(name)) {
                talks.performItemClick(row, i, i);
            }
        }
        room = Robolectric.buildActivity(ChatHistoryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The texts of the pop-up a finger on the sender's picture beside his message opens, once it shows his name. */
    private List<String> profileOfSender(String text, String name) throws Exception {
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        View[] thumb = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (StartHarness.visibleTexts(list.getChildAt(i)).contains(text)) {
                    thumb[0] = StartHarness.find(list.getChildAt(i), v -> v.getId() == R.id.rich_thumb && v.isShown());
                }
            }
            return thumb[0] != null;
        });
        StartHarness.tap(thumb[0]);
        View profile = jp.quatenex.line.android.activity.profiledialog.ProfileDialog.current.getWindow().getDecorView();
        waitFor(() -> StartHarness.visibleTexts(profile).contains(name));
        List<String> texts = StartHarness.visibleTexts(profile);
        jp.quatenex.line.android.activity.profiledialog.ProfileDialog.current.dismiss();
        return texts;
    }

    /** In a group room a friend's picture opens him as a friend with his status message; a member who is no friend is offered Add. */
    @Test
    public void groupMembersShowAsFriendOrStranger() throws Exception {
        // Input: Bob, a friend whose device set his status message, and Carol, no friend; the device holds neither.
        harness.server.addAccount("bob@example.com", "pw", "u2");
        harness.server.addContact("u2", "Bob");
        harness.server.addContact("u3", "Carol");
        assertEquals(200, harness.updateProfileFromDevice("bob@example.com", "STATUS_MESSAGE", "Out fishing"));
        harness.server.addFriend(StartHarness.KNOWN_MID, "u2");
        harness.server.addGroup("g1", "Team", StartHarness.KNOWN_MID, "u2", "u3");
        harness.server.deliverMessage("u2", "g1", "hi from Bob");
        harness.server.deliverMessage("u3", "g1", "hi from Carol");
        openGroupRoom("g1", "Team");
        List<String> bob = profileOfSender("hi from Bob", "Bob");
        assertTrue(bob.toString(), bob.contains("Out fishing") && !bob.contains(room.getString(R.string.friends_add)));
        List<String> carol = profileOfSender("hi from Carol", "Carol");
        assertTrue(carol.toString(), carol.contains(room.getString(R.string.friends_add)));
    }

    /** A member added to a stored group writes: his message shows his name. */
    @Test
    public void newGroupMemberShowsHisName() throws Exception {
        harness.server.addGroup("g1", "Team", StartHarness.KNOWN_MID, ALICE);
        harness.server.deliverMessage(ALICE, "g1", "hi team");
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> ChatDao.getChat("g1") != null);
        // Dan joins the group the device stored, and writes.
        harness.server.addContact("u4", "Dan");
        harness.server.addGroup("g1", "Team", StartHarness.KNOWN_MID, ALICE, "u4");
        harness.server.deliverMessage("u4", "g1", "hi, I am new");
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> MessageQueries.queryChatMessages("g1").getCount() == 2);
        openGroupRoom("g1", "Team");
        waitFor(() -> rowOf("hi, I am new") >= 0);
        List<String> row = StartHarness.visibleTexts(rowView("hi, I am new"));
        assertTrue(row.toString(), row.contains("Dan"));
    }

    /** Alice's device sets her profile picture, then she writes: her row shows the picture beside the message, and a finger on it opens her profile, which shows it too. */
    @Test
    public void sendersPictureShowsInRowAndProfile() throws Exception {
        int blue = 0xff3366cc;
        ObsStandInServer storage = harness.startProfileStorage();
        harness.server.addAccount("alice@example.com", "pw", ALICE);
        assertEquals(200, harness.setPictureFromDevice("alice@example.com", ALICE, storage, blue));
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "my new picture");
        roomController.pause().resume();
        View[] thumb = new View[1];
        waitFor(() -> (thumb[0] = StartHarness.find(room.findViewById(R.id.chathistory_message_list), v -> v.getId() == R.id.rich_thumb && v.isShown()
                && StartHarness.showsColour(v, blue))) != null);
        assertTrue("no row shows Alice's picture", thumb[0] != null);
        StartHarness.tap(thumb[0]);
        View picture = jp.quatenex.line.android.activity.profiledialog.ProfileDialog.current.findViewById(R.id.profile_image);
        waitFor(() -> StartHarness.showsColour(picture, blue));
        assertTrue(Integer.toHexString(StartHarness.colourShown(picture)), StartHarness.showsColour(picture, blue));
    }

    @Test
    public void partnerRenamedWhileRoomIsOpenShowsInHeader() throws Exception {
        // Alice changes her profile name: the talk server tells the user's devices.
        harness.server.addContact(ALICE, "Alicia");
        harness.server.queueOperation(StartHarness.KNOWN_MID, "NOTIFIED_UPDATE_PROFILE", ALICE, "1");
        DataSyncScheduler.getInstance().requestSync();
        android.widget.TextView title = (android.widget.TextView) room.findViewById(R.id.header_title);
        waitFor(() -> "Alicia".equals(String.valueOf(title.getText())));
        assertEquals("Alicia", String.valueOf(title.getText()));
    }

    @Test
    public void richMessageShowsSceneAndRunsItsActions() throws Exception {
        ObsStandInServer obs = new ObsStandInServer();
        obs.start(0);
        // One scene drawing the whole image: its top half opens a page, its bottom half sends a text.
        String markup = "{\"canvas\":{\"width\":1040,\"height\":1040,\"initialScene\":\"scene1\"},"
                + "\"images\":{\"image1\":{\"x\":0,\"y\":0,\"w\":1040,\"h\":1040}},"
                + "\"actions\":{\"open\":{\"type\":\"web\",\"params\":{\"linkUri\":\"https://shop.example/sale\"}},"
                + "\"coupon\":{\"type\":\"sendMessage\",\"params\":{\"text\":\"send me the coupon\"}}},"
                + "\"scenes\":{\"scene1\":{\"draws\":[{\"image\":\"image1\",\"x\":0,\"y\":0,\"w\":1040,\"h\":1040}],"
                + "\"listeners\":[{\"type\":\"touch\",\"params\":[0,0,1040,520],\"action\":\"open\"},"
                + "{\"type\":\"touch\",\"params\":[0,520,1040,520],\"action\":\"coupon\"}]}}}";
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("ALT_TEXT", "Spring sale");
        params.put("MARKUP_JSON", markup);
        params.put("DOWNLOAD_URL", "http://" + obs.getHost() + "/os/m/rich1");
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "Spring sale", ContentType.RICH.getValue(), new org.json.JSONObject(params));
        roomController.pause().resume();
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        waitFor(() -> list.getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // The image is not on the server yet: the row offers to load it again.
        waitFor(() -> StartHarness.find(row, v -> v.getId() == R.id.chathistory_list_rich_item_fail_update) != null);
        View retry = StartHarness.find(row, v -> v.getId() == R.id.chathistory_list_rich_item_fail_update);
        // The message's image at each width the row may ask for ("<DOWNLOAD_URL>/<width>").
        for (int width : new int[] {240, 300, 460, 700, 1040}) {
            putPng(obs, "rich1/" + width, Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888));
        }
        retry.performClick();
        ImageView[] scene = new ImageView[1];
        waitFor(() -> (scene[0] = (ImageView) StartHarness.find(row, v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable)) != null);
        obs.stop();
        // The row draws the scene's image, not the alt text.
        assertTrue(scene[0] != null && !StartHarness.visibleTexts(row).contains("Spring sale"));
        ViewGroup areas = (ViewGroup) scene[0].getParent();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        areas.getChildAt(1).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://shop.example/sale", page.getAction() + " " + page.getDataString());
        areas.getChildAt(2).performClick();
        waitFor(() -> harness.server.textsTo(ALICE).contains("send me the coupon"));
        assertTrue(harness.server.textsTo(ALICE).contains("send me the coupon"));
    }

    /** Opens the chat named so from the chat list, as a tap on its row does; the room replaces the one open. */
    private void openFromList(String name) throws Exception {
        roomController = Robolectric.buildActivity(ChatHistoryActivity.class, StartHarness.tapChatInList(name)).setup();
        room = roomController.get();
        StartHarness.settle();
    }

    @Test
    public void groupBoardPostShowsAsBoardRowAndOpensPost() throws Exception {
        ObsStandInServer obs = startObs();
        String storage = ServerConfig.getProxyHost();
        // The home's pictures are on the object storage (its address as the server info gives it): here the stand-in, plain http.
        ServerConfig.setProxyHost(obs.getHost());
        ServerManagerHolder.getInstance().saveConfig(new JSONObject().put("settings", new JSONObject().put("useHttpsOnMobile", false).put("useHttps", false)).toString(), "test", System.currentTimeMillis());
        ServerManagerHolder.getInstance().applyConfig();
        try {
            putPng(obs, "p1img", Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888));
            harness.server.addGroup("g1", "Team", StartHarness.KNOWN_MID, ALICE);
            // Alice liked the user's home post: the notice comes to the group as a board message (content type 14) with the post's details.
            harness.server.deliverMessage(ALICE, "g1", "", 14, new JSONObject().put("serviceType", "MH").put("serviceName", "Alice liked your post")
                    .put("contentType", "L").put("location", "Lunch menu").put("mediaType", "I").put("mediaOid", "svc=myhome|sid=h|oid=p1img")
                    .put("width", 300).put("height", 300).put("likeCount", 2).put("isOwner", true)
                    .put("postEndUrl", "line://home/post?userMid=" + StartHarness.KNOWN_MID + "&postId=p1"));
            DataSyncScheduler.getInstance().requestSync();
            waitFor(() -> ChatDao.getChat("g1") != null);
            openFromList("Team");
            waitFor(() -> rowOf("Alice liked your post") >= 0);
            View row = rowView("Alice liked your post");
            assertTrue(StartHarness.visibleTexts(row).contains("Lunch menu"));
            View thumbnail = row.findViewById(R.id.thumbnail_image);
            assertEquals(View.VISIBLE, thumbnail.getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.count_area).getVisibility());
            // Once the picture from object storage is shown, the user's own post gets its mark.
            waitFor(() -> row.findViewById(R.id.extra_view).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, row.findViewById(R.id.extra_view).getVisibility());
            // A tap on the post's bubble opens the liked post.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ((View) row.findViewById(R.id.title_text_02e8).getParent()).performClick();
            Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(jp.quatenex.myhome.android.activity.postend.PostEndActivity.class.getName(), post.getComponent().getClassName());
            assertEquals("p1", post.getStringExtra("postId"));
            assertEquals(StartHarness.KNOWN_MID, post.getStringExtra("homeId"));
        } finally {
            ServerConfig.setProxyHost(storage);
            stopObs(obs);
        }
    }

    /** Alice renames the group's album: the event (content type CHATEVENT, its LOC_KEY and LOC_ARGS) reads in the group's room as a line naming her, the rename and the album. */
    @Test
    public void albumEventInGroupReadsAsLine() throws Exception {
        harness.server.addGroup("g1", "Team", StartHarness.KNOWN_MID, ALICE);
        harness.server.deliverMessage(ALICE, "g1", "", ContentType.CHATEVENT.getValue(),
                new JSONObject().put("LOC_KEY", unnamed.ChatMessageType.ALBUM_CHANGE_NAME.getCode()).put("LOC_ARGS", "Trip\u001eBeach"));
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> ChatDao.getChat("g1") != null);
        openFromList("Team");
        waitFor(() -> rowOf("Alice renamed the album Trip to Beach.") >= 0);
        assertTrue(rowOf("Alice renamed the album Trip to Beach.") >= 0);
    }

    @Test
    public void newMessageWhileScrolledUpShowsHintBarThatScrollsDown() throws Exception {
        for (int i = 0; i < 20; i++) {
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "earlier " + i);
        }
        roomController.pause().resume();
        ChatHistoryContentsView list = (ChatHistoryContentsView) room.findViewById(R.id.chathistory_message_list);
        waitFor(() -> rowOf("earlier 19") >= 0);
        // The user scrolls up to the first messages, then Alice writes.
        list.setSelection(0);
        StartHarness.settle();
        assertTrue(!list.isLastItemVisible());
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "are you still there?");
        DataSyncScheduler.getInstance().requestSync();
        View bar = room.findViewById(R.id.chatroom_keyboard_button);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(StartHarness.visibleTexts(bar).stream().anyMatch(text -> text.trim().equals("are you still there?")));
        assertTrue(!list.isLastItemVisible());
        // A tap on the bar brings the list down to the new message.
        bar.performClick();
        waitFor(() -> StartHarness.visibleTexts(list).contains("are you still there?"));
        assertTrue(StartHarness.visibleTexts(list).contains("are you still there?"));
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** A tap on a sent video's row plays its file in the video viewer. */
    @Test
    public void videoRowPlaysInViewer() throws Exception {
        ObsStandInServer obs = startObs();
        File movie = new File(room.getCacheDir(), "clip.mp4");
        MediaJobsTest.OneVideo.path = movie.getPath();
        Robolectric.setupContentProvider(MediaJobsTest.OneVideo.class, "media");
        try {
            Files.write(movie.toPath(), new byte[] {0, 0, 0, 12, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            pick(AttachItemType.MOVIE_GALLERY, movie);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
            waitFor(() -> uploaded(ContentType.VIDEO) != -1);
        } finally {
            stopObs(obs);
        }
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StartHarness.contentOf(list.getAdapter().getView(list.getCount() - 1, null, list)).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(viewer.getStringExtra("localPath")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer[] played = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        StartHarness.open(viewer);
        assertEquals(movie.getPath(), viewer.getStringExtra("localPath"));
        assertTrue(played[0].isPlaying());
    }

    /** A tap on a received file's row downloads it from the object storage (a loopback https one), then offers it to another app. */
    @Test
    public void receivedFileIsSharedFromRow() throws Exception {
        byte[] body = "quarterly figures".getBytes("UTF-8");
        com.sun.net.httpserver.HttpsServer tls = MediaJobsTest.loopbackServer("/os/m/f1", body);
        // The object storage is the talk host; the device trusts the loopback certificate on the download client's sockets.
        java.lang.reflect.Field trust = org.apache.http.conn.ssl.SSLSocketFactory.class.getDeclaredField("socketfactory");
        trust.setAccessible(true);
        Object deviceTls = trust.get(org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory());
        trust.set(org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), MediaJobsTest.loopbackTls().getSocketFactory());
        talkHost = ServerConfig.getServerHost();
        ServerConfig.setServer("127.0.0.1:" + tls.getAddress().getPort(), ServerConfig.getServerName());
        // The device's storage has room for the download.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try {
            // A file message (content type 4) from Alice: its text names the object, its metadata the file.
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "f1", ContentType.FILE.getValue(), new JSONObject()
                    .put("FILE_NAME", "report.txt").put("FILE_SIZE", String.valueOf(body.length)).put("FILE_EXPIRE_TIMESTAMP", String.valueOf(System.currentTimeMillis() + 86400000L)));
            roomController.pause().resume();
            waitFor(() -> rowOf("report.txt") >= 0);
            StartHarness.contentOf(rowView("report.txt")).performClick();
            // Once downloaded, its options: send (to another app), open, delete.
            waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                    && ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView() != null);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        } finally {
            trust.set(org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), deviceTls);
            ServerConfig.setServer(talkHost, ServerConfig.getServerName());
            tls.stop(0);
        }
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shared = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertArrayEquals(body, Files.readAllBytes(shared.toPath()));
    }

    @Test
    public void messageResentByQueueShowsSentInOpenRoom() throws Exception {
        // The talk server cannot be reached: the typed text fails and the resend queue keeps it.
        harness.server.stop();
        ((android.widget.EditText) room.findViewById(R.id.edit_text_02a2)).setText("still there?");
        room.findViewById(R.id.chathistory_send_button).performClick();
        waitFor(() -> rowOf("still there?") >= 0);
        long id = ((ChatHistoryContentsView) room.findViewById(R.id.chathistory_message_list)).getMessageId(rowOf("still there?"));
        assertTrue(unnamed.MessageResendManager.getInstance().isPending(id));
        // The room is left and opened again (its row shows the message waiting); then the network comes back with
        // the server, and the queue sends it for the room that is gone.
        roomController.pause().stop().destroy();
        room = (ChatHistoryActivity) StartHarness.open(ChatHistoryActivity.createIntent(room,
                jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest.forChat(ALICE)));
        StartHarness.settle();
        assertEquals(View.VISIBLE, rowView("still there?").findViewById(R.id.status_icon).getVisibility());
        System.setProperty("TALK_SERVER_HOST", harness.server.start());
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        waitFor(() -> !harness.server.textsTo(ALICE).isEmpty() && rowView("still there?").findViewById(R.id.status_icon).getVisibility() != View.VISIBLE);
        assertEquals("[still there?]", harness.server.textsTo(ALICE).toString());
        // The open room shows it sent (its time, no sending or error mark) without being opened again.
        View row = rowView("still there?");
        assertEquals(View.GONE, row.findViewById(R.id.status_icon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.error_view_02d0).getVisibility());
    }

    /** Alice's three pictures, each a different one on the object storage: each image row shows its own. */
    @Test
    public void receivedImagesShowEachItsOwnPicture() throws Exception {
        ObsStandInServer obs = startObs();
        // The device's storage has room for the pictures.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try {
            // Three pictures 20 wide, 10, 20 and 30 high; each message's preview is its own object.
            for (int height = 10; height <= 30; height += 10) {
                putPng(obs, "img" + height, Bitmap.createBitmap(20, height, Bitmap.Config.ARGB_8888));
                harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "", ContentType.IMAGE.getValue(),
                        new JSONObject().put("PREVIEW_URL", "http://" + obs.getHost() + "/os/m/img" + height));
            }
            roomController.pause().resume();
            ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
            int rows = list.getCount();
            waitFor(() -> list.getCount() >= rows + 3);
            // The three image rows, each with the picture it shows once loaded.
            View[] rowsShown = new View[3];
            for (int i = 0; i < 3; i++) {
                rowsShown[i] = list.getAdapter().getView(list.getCount() - 3 + i, null, list);
            }
            java.util.function.IntFunction<Bitmap> shown = i -> {
                View image = StartHarness.find(rowsShown[i], v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof jp.quatenex.toybox.drawablefactory.ImageDrawable
                        && ((jp.quatenex.toybox.drawablefactory.ImageDrawable) ((ImageView) v).getDrawable()).getBitmap() != null);
                return image == null ? null : ((jp.quatenex.toybox.drawablefactory.ImageDrawable) ((ImageView) image).getDrawable()).getBitmap();
            };
            waitFor(() -> shown.apply(0) != null && shown.apply(1) != null && shown.apply(2) != null);
            // Each row shows its own picture, fitted to the row: short, square, tall.
            assertEquals("[160x73, 160x160, 139x215]", java.util.Arrays.toString(java.util.stream.IntStream.range(0, 3).mapToObj(i -> shown.apply(i).getWidth() + "x" + shown.apply(i).getHeight()).toArray()));
        } finally {
            stopObs(obs);
        }
    }

    /** A received image the object storage does not hold: its row shows the placeholder icon, laid out and visible. */
    @Test
    public void receivedImageMissingFromStorageShowsPlaceholder() throws Exception {
        ObsStandInServer obs = startObs();
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try {
            // The message names a picture the object storage does not hold.
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "", ContentType.IMAGE.getValue(),
                    new JSONObject().put("PREVIEW_URL", "http://" + obs.getHost() + "/os/m/gone"));
            roomController.pause().resume();
            ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
            View[] icon = new View[1];
            waitFor(() -> (icon[0] = StartHarness.find(list, v -> v.getId() == R.id.state_icon && v.isShown())) != null
                    && icon[0].getWidth() > 0 && icon[0].getHeight() > 0);
            assertTrue("no placeholder shown for the missing picture", icon[0] != null && icon[0].isShown());
            assertTrue("placeholder laid out " + icon[0].getWidth() + "x" + icon[0].getHeight(), icon[0].getWidth() > 0 && icon[0].getHeight() > 0);
        } finally {
            stopObs(obs);
        }
    }

    /** A row view that showed a gone picture, reused on scrolling for a held one: the state icon shows with the placeholder and goes once the picture loads. */
    @Test
    public void imageRowReusedForHeldPictureDropsStateIcon() throws Exception {
        ObsStandInServer obs = startObs();
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try {
            putPng(obs, "held", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
            for (String object : new String[] {"gone", "held"}) {
                harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "", ContentType.IMAGE.getValue(),
                        new JSONObject().put("PREVIEW_URL", "http://" + obs.getHost() + "/os/m/" + object));
            }
            roomController.pause().resume();
            ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
            int rows = list.getCount();
            waitFor(() -> list.getCount() >= rows + 2);
            View row = list.getAdapter().getView(list.getCount() - 2, null, list);
            // Shown within the row: the icon and every view above it up to the row are visible.
            java.util.function.BooleanSupplier iconShown = () -> {
                for (View v = row.findViewById(R.id.state_icon); v != row; v = (View) v.getParent()) {
                    if (v.getVisibility() != View.VISIBLE) {
                        return false;
                    }
                }
                return true;
            };
            waitFor(iconShown);
            assertTrue("no state icon on the gone picture's placeholder", iconShown.getAsBoolean());
            // Scrolled: the list hands the same row view to the held picture's row.
            list.getAdapter().getView(list.getCount() - 1, row, list);
            ImageView picture = (ImageView) row.findViewById(R.id.image_view_02f6);
            waitFor(() -> picture.getDrawable() instanceof jp.quatenex.toybox.drawablefactory.ImageDrawable
                    && ((jp.quatenex.toybox.drawablefactory.ImageDrawable) picture.getDrawable()).getBitmap() != null
                    && row.findViewById(R.id.balloon_view).getVisibility() != View.VISIBLE);
            assertEquals(View.VISIBLE, picture.getVisibility());
            assertTrue("the state icon stays on the loaded picture", !iconShown.getAsBoolean());
        } finally {
            stopObs(obs);
        }
    }

    /**
     * Pictures that arrive by a fresh download, not from memory, clear their placeholder at once: scrolled up, the row view
     * that showed a gone picture is handed to a held one the list has not drawn, and a video's row loads its thumbnail.
     */
    @Test
    public void freshlyDownloadedPictureDropsItsPlaceholder() throws Exception {
        ObsStandInServer obs = startObs();
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try {
            putPng(obs, "held", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
            putPng(obs, "thumb", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
            // The video, two minutes old (its thumbnail loads), is the room's first row; then the held picture, 20 texts, the gone picture.
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "", ContentType.VIDEO.getValue(),
                    new JSONObject().put("PREVIEW_URL", "http://" + obs.getHost() + "/os/m/thumb"), System.currentTimeMillis() - 120000);
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "", ContentType.IMAGE.getValue(),
                    new JSONObject().put("PREVIEW_URL", "http://" + obs.getHost() + "/os/m/held"));
            for (int i = 0; i < 20; i++) {
                harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "later " + i);
            }
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "", ContentType.IMAGE.getValue(),
                    new JSONObject().put("PREVIEW_URL", "http://" + obs.getHost() + "/os/m/gone"));
            roomController.pause().resume();
            ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
            int rows = list.getCount();
            waitFor(() -> list.getCount() >= rows + 23);
            View row = list.getAdapter().getView(list.getCount() - 1, null, list);
            waitFor(() -> row.findViewById(R.id.state_icon).getVisibility() == View.VISIBLE);
            assertEquals("no state icon on the gone picture's placeholder", View.VISIBLE, row.findViewById(R.id.state_icon).getVisibility());
            list.getAdapter().getView(list.getCount() - 22, row, list);
            View video = list.getAdapter().getView(0, null, list);
            java.util.function.Function<View, Bitmap> shown = v -> ((jp.quatenex.toybox.drawablefactory.ImageDrawable) ((ImageView) v).getDrawable()).getBitmap();
            waitFor(() -> shown.apply(row.findViewById(R.id.image_view_02f6)) != null && shown.apply(video.findViewById(R.id.image_view_0300)) != null);
            assertTrue("the held picture did not load", shown.apply(row.findViewById(R.id.image_view_02f6)) != null);
            assertEquals("the placeholder and its state icon stay over the loaded picture", View.GONE, row.findViewById(R.id.balloon_view).getVisibility());
            assertTrue("the video's thumbnail did not load", shown.apply(video.findViewById(R.id.image_view_0300)) != null);
            assertEquals("the placeholder bubble stays around the loaded thumbnail", null, video.findViewById(R.id.bubble_layout).getBackground());
        } finally {
            stopObs(obs);
        }
    }

    /** A received video whose thumbnail the object storage holds: once the thumbnail loads, it covers its placeholder's state icon. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void receivedVideoThumbnailCoversStateIcon() throws Exception {
        ObsStandInServer obs = startObs();
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try {
            Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            red.eraseColor(android.graphics.Color.RED);
            putPng(obs, "thumb", red);
            // Sent two minutes ago: the row loads a thumbnail of a message older than a minute.
            harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "", ContentType.VIDEO.getValue(),
                    new JSONObject().put("PREVIEW_URL", "http://" + obs.getHost() + "/os/m/thumb"), System.currentTimeMillis() - 120000);
            roomController.pause().resume();
            ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
            // The video's row in the list, its thumbnail loaded and laid out.
            View[] thumb = new View[1];
            waitFor(() -> (thumb[0] = StartHarness.find(list, v -> v.getId() == R.id.image_view_0300 && v.isShown() && !v.isLayoutRequested()
                    && ((ImageView) v).getDrawable() instanceof jp.quatenex.toybox.drawablefactory.ImageDrawable
                    && ((jp.quatenex.toybox.drawablefactory.ImageDrawable) ((ImageView) v).getDrawable()).getBitmap() != null)) != null);
            assertTrue("the video's thumbnail did not load", thumb[0] != null);
            // What the room shows where the placeholder's state icon lies, in the thumbnail's bubble: the thumbnail, not the
            // icon's square (a row bound again once the thumbnail is cached has an icon without a drawable, at the same place).
            View icon = ((View) thumb[0].getParent()).findViewById(R.id.state_icon);
            assertTrue("the state icon is not in the thumbnail's bubble", icon != null);
            int[] at = new int[2];
            icon.getLocationInWindow(at);
            View window = icon.getRootView();
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new android.graphics.Canvas(screen));
            assertEquals("the state icon stays on the loaded thumbnail", Integer.toHexString(android.graphics.Color.RED),
                    Integer.toHexString(screen.getPixel(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2)));
        } finally {
            stopObs(obs);
        }
    }

    /** A tap on a received video's row plays it from the object storage, at the address the storage gives for it. */
    @Test
    public void receivedVideoPlaysFromStorage() throws Exception {
        ObsStandInServer obs = startObs();
        try {
            // Alice's video: its text is its preview's address (as an image's is its URL); the object storage holds it under the message's id.
            String id = harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "http://" + obs.getHost() + "/os/m/preview", ContentType.VIDEO.getValue());
            obs.putObject(id, new byte[] {0, 0, 0, 12, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            roomController.pause().resume();
            ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
            int rows = list.getCount();
            waitFor(() -> list.getCount() > rows);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            StartHarness.contentOf(list.getAdapter().getView(list.getCount() - 1, null, list)).performClick();
            Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            List<Object> sources = new ArrayList<>();
            ShadowMediaPlayer.setMediaInfoProvider(source -> {
                sources.add(source);
                return new ShadowMediaPlayer.MediaInfo(5000, 0);
            });
            MediaPlayer[] played = new MediaPlayer[1];
            ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
            StartHarness.open(viewer);
            waitFor(() -> played[0] != null && played[0].isPlaying());
            assertTrue(played[0].isPlaying());
            // It streams from the address the object storage gave for the message's video.
            assertEquals(java.util.Collections.singletonList(DataSource.toDataSource("http://" + obs.getHost() + "/talk/m/download.nhn?oid=" + id)), sources);
        } finally {
            stopObs(obs);
        }
    }

    /** A rich message that is one picture with no taps (its actions an empty object): the row draws its scene. */
    @Test
    public void richMessageWithEmptyActionsShowsScene() throws Exception {
        ObsStandInServer obs = new ObsStandInServer();
        obs.start(0);
        String markup = "{\"canvas\":{\"width\":1040,\"height\":1040,\"initialScene\":\"scene1\"},"
                + "\"images\":{\"shop\":{\"x\":0,\"y\":0,\"w\":1040,\"h\":1040}},"
                + "\"actions\":{},"
                + "\"scenes\":{\"scene1\":{\"draws\":[{\"image\":\"shop\",\"x\":0,\"y\":0,\"w\":1040,\"h\":1040}],\"listeners\":[]}}}";
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("ALT_TEXT", "Our new shop");
        params.put("MARKUP_JSON", markup);
        params.put("DOWNLOAD_URL", "http://" + obs.getHost() + "/os/m/rich2");
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "Our new shop", ContentType.RICH.getValue(), new org.json.JSONObject(params));
        roomController.pause().resume();
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        waitFor(() -> list.getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        waitFor(() -> StartHarness.find(row, v -> v.getId() == R.id.chathistory_list_rich_item_fail_update) != null);
        View retry = StartHarness.find(row, v -> v.getId() == R.id.chathistory_list_rich_item_fail_update);
        assertTrue("the row offers no picture to load, it shows " + StartHarness.visibleTexts(row), retry != null);
        for (int width : new int[] {240, 300, 460, 700, 1040}) {
            putPng(obs, "rich2/" + width, Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888));
        }
        retry.performClick();
        ImageView[] scene = new ImageView[1];
        waitFor(() -> (scene[0] = (ImageView) StartHarness.find(row, v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable)) != null);
        obs.stop();
        assertTrue(scene[0] != null && !StartHarness.visibleTexts(row).contains("Our new shop"));
    }
}
