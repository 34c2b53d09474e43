package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.activity.shop.sticker.ShopStickerMyListActivity;
import jp.quatenex.line.android.activity.shop.sticker.StickerItem;
import jp.quatenex.line.android.common.access.ShareDestination;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AppContext;
import unnamed.ChatNotifier;
import unnamed.ChatRoomSettings;
import unnamed.Contact2;
import unnamed.ChatRecordRepository;
import unnamed.DownloadStatus;
import unnamed.FieldEditFragment;
import unnamed.FriendState;

import stubs.sticker.StickerCdnStub;
import unnamed.ServerConfig;

/** The settings part's jobs from the main screen: the settings pages and the sticker settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class SettingsJobsTest {

    private StartHarness harness;

    @Before
    public void startServer() throws Exception {
        harness = new StartHarness();
        harness.storeSession();
    }

    @After
    public void stopServer() {
        harness.stop();
    }

    /** The main screen opens the settings link of the More tab's menu (lineat://nv/settings) through the app's url scheme. */
    private Activity openSettings() throws Exception {
        List<Activity> opened = harness.launch();
        Activity main = opened.get(opened.size() - 1);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppContext.getUrlSchemeService().openUrl(main, "lineat://nv/settings"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("extra_id", -1));
        return StartHarness.open(next);
    }

    /** Clicks the rows of a settings list until one starts the wanted screen; returns that screen. */
    private static Activity openRow(Activity page, int listId, String screen, int extraId) {
        ViewGroup rows = (ViewGroup) page.findViewById(listId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((ViewGroup) rows.getChildAt(i)).getChildAt(1).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(screen)
                    && started.getIntExtra("extra_id", -1) == extraId) {
                return StartHarness.open(started);
            }
        }
        throw new AssertionError("no row opens " + screen + " " + extraId);
    }

    @Test
    public void settingsOpenNotificationPage() throws Exception {
        Activity settings = openSettings();
        Activity notifications = openRow(settings, R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 15);
        StartHarness.settle();
        assertTrue(((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildCount() > 0);
    }

    @Test
    public void stickerSettingsOpenMyStickers() throws Exception {
        Activity stickers = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 9);
        StartHarness.settle();
        Activity mine = openRow(stickers, R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1);
        StartHarness.settle();
        // The user's packages (the ones a new install has) are listed.
        assertTrue(((android.widget.ListView) mine.findViewById(0x7f0e08b4)).getCount() > 0);
    }

    /** Edit a friend's name (the profile popup's and the chat menu's intent): the new name reaches the server, the page closes. */
    @Test
    public void editFriendNameIsSaved() throws Exception {
        harness.server.addContact("u1", "Alice");
        harness.launch();
        ChatNotifier.saveContact(ChatRecordRepository.getInstance().fetchContact("u1"));
        Activity edit = StartHarness.open(FieldEditFragment.createIntent(RuntimeEnvironment.getApplication(), "u1"));
        assertEquals("Alice", ((EditText) edit.findViewById(android.R.id.edit)).getText().toString());
        ((EditText) edit.findViewById(android.R.id.edit)).setText("Ally");
        edit.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 5 && !edit.isFinishing(); i++) {
            StartHarness.settle();
        }
        assertEquals("Ally", harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u1 CONTACT_SETTING_DISPLAY_NAME_OVERRIDE"));
        assertTrue(edit.isFinishing());
    }

    /** Notifications -> the linked-apps row (page 14) lists the user's linked app with its switch on. */
    @Test
    public void notificationDetailListsLinkedApps() throws Exception {
        harness.server.addChannel("1500000000", "uc1", "Coupon app", "coupons");
        // The server knows the app's own services' channels (the page fetches their tokens first).
        for (ShareDestination own : ShareDestination.values()) {
            harness.server.addChannel(own.releaseId, "u" + own, own.name(), "");
        }
        Activity notifications = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 15);
        // Input: the user linked the app earlier (the channel token it was issued).
        ChatRecordRepository.getInstance().readToken("1500000000");
        ((ViewGroup) ((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildAt(3)).getChildAt(1).performClick();
        Activity detail = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (int i = 0; i < 4; i++) {
            StartHarness.settle();
        }
        assertTrue(StartHarness.visibleTexts(detail.findViewById(R.id.channel_list_container)).contains("Coupon app"));
    }

    /** Settings -> Chats (page 10): the font size picked in its dialog is kept. */
    @Test
    public void chatFontSizeIsKept() throws Exception {
        Activity settings = openSettings();
        ChatRoomSettings.setFontSize(1);
        Activity chats = openRow(settings, R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 10);
        ((ViewGroup) ((ViewGroup) chats.findViewById(R.id.local_view_group)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(3, ChatRoomSettings.getFontSize().getValue());
    }

    /** Settings -> Friends (page 8) -> Blocked users (page 6): unblocking a friend reaches the server and empties the list. */
    @Test
    public void blockedFriendIsUnblocked() throws Exception {
        harness.server.addContact("u4", "Dan");
        Activity settings = openSettings();
        // Input: the user blocked Dan earlier; the server keeps the block, the device keeps Dan as blocked.
        ChatRecordRepository.getInstance().blockContact(0, "u4", null);
        Contact2 dan = ChatRecordRepository.getInstance().fetchContact("u4");
        dan.status = FriendState.FRIEND_BLOCKED;
        ChatNotifier.saveContact(dan);
        StartHarness.settle();
        assertTrue(harness.server.blockedBy(StartHarness.KNOWN_MID).contains("u4"));
        Activity friends = openRow(settings, R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 8);
        Activity blocked = openRow(friends, R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 6);
        android.widget.ListView list = (android.widget.ListView) blocked.findViewById(R.id.list_view_07b1);
        list.getChildAt(0).findViewById(R.id.action_button_07b4).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = 0; i < 4; i++) {
            StartHarness.settle();
        }
        assertTrue(harness.server.blockedBy(StartHarness.KNOWN_MID).isEmpty());
        assertEquals(android.view.View.GONE, list.getVisibility());
    }

    /** My stickers -> download: the packages come from the sticker CDN stand-in and show as downloaded. */
    @Test
    public void myStickerPackagesAreDownloaded() throws Exception {
        StickerCdnStub cdn = new StickerCdnStub();
        ServerConfig.setProxyAddress(cdn.start());
        // Input: the device's storage is mounted and has room.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        try {
            Activity stickers = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 9);
            Activity mine = openRow(stickers, R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1);
            StartHarness.settle();
            android.widget.ListView list = (android.widget.ListView) mine.findViewById(0x7f0e08b4);
            for (int i = 0; i < list.getCount(); i++) {
                long id = ((StickerItem) list.getItemAtPosition(i)).getId();
                cdn.addPackage(id, "{\"validDays\":0,\"title\":{\"en\":\"P\"},\"author\":{\"en\":\"A\"},\"stickers\":[{\"id\":" + id + "1}]}",
                        new byte[] {1});
            }
            mine.findViewById(0x7f0e08b6).performClick();
            for (int i = 0; i < 6; i++) {
                StartHarness.settle();
            }
            for (int i = 0; i < list.getCount(); i++) {
                assertEquals(DownloadStatus.DOWNLOADED, ((StickerItem) list.getItemAtPosition(i)).getStickerInfo());
            }
        } finally {
            cdn.stop();
        }
    }
}
