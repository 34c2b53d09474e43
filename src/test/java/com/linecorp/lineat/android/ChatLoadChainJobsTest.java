package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MessageQueries;
import unnamed.DataSyncScheduler;

/** The chat room's load (request handler, load task, updater) from the program's start: what it sends and shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class ChatLoadChainJobsTest {

    private static final String ALICE = "u1";
    private static final String BOB = "u2";

    private StartHarness harness;
    private ChatHistoryActivity room;

    @Before
    public void launch() throws Exception {
        harness = new StartHarness();
        for (String mid : new String[] {ALICE, BOB, "u3", "u5", "u7"}) {
            unnamed.ChatCache.getInstance().evict(mid);
        }
        harness.server.addContact(ALICE, "Alice");
        harness.server.addContact(BOB, "Bob");
        harness.storeSession();
        harness.launch();
    }

    @After
    public void stopServer() throws Exception {
        StartHarness.settle();
        harness.stop();
    }

    /** Lets the background work and the main looper run until the condition holds, for a few seconds at most. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 16 && !condition.getAsBoolean(); i++) {
            StartHarness.settle();
        }
    }

    /** Opens the chat named so from the chat list (once the list shows it), as a tap on its row does. */
    private void openFromList(String name) throws Exception {
        android.content.Intent[] tapped = new android.content.Intent[1];
        waitFor(() -> (tapped[0] = StartHarness.tapChatInList(name)) != null);
        room = (ChatHistoryActivity) StartHarness.open(tapped[0]);
    }

    /** The message's row as the room's list draws it now, null when none shows the text. */
    private View rowView(String text) {
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (StartHarness.visibleTexts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void forwardedMessagesReachPickedChat() throws Exception {
        harness.server.deliverMessage(BOB, StartHarness.KNOWN_MID, "hi from Bob");
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "meet at noon");
        harness.server.deliverMessage(ALICE, StartHarness.KNOWN_MID, "bring the slides");
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> MessageQueries.queryChatMessages(ALICE).getCount() == 2 && MessageQueries.queryChatMessages(BOB).getCount() == 1);
        openFromList("Alice");
        waitFor(() -> rowView("bring the slides") != null);
        // Long-press → Forward picks the message; a tap on the other row picks it too.
        StartHarness.find(rowView("meet at noon"), View::isLongClickable).performLongClick();
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (room.getString(R.string.chat_share_short).equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        StartHarness.find(rowView("bring the slides"), v -> v.getTag() != null && v.getTag().getClass().getSimpleName().equals("ChatHistoryItemHolder")).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        room.findViewById(R.id.chathistory_edit_action).performClick();
        // The chat picker: Bob's chat, then its confirmation.
        Activity picker = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SelectChatInnerActivity.class, picker.getClass());
        StartHarness.settle();
        // A finger on Bob's row of the chats' tab (the list is laid out with its rows).
        ListView talks = (ListView) picker.findViewById(R.id.list_view_0799);
        View bob = StartHarness.find(talks, v -> v.getParent() == talks && StartHarness.visibleTexts(v).contains("Bob"));
        assertTrue(bob != null && bob.getHeight() > 0);
        StartHarness.tap(bob);
        // The list's click comes after the pressed state's moment.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
        room = (ChatHistoryActivity) StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> harness.server.textsTo(BOB).size() == 2 && rowView("bring the slides") != null);
        assertEquals(Arrays.asList("meet at noon", "bring the slides"), harness.server.textsTo(BOB));
        // Bob's room shows them sent.
        assertTrue(rowView("meet at noon") != null && rowView("bring the slides") != null);
    }

    @Test
    public void groupMemberNotOnDeviceShowsServerName() throws Exception {
        // Carol is known to the talk server, not to the device.
        harness.server.addContact("u7", "Carol");
        harness.server.addGroup("g1", "Team", StartHarness.KNOWN_MID, ALICE, "u7");
        harness.server.deliverMessage("u7", "g1", "hi from Carol");
        DataSyncScheduler.getInstance().requestSync();
        waitFor(() -> MessageQueries.queryChatMessages("g1").getCount() > 0);
        openFromList("Team");
        waitFor(() -> rowView("hi from Carol") != null);
        View row = rowView("hi from Carol");
        List<String> texts = StartHarness.visibleTexts(row);
        assertTrue(texts.toString(), texts.contains("Carol"));
        // Her picture opens her profile.
        StartHarness.find(row, v -> v instanceof jp.quatenex.line.android.customview.thumbnail.ThumbImageView && v.getVisibility() == View.VISIBLE).performClick();
        android.app.Dialog profile = ShadowDialog.getLatestDialog();
        assertTrue(profile instanceof jp.quatenex.line.android.activity.profiledialog.ProfileDialog && profile.isShowing());
        waitFor(() -> StartHarness.visibleTexts(profile.getWindow().getDecorView()).contains("Carol"));
        assertTrue(StartHarness.visibleTexts(profile.getWindow().getDecorView()).contains("Carol"));
    }

    @Test
    public void officialAccountRoomShowsNewPostBanner() throws Exception {
        // An official account whose home has a post; its home status comes from the home API (the timeline stand-in).
        stubs.timeline.TimelineServerStub timeline = new stubs.timeline.TimelineServerStub();
        org.json.JSONArray hosts = new org.json.JSONArray().put(new org.json.JSONObject().put("host", timeline.start()));
        unnamed.ServerManagerHolder.getInstance().saveConfig(new org.json.JSONObject().put("settings", new org.json.JSONObject()).put("servers",
                new org.json.JSONArray().put(new org.json.JSONObject().put("server_type", "myhome_api").put("list", hosts))).toString(), "test", 0);
        unnamed.ServerManagerHolder.getInstance().applyConfig();
        try {
            harness.server.addBuddy("u5", "Cafe", "Fresh bread daily");
            timeline.addPost("u5", "u5", "New bread today");
            harness.server.deliverMessage("u5", StartHarness.KNOWN_MID, "welcome to the cafe");
            DataSyncScheduler.getInstance().requestSync();
            waitFor(() -> MessageQueries.queryChatMessages("u5").getCount() > 0);
            openFromList("Cafe");
            View banner = room.findViewById(R.id.chathistory_new_post_banner);
            assertEquals(View.GONE, banner.getVisibility());
            // Its stored status has expired (there is none): the room asks for it, then shows the banner.
            waitFor(() -> banner.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, banner.getVisibility());
        } finally {
            timeline.stop();
        }
    }

    @Test
    public void partnerNotRegisteredIsSyncedWhenRoomOpens() throws Exception {
        // The device holds Dana as a contact not registered, under her old name; the talk server has her new one.
        unnamed.RemoteContact dana = new unnamed.RemoteContact();
        dana.mid = "u3";
        dana.serverName = "Dana";
        unnamed.SynchronizationUtil.markAsNotRegistered(dana, unnamed.DatabaseManager.getWritableDatabase(unnamed.DbType.MAIN));
        harness.server.addContact("u3", "Dana Lee");
        room = (ChatHistoryActivity) StartHarness.open(ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(),
                jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest.forChat("u3")));
        android.widget.TextView title = (android.widget.TextView) room.findViewById(R.id.header_title);
        waitFor(() -> "Dana Lee".equals(String.valueOf(title.getText())));
        assertEquals("Dana Lee", String.valueOf(title.getText()));
    }
}
