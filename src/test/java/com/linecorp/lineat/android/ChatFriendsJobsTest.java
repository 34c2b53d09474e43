package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chatlist.ChatListActivity;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.main.MainTab;
import jp.quatenex.line.android.activity.pushdialog.PushDialogActivity;
import jp.quatenex.line.android.service.push.C2DMReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ChatDao;
import unnamed.ChatHistoryParameters;
import unnamed.MessageQueries;
import unnamed.ObsMessageTable;
import unnamed.DataSyncScheduler;

/** Chat jobs around the room (settings, pushes, stickers, blocking a stranger) from the program's start, against the stand-in talk server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class ChatFriendsJobsTest {

    private static final String ALICE = "u1";

    private StartHarness harness;
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        harness = new StartHarness();
        harness.server.addContact(ALICE, "Alice");
        harness.server.addContact("u2", "Bob");
        harness.storeSession();
        List<Activity> opened = harness.launch();
        main = (MainActivity) opened.stream().filter(a -> a instanceof MainActivity).findFirst().get();
    }

    @After
    public void stopServer() throws Exception {
        StartHarness.settle();
        harness.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        StartHarness.until(condition, 60);
    }

    /** A message to chatId arrives (fetched as when the app comes to the front); the chat tab's top row opens it. */
    private ChatHistoryActivity openChat(String from, String chatId, String text) throws Exception {
        harness.server.deliverMessage(from, chatId, text);
        DataSyncScheduler.getInstance().requestSync();
        String chat = chatId.equals(StartHarness.KNOWN_MID) ? from : chatId;
        waitFor(() -> ChatDao.getChat(chat) != null);
        main.findViewById(android.R.id.content).findViewWithTag(MainTab.TALK).performClick();
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class, new Intent(main, MainTab.TALK.getActivityClass())).setup().get();
        ListView list = (ListView) ((ViewGroup) chats.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(app()).clearNextStartedActivities();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatHistoryActivity room = Robolectric.buildActivity(ChatHistoryActivity.class, StartHarness.awaitStarted()).setup().get();
        StartHarness.settle();
        return room;
    }

    @Test
    public void groupSettingsReturnShownMembers() throws Exception {
        harness.server.addGroup("g1", "Team", StartHarness.KNOWN_MID, ALICE);
        ChatHistoryActivity room = openChat(ALICE, "g1", "hi team");
        StartHarness.tapRoomMenu(room, jp.quatenex.line.android.activity.chathistory.MenuItemType.CHAT_SETTING);
        Activity settings = StartHarness.open(StartHarness.awaitStarted());
        // The member row is the first row of the settings list: switching it is handed back to the room.
        boolean shown = settings.getIntent().getBooleanExtra("extra_chat_show_member", false);
        TextView memberRow = null;
        for (TextView text : texts(settings.getWindow().getDecorView())) {
            if (text.getText().toString().equals(settings.getString(2131165659))) {
                memberRow = text;
            }
        }
        ((android.view.View) memberRow.getParent().getParent()).performClick();
        settings.onBackPressed();
        assertEquals(!shown, shadowOf(settings).getResultIntent().getBooleanExtra("extra_chat_show_member", shown));
    }

    private static List<TextView> texts(android.view.View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void sentStickerIsStoredWithItsId() throws Exception {
        ChatHistoryActivity room = openChat(ALICE, StartHarness.KNOWN_MID, "hello");
        room.findViewById(R.id.right_button_02a0).performClick();
        ViewGroup panel = (ViewGroup) room.findViewById(R.id.dialog_view);
        android.widget.GridView stickers = (android.widget.GridView) ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(1)).getChildAt(0);
        stickers.performItemClick(stickers.getAdapter().getView(0, null, stickers), 0, 0);
        waitFor(() -> !harness.server.textsTo(ALICE).isEmpty());
        StartHarness.settle();
        Cursor cursor = MessageQueries.queryChatMessages(ALICE);
        assertTrue(cursor.moveToFirst());
        long stored = new ChatHistoryParameters(ObsMessageTable.MESSAGE_KEY.getString(cursor)).getStickerId();
        cursor.close();
        // The row keeps the sticker the server got, so the room can draw it.
        assertEquals(harness.server.paramsTo(ALICE).get(0).getString("STKID"), String.valueOf(stored));
    }

    /** The app is in the background and the talk server's push (GCM) tells of each message; returns the push popup then started. */
    private Activity pushedPopup(String... fromAndText) throws Exception {
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((android.app.ActivityManager) app().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
        shadowOf(app()).clearNextStartedActivities();
        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < fromAndText.length; i += 2) {
            push(fromAndText[i], fromAndText[i + 1]);
            int shown = i / 2 + 1;
            waitFor(() -> {
                for (Intent next = shadowOf(app()).getNextStartedActivity(); next != null; next = shadowOf(app()).getNextStartedActivity()) {
                    started.add(next);
                }
                return started.stream().filter(s -> s.getComponent().getClassName().equals(PushDialogActivity.class.getName())).count() >= shown;
            });
        }
        Activity popup = Robolectric.buildActivity(PushDialogActivity.class, started.get(started.size() - 1)).setup().get();
        String last = fromAndText[fromAndText.length - 1];
        waitFor(() -> last.equals(String.valueOf(((TextView) popup.findViewById(R.id.push_popup_message)).getText())));
        return popup;
    }

    /** The texts of the chat list's row on screen that names the chat, empty when none does. */
    private static List<String> rowShown(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = StartHarness.visibleTexts(list.getChildAt(i));
            if (texts.contains(name)) {
                return texts;
            }
        }
        return new ArrayList<>();
    }

    /** A message from the sender, as the talk server's push (GCM) tells of it. */
    private void push(String from, String text) {
        harness.server.deliverMessage(from, StartHarness.KNOWN_MID, text);
        new C2DMReceiver().onReceive(app(), new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("k", "MT").putExtra("m", text));
    }

    /** With the chat list in front (a finger on the chat tab), messages that come with the push, from a chat in it and from a new sender, show in their rows without leaving the list, each counted once also when two pushes come back to back; back from the background, so does a message sent while the app was away. */
    @Test
    @Config(application = CoreJobsTest.FreshProcess.class)
    public void chatListInFrontShowsReceivedMessages() throws Exception {
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "the wheel room opens at nine");
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> ChatDao.getChat(ALICE) != null);
        StartHarness.tap(main.findViewById(android.R.id.content).findViewWithTag(MainTab.TALK));
        // The tab host's child activities do not run under Robolectric: start the tab's intent.
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class, new Intent(main, MainTab.TALK.getActivityClass())).setup().get();
        ListView list = (ListView) ((ViewGroup) chats.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> rowShown(list, "Alice").contains("the wheel room opens at nine"));
        assertTrue(rowShown(list, "Alice").contains("1"));
        push(ALICE, "bring the cobalt glaze please");
        waitFor(() -> rowShown(list, "Alice").contains("bring the cobalt glaze please"));
        assertTrue(rowShown(list, "Alice").toString(), rowShown(list, "Alice").containsAll(Arrays.asList("bring the cobalt glaze please", "2")));
        push("u2", "is the kiln free on Sunday?");
        waitFor(() -> rowShown(list, "Bob").contains("is the kiln free on Sunday?"));
        assertTrue(rowShown(list, "Bob").toString(), rowShown(list, "Bob").containsAll(Arrays.asList("is the kiln free on Sunday?", "1")));
        // Two pushes back to back: each chat's count goes up by its one message.
        push(ALICE, "and the small brushes");
        push("u2", "or Saturday morning?");
        waitFor(() -> rowShown(list, "Alice").contains("and the small brushes") && rowShown(list, "Bob").contains("or Saturday morning?"));
        assertTrue(rowShown(list, "Alice").toString(), rowShown(list, "Alice").contains("3"));
        assertTrue(rowShown(list, "Bob").toString(), rowShown(list, "Bob").contains("2"));
        // Home for over 2 s, a message while away, back: the foreground work's sync fetches it and its row shows it.
        BackgroundJobsTest.home(chats);
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "the glaze is on the top shelf");
        BackgroundJobsTest.back(chats);
        waitFor(() -> rowShown(list, "Alice").contains("the glaze is on the top shelf"));
        assertTrue(rowShown(list, "Alice").toString(), rowShown(list, "Alice").containsAll(Arrays.asList("the glaze is on the top shelf", "4")));
    }

    @Test
    public void pushedMessageShowsInPopup() throws Exception {
        Activity popup = pushedPopup(ALICE, "are you open?");
        assertEquals("are you open?", String.valueOf(((TextView) popup.findViewById(R.id.push_popup_message)).getText()));
        // Closed, so the next background push opens the popup again.
        popup.findViewById(R.id.line_notification_popup_sleep).performClick();
    }

    @Test
    public void popupMovesToOtherChatsPush() throws Exception {
        Activity popup = pushedPopup(ALICE, "are you open?", "u2", "table for two?");
        TextView message = (TextView) popup.findViewById(R.id.push_popup_message);
        assertEquals("table for two?", String.valueOf(message.getText()));
        // The right arrow moves to Alice's push; the popup now names her.
        popup.findViewById(R.id.line_notification_popup_move_next).performClick();
        waitFor(() -> "are you open?".equals(String.valueOf(message.getText())));
        assertEquals("are you open?", String.valueOf(message.getText()));
        assertEquals("Alice", String.valueOf(((TextView) popup.findViewById(R.id.profile_name_add_analog_id)).getText()));
        popup.findViewById(R.id.line_notification_popup_sleep).performClick();
    }

    @Test
    public void reportedStrangerIsBlocked() throws Exception {
        ChatHistoryActivity room = openChat(ALICE, StartHarness.KNOWN_MID, "cheap pills");
        room.findViewById(R.id.chathistory_contact_bar).findViewById(R.id.chathistory_block_user_spam).performClick();
        waitFor(() -> shadowOf(room).peekNextStartedActivityForResult() != null);
        Activity report = StartHarness.open(shadowOf(room).getNextStartedActivityForResult().intent);
        report.findViewById(R.id.report_spammer_submit).performClick();
        // The report done, it offers to block the sender.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
        waitFor(() -> harness.server.blockedBy(StartHarness.KNOWN_MID).contains(ALICE));
        assertTrue(harness.server.blockedBy(StartHarness.KNOWN_MID).contains(ALICE));
    }

    /** Taps the place dialog's confirm button and returns the picked place the picker hands back. */
    private static Intent confirmPlace(Activity picker) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button_0568) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button_0568).performClick();
        return shadowOf(picker).getResultIntent();
    }

    @Test
    @Config(shadows = ChatJobsTest.GeocoderTable.class)
    public void pickedPlacesCarryCoordinates() throws Exception {
        ChatJobsTest.GeocoderTable.address = "5 Park Ave";
        // The device was last near the harbour.
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(35.659);
        here.setLongitude(139.7);
        here.setTime(System.currentTimeMillis());
        org.robolectric.shadows.ShadowLocationManager gps = shadowOf((android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE));
        gps.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        gps.simulateLocation(here);
        ChatHistoryActivity room = openChat(ALICE, StartHarness.KNOWN_MID, "where are you?");
        StartHarness.tapAttachItem(room, jp.quatenex.line.android.activity.chathistory.AttachItemType.LOCATION);
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        // "Current place": the map opened where the device was, and the place keeps that point.
        Activity picker = StartHarness.open(pick);
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(2).performClick();
        Intent centre = confirmPlace(picker);
        assertEquals("5 Park Ave", centre.getStringExtra("address"));
        assertEquals(jp.quatenex.line.android.util.GeoUtils.degreesToMicroDegrees(35.659), centre.getIntExtra("latitude", 0));
        assertEquals(jp.quatenex.line.android.util.GeoUtils.degreesToMicroDegrees(139.7), centre.getIntExtra("longitude", 0));
        // A keyword search: the talk server's places; the hit keeps its name and point.
        picker = StartHarness.open(pick);
        ViewGroup search = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.EditText) search.getChildAt(0)).setText("cafe");
        search.getChildAt(1).performClick();
        ViewGroup hits = (ViewGroup) search.getChildAt(search.getChildCount() - 1);
        waitFor(() -> hits.getChildCount() > 0);
        assertEquals("Harbour Cafe", String.valueOf(((TextView) hits.getChildAt(0)).getText()));
        hits.getChildAt(0).performClick();
        Intent cafe = confirmPlace(picker);
        assertEquals("Harbour Cafe", cafe.getStringExtra("name"));
        assertEquals(jp.quatenex.line.android.util.GeoUtils.degreesToMicroDegrees(35.6581), cafe.getIntExtra("latitude", 0));
        ChatJobsTest.GeocoderTable.address = null;
    }

    @Test
    public void receivedLocationShowsAddressAndOpensInMaps() throws Exception {
        harness.server.deliverLocation(ALICE, StartHarness.KNOWN_MID, "Corner Cafe", "1 Main St", 35.5, 139.75);
        ChatHistoryActivity room = openChat(ALICE, StartHarness.KNOWN_MID, "see you there");
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; row[0] == null && i < list.getAdapter().getCount(); i++) {
                View shown = list.getAdapter().getView(i, null, list);
                row[0] = StartHarness.visibleTexts(shown).contains("Corner Cafe") ? shown : null;
            }
            return row[0] != null;
        });
        shadowOf(app()).clearNextStartedActivities();
        // The device has the maps library the room asks for before it opens a place.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemSharedLibraryName("com.google.android.maps");
        StartHarness.contentOf(row[0]).performClick();
        Activity viewer = StartHarness.open(StartHarness.awaitStarted());
        ViewGroup shown = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(StartHarness.visibleTexts(shown).containsAll(java.util.Arrays.asList("Corner Cafe", "1 Main St")));
        // The satellite map type is chosen; the pin opens the place in the maps app.
        shown.getChildAt(4).performClick();
        assertTrue(shown.getChildAt(4).isSelected());
        shown.getChildAt(0).performClick();
        Intent maps = StartHarness.awaitStarted();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals(unnamed.MapUtils.buildMapUrl(35500000, 139750000), String.valueOf(maps.getData()));
    }
}
