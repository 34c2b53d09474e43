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

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.model.StickerRecord;
import unnamed.AppContext;
import unnamed.ChatNotifier;
import unnamed.ChatRoomSettings;
import unnamed.RemoteContact;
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
        Intent next = StartHarness.awaitStarted();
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
        StartHarness.until(() -> ((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildCount() > 0, 60);
        assertTrue(((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildCount() > 0);
    }

    /** Notifications (page 15): the master switch, tapped off then on, is stored by the talk server; the switch shows each answer. */
    @Test
    public void notificationMasterSwitchReachesTheServer() throws Exception {
        Activity notifications = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 15);
        StartHarness.settle();
        StartHarness.until(() -> ((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildCount() > 0, 60);
        ViewGroup master = (ViewGroup) ((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildAt(0);
        android.widget.CheckBox box = (android.widget.CheckBox) ((ViewGroup) master.getChildAt(1)).getChildAt(3);
        for (boolean on : new boolean[] {false, true}) {
            // The switch itself, as the user sees it.
            box.performClick();
            StartHarness.settle();
            StartHarness.until(() -> String.valueOf(on).equals(harness.server.settingsOf(StartHarness.KNOWN_MID).get("NOTIFICATION_ENABLE")) && box.isChecked() == on, 60);
            assertEquals(String.valueOf(on), harness.server.settingsOf(StartHarness.KNOWN_MID).get("NOTIFICATION_ENABLE"));
            assertEquals(on, box.isChecked());
        }
    }

    /** Notifications (page 15): a finger turns Sound off, the Mute row says no sound plays; on again, that line goes, the tone row returns, the screen stays. */
    @Test
    public void soundSwitchOffAndOnAgainKeepsTheScreen() throws Exception {
        Activity notifications = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 15);
        StartHarness.settle();
        ViewGroup body = (ViewGroup) notifications.findViewById(R.id.setting_notification_body);
        String soundTitle = notifications.getString(R.string.settings_notifications_new_message_sound_title);
        String off = notifications.getString(R.string.settings_notifications_sound_turned_off);
        android.view.View[] rows = new android.view.View[3];
        StartHarness.until(() -> (rows[0] = row(body, soundTitle)) != null, 60);
        android.view.View mute = rows[1] = row(body, notifications.getString(R.string.settings_notifications_mute_title));
        android.view.View tone = rows[2] = row(body, notifications.getString(R.string.settings_notifications_new_message_tone_title));
        // The user scrolls the Sound row into view and puts a finger on its switch.
        ((android.widget.ScrollView) body.getParent()).scrollTo(0, rows[0].getTop());
        StartHarness.settle();
        android.view.View box = rows[0].findViewById(jp.quatenex.line.android.R.id.common_setting_button_checkbox);
        StartHarness.tap(box);
        StartHarness.until(() -> StartHarness.visibleTexts(mute).contains(off) && tone.getVisibility() != android.view.View.VISIBLE, 60);
        assertTrue(StartHarness.visibleTexts(mute).toString(), StartHarness.visibleTexts(mute).contains(off));
        StartHarness.tap(box);
        StartHarness.until(() -> !StartHarness.visibleTexts(mute).contains(off) && tone.getVisibility() == android.view.View.VISIBLE, 60);
        assertTrue(StartHarness.visibleTexts(mute).toString(), !StartHarness.visibleTexts(mute).contains(off));
        assertEquals(android.view.View.VISIBLE, tone.getVisibility());
        assertTrue(((android.widget.CheckBox) box).isChecked());
        assertTrue(!notifications.isFinishing() && !notifications.isDestroyed());
    }

    /** The settings row of the list whose first shown text is the title. */
    private static android.view.View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = StartHarness.visibleTexts(list.getChildAt(i));
            if (!texts.isEmpty() && texts.get(0).equals(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void stickerSettingsOpenMyStickers() throws Exception {
        Activity stickers = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 9);
        StartHarness.settle();
        Activity mine = openRow(stickers, R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1);
        StartHarness.settle();
        // The user's packages (the ones a new install has) are listed.
        StartHarness.until(() -> ((android.widget.ListView) mine.findViewById(0x7f0e08b4)).getCount() > 0, 60);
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
        StartHarness.until(() -> edit.isFinishing() && "Ally".equals(harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u1 CONTACT_SETTING_DISPLAY_NAME_OVERRIDE")), 60);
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
        StartHarness.until(() -> ((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildCount() > 3, 60);
        ((ViewGroup) ((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildAt(3)).getChildAt(1).performClick();
        Activity detail = StartHarness.open(StartHarness.awaitStarted());
        for (int i = 0; i < 4; i++) {
            StartHarness.settle();
        }
        StartHarness.until(() -> StartHarness.visibleTexts(detail.findViewById(R.id.channel_list_container)).contains("Coupon app"), 60);
        assertTrue(StartHarness.visibleTexts(detail.findViewById(R.id.channel_list_container)).contains("Coupon app"));
    }

    /** Notifications (page 15) -> message tone: the sound picked in the sound picker is kept and named on the row. */
    @Test
    public void notificationToneIsPicked() throws Exception {
        Activity notifications = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 15);
        StartHarness.until(() -> ((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildCount() > 2, 60);
        ViewGroup tone = (ViewGroup) ((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildAt(2);
        // Input: the device can play the bundled tones (the picker plays the one picked).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        tone.getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        StartHarness.settle();
        StartHarness.until(() -> unnamed.NotificationPreferences.getSoundUri().toString().endsWith("/raw_7f06000a") && StartHarness.visibleTexts(tone).contains(notifications.getString(0x7f07080c)), 60);
        assertTrue(unnamed.NotificationPreferences.getSoundUri().toString().endsWith("/raw_7f06000a"));
        assertTrue(StartHarness.visibleTexts(tone).contains(notifications.getString(0x7f07080c)));
    }

    /** Sticon text: an emoji typed into a post's comment field (the form a keyboard gives; package sticons come only from
     *  the picker, which nothing opens) becomes a sticon span; the comment is sent as plain text with the emoji. */
    @Test
    public void sticonTextInCommentIsSentAsPlainText() throws Exception {
        stubs.timeline.TimelineServerStub timeline = new stubs.timeline.TimelineServerStub();
        timeline.setViewer(StartHarness.KNOWN_MID, "Shop");
        org.json.JSONArray hosts = new org.json.JSONArray().put(new org.json.JSONObject().put("host", timeline.start()));
        try {
            List<Activity> opened = harness.launch();
            unnamed.ServerManagerHolder.getInstance().saveConfig(new org.json.JSONObject().put("settings", new org.json.JSONObject()).put("servers",
                    new org.json.JSONArray().put(new org.json.JSONObject().put("server_type", "timeline").put("list", hosts))).toString(), "test", 0);
            unnamed.ServerManagerHolder.getInstance().applyConfig();
            stubs.timeline.TimelineServerStub.Post post = timeline.addPost("u0other", "u0other", "A post");
            Activity end = StartHarness.open(jp.quatenex.myhome.android.activity.postend.PostEndActivity.createIntent(opened.get(opened.size() - 1),
                    post.homeId, post.postId, jp.quatenex.myhome.android.model.PostSource.TIMELINE));
            ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) end.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3);
            for (long deadline = System.nanoTime() + 60_000_000_000L; !bar.getChildAt(2).isEnabled() && System.nanoTime() < deadline; ) {
                ((EditText) bar.getChildAt(1)).setText("Nice \uD83D\uDE00");
                StartHarness.settle();
            }
            android.text.Editable typed = ((EditText) bar.getChildAt(1)).getText();
            assertEquals(1, typed.getSpans(0, typed.length(), jp.quatenex.line.android.customview.sticon.Stickon.class).length);
            bar.getChildAt(2).performClick();
            StartHarness.until(() -> !post.comments.isEmpty(), 60);
            assertEquals("Nice \uD83D\uDE00", post.comments.get(0).text);
        } finally {
            timeline.stop();
        }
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

    /** Settings -> Chats (page 10): the font size and screen orientation rows say what they set. */
    @Test
    public void chatSettingsRowsSayWhatTheySet() throws Exception {
        Activity chats = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 10);
        ViewGroup rows = (ViewGroup) chats.findViewById(R.id.local_view_group);
        StartHarness.until(() -> rows.getChildCount() > 3, 60);
        List<String> fontSize = StartHarness.visibleTexts(rows.getChildAt(0));
        List<String> orientation = StartHarness.visibleTexts(rows.getChildAt(3));
        assertTrue(fontSize.toString(), fontSize.containsAll(java.util.Arrays.asList("Font size", "Sets the size of the text in chats.")));
        assertTrue(orientation.toString(), orientation.containsAll(java.util.Arrays.asList("Screen orientation", "Sets the screen orientation in chats.")));
    }

    /** Settings -> Friends (page 8) -> Blocked users (page 6): unblocking a friend reaches the server and empties the list. */
    @Test
    public void blockedFriendIsUnblocked() throws Exception {
        harness.server.addContact("u4", "Dan");
        Activity settings = openSettings();
        // Input: the user blocked Dan earlier; the server keeps the block, the device keeps Dan as blocked.
        ChatRecordRepository.getInstance().blockContact(0, "u4", null);
        RemoteContact dan = ChatRecordRepository.getInstance().fetchContact("u4");
        dan.status = FriendState.FRIEND_BLOCKED;
        ChatNotifier.saveContact(dan);
        StartHarness.settle();
        StartHarness.until(() -> harness.server.blockedBy(StartHarness.KNOWN_MID).contains("u4"), 60);
        assertTrue(harness.server.blockedBy(StartHarness.KNOWN_MID).contains("u4"));
        Activity friends = openRow(settings, R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 8);
        Activity blocked = openRow(friends, R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 6);
        android.widget.ListView list = (android.widget.ListView) blocked.findViewById(R.id.list_view_07b1);
        StartHarness.until(() -> list.getChildCount() > 0, 60);
        list.getChildAt(0).findViewById(R.id.action_button_07b4).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = 0; i < 4; i++) {
            StartHarness.settle();
        }
        StartHarness.until(() -> harness.server.blockedBy(StartHarness.KNOWN_MID).isEmpty() && list.getVisibility() == android.view.View.GONE, 60);
        assertTrue(harness.server.blockedBy(StartHarness.KNOWN_MID).isEmpty());
        assertEquals(android.view.View.GONE, list.getVisibility());
    }

    /** Settings -> stickers -> my stickers -> download all: the packages come from the sticker CDN stand-in (one sticker each, id packageId*10+1; the first valid without limit, the others for 30 days); returns the sticker page. */
    private Activity downloadMyPackages(StickerCdnStub cdn) throws Exception {
        return downloadMyPackages(cdn, mine -> mine.findViewById(0x7f0e08b6).performClick());
    }

    /** As above, the download started by the given taps on the My stickers screen. */
    private Activity downloadMyPackages(StickerCdnStub cdn, Taps tapDownload) throws Exception {
        ServerConfig.setProxyAddress(cdn.start());
        // Input: the device's storage is mounted and has room (40 MB; below 5 MB the image cache streams without a file).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        Activity stickers = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 9);
        Activity mine = openRow(stickers, R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1);
        StartHarness.settle();
        android.widget.ListView list = (android.widget.ListView) mine.findViewById(0x7f0e08b4);
        StartHarness.until(() -> list.getCount() > 0 && list.getChildCount() > 0, 60);
        java.util.List<Long> ids = new java.util.ArrayList<>();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        for (int i = 0; i < list.getCount(); i++) {
            long id = ((StickerItem) list.getItemAtPosition(i)).getId();
            ids.add(id);
            cdn.addPackage(id, "{\"validDays\":" + (i == 0 ? 0 : 30) + ",\"title\":{\"en\":\"P\"},\"author\":{\"en\":\"A\"},\"stickers\":[{\"id\":" + id + "1}]}",
                    png.toByteArray());
        }
        tapDownload.on(mine);
        StartHarness.until(() -> ids.stream().allMatch(id -> unnamed.RefreshService.getDownloadStatus(id) == DownloadStatus.DOWNLOADED), 60);
        for (int i = 0; i < 6; i++) {
            StartHarness.settle();
        }
        return stickers;
    }

    /** Taps on a screen. */
    private interface Taps {
        void on(Activity screen) throws Exception;
    }

    /** The My stickers row holding the view: each view it shows (but groups) has a size and lies inside the row, where a finger reaches it. */
    private static void assertRowFits(android.view.View view) {
        while (!(view.getParent() instanceof android.widget.ListView)) {
            view = (android.view.View) view.getParent();
        }
        int[] row = new int[2];
        view.getLocationInWindow(row);
        android.graphics.Rect inside = new android.graphics.Rect(row[0], row[1], row[0] + view.getWidth(), row[1] + view.getHeight());
        StartHarness.find(view, v -> {
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            assertTrue(v + " at " + xy[0] + "," + xy[1] + " in " + inside, !v.isShown() || v instanceof ViewGroup || v.getWidth() > 0 && v.getHeight() > 0
                    && inside.contains(new android.graphics.Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight())));
            return false;
        });
    }

    /** The user got their packages the given number of days ago. */
    private static void packagesGotDaysAgo(int days) {
        android.content.ContentValues got = new android.content.ContentValues();
        got.put("created_time", System.currentTimeMillis() - days * 86400000L);
        unnamed.DatabaseManager.getDatabase(unnamed.DbType.MAIN).update("sticker_package", got, null, null);
    }

    /** My stickers -> download: the packages show as downloaded, with their thumbnails from the CDN. */
    @Test
    public void myStickerPackagesAreDownloaded() throws Exception {
        StickerCdnStub cdn = new StickerCdnStub();
        try {
            Activity stickers = downloadMyPackages(cdn);
            android.widget.ListView list = (android.widget.ListView) openRow(stickers, R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1).findViewById(0x7f0e08b4);
            StartHarness.settle();
            StartHarness.settle();
            StartHarness.until(() -> list.getCount() > 0 && list.getChildCount() > 0 && java.util.stream.IntStream.range(0, list.getCount())
                    .allMatch(i -> ((StickerItem) list.getItemAtPosition(i)).getStickerInfo() == DownloadStatus.DOWNLOADED)
                    && ((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.sticker_image)).getDrawable() instanceof jp.quatenex.toybox.drawablefactory.ImageDrawable
                    && ((jp.quatenex.toybox.drawablefactory.ImageDrawable) ((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.sticker_image)).getDrawable()).getBitmap() != null, 60);
            for (int i = 0; i < list.getCount(); i++) {
                assertEquals(DownloadStatus.DOWNLOADED, ((StickerItem) list.getItemAtPosition(i)).getStickerInfo());
            }
            android.widget.ImageView thumbnail = (android.widget.ImageView) list.getChildAt(0).findViewById(R.id.sticker_image);
            assertTrue(((jp.quatenex.toybox.drawablefactory.ImageDrawable) thumbnail.getDrawable()).getBitmap() != null);
            // The packages' terms, from their product info: no limit, or 30 days from when the user got it.
            java.util.Set<Integer> periods = new java.util.TreeSet<>();
            for (int i = 0; i < list.getCount(); i++) {
                android.database.Cursor row = unnamed.DatabaseManager.getDatabase(unnamed.DbType.MAIN).rawQuery(
                        "select valid_days, expiration_time, created_time from sticker_package where package_id = ?",
                        new String[] {String.valueOf(((StickerItem) list.getItemAtPosition(i)).getId())});
                row.moveToFirst();
                periods.add(row.getInt(0));
                assertEquals(row.getInt(0) == 0 ? Long.MAX_VALUE : row.getLong(2) + row.getInt(0) * 86400000L, row.getLong(1));
                row.close();
            }
            assertEquals(java.util.Arrays.asList(0, 30), new java.util.ArrayList<>(periods));
        } finally {
            cdn.stop();
        }
    }

    /** My stickers, packages got 40 days ago: the one valid for 30 days shows as expired (greyed, its label), the one without a limit as usable. */
    @Test
    public void expiredPackageShowsExpiredInMyStickers() throws Exception {
        StickerCdnStub cdn = new StickerCdnStub();
        try {
            packagesGotDaysAgo(40);
            Activity stickers = downloadMyPackages(cdn);
            android.widget.ListView list = (android.widget.ListView) openRow(stickers, R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1).findViewById(0x7f0e08b4);
            StartHarness.until(() -> list.getCount() > 1 && list.getChildCount() > 1, 60);
            // Each row as the list shows it: its label, and its name's colour (the rows' order is the user's).
            java.util.Map<String, Integer> rows = new java.util.HashMap<>();
            for (int i = 0; i < 2; i++) {
                rows.put(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.sticker_price_label_text)).getText().toString(),
                        ((android.widget.TextView) list.getChildAt(i).findViewById(R.id.sticker_sub_title_text)).getCurrentTextColor());
            }
            assertEquals(Integer.valueOf(android.graphics.Color.parseColor("#2F3033")), rows.get(stickers.getString(0x7f070828)));
            assertEquals(Integer.valueOf(android.graphics.Color.parseColor("#979899")), rows.get("Expired"));
        } finally {
            cdn.stop();
        }
    }

    /** Chat room -> sticker button: the panel has a tab for each downloaded package whose term has not passed (got 40 days ago: the one without a limit); its sticker is sent to the friend. */
    @Test
    public void downloadedStickerIsPickedInChat() throws Exception {
        StickerCdnStub cdn = new StickerCdnStub();
        try {
            packagesGotDaysAgo(40);
            Activity stickers = downloadMyPackages(cdn);
            harness.server.addContact("u1", "Alice");
            Activity room = StartHarness.open(ChatHistoryActivity.createIntent(stickers, ChatHistoryRequest.forUser("u1")));
            StartHarness.settle();
            room.findViewById(R.id.right_button_02a0).performClick();
            ViewGroup panel = (ViewGroup) room.findViewById(R.id.dialog_view);
            ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0)).getChildAt(0);
            StartHarness.until(() -> tabs.getChildCount() > 0, 60);
            assertEquals(1, tabs.getChildCount());
            StickerRecord pack = (StickerRecord) tabs.getChildAt(0).getTag();
            tabs.getChildAt(0).performClick();
            android.widget.GridView grid = (android.widget.GridView) ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(1)).getChildAt(0);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            StartHarness.until(() -> !harness.server.textsTo("u1").isEmpty(), 60);
            assertEquals(1, harness.server.textsTo("u1").size());
            assertEquals(pack.id + "1", harness.server.paramsTo("u1").get(0).optString("STKID"));
        } finally {
            cdn.stop();
        }
    }

    /** Timeline tab -> write menu -> sticker: the picker dialog lists the downloaded packages; the picked sticker opens the post editor with it. */
    @Test
    public void stickerPickedFromWriteMenuOpensEditor() throws Exception {
        StickerCdnStub cdn = new StickerCdnStub();
        try {
            Activity stickers = downloadMyPackages(cdn);
            Activity tab = org.robolectric.Robolectric.buildActivity(jp.quatenex.line.android.activity.timeline.TimeLineActivity.class,
                    new Intent(stickers, jp.quatenex.line.android.activity.timeline.TimeLineActivity.class)).setup().get();
            ((jp.quatenex.line.android.activity.timeline.TimeLineActivity) tab).onClickWriteMyHome(tab.getWindow().getDecorView());
            tab.findViewById(2131626397).performClick();
            android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            // The package strip fills once the downloaded packages are read.
            ViewGroup strip = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            StartHarness.until(() -> strip.getChildCount() > 0, 60);
            android.view.View first = strip.getChildAt(0);
            StickerRecord pack = (StickerRecord) first.getTag();
            first.performClick();
            android.widget.GridView grid = (android.widget.GridView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            Intent editor = StartHarness.awaitStarted();
            assertEquals(pack.id + "1", String.valueOf(((jp.quatenex.myhome.android.activity.write.WriteParams) editor.getParcelableExtra("WP")).sticker.getStickerId()));
            StartHarness.until(() -> !picker.isShowing(), 60);
            assertTrue(!picker.isShowing());
        } finally {
            cdn.stop();
        }
    }

    /** The main screen's tabs open by their TAB_ID; refreshBadges shows the stored counts; the More tab's menu opens the settings and the notice board. */
    @Test
    public void mainScreenTabsBadgesAndMoreMenu() throws Exception {
        harness.launch();
        android.content.Context app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                org.robolectric.Robolectric.buildActivity(MainActivity.class, MainActivity.createFriendsTabIntent(app)).setup();
        android.widget.TabHost tabs = main.get().getTabHost();
        assertEquals("friend", tabs.getCurrentTabTag());
        // Input: the notice center stored 3 unread notices.
        unnamed.AppSettings.setTimelineBadgeCount(3);
        MainActivity.refreshBadges();
        StartHarness.settle();
        StartHarness.until(() -> StartHarness.visibleTexts(main.get().findViewById(R.id.main_tab_bar)).contains("3"), 60);
        assertTrue(StartHarness.visibleTexts(main.get().findViewById(R.id.main_tab_bar)).contains("3"));
        main.newIntent(MainActivity.createBringUpIntent(app).putExtra("TAB_ID", "chat"));
        assertEquals("chat", tabs.getCurrentTabTag());
        // The chat tab's header button (MainHeaderController) opens the chat list editor.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        main.get().findViewById(R.id.header_right_button).performClick();
        assertEquals(jp.quatenex.line.android.activity.chatlist.ChatListEditActivity.class.getName(),
                StartHarness.awaitStarted().getComponent().getClassName());
        main.newIntent(MainActivity.createHomeTabIntent(app));
        assertEquals("timeline", tabs.getCurrentTabTag());
        main.newIntent(MainActivity.createMoreTabIntent(app));
        assertEquals("more", tabs.getCurrentTabTag());
        // The More tab's content: its menu (from the CMS) has the settings and notices entries.
        Activity more = StartHarness.open(new Intent(app, jp.quatenex.line.android.activity.main.MainTab.MORE.getActivityClass()));
        android.widget.ListView menu = (android.widget.ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
        StartHarness.until(() -> menu.getAdapter().getCount() >= 3, 60);
        assertEquals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 3, menu.getAdapter().getCount());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // The screens started so far are not the menu's.
        }
        menu.performItemClick(null, 1, 1);
        assertEquals(3, StartHarness.awaitStarted().getIntExtra("extra_id", -1));
        menu.performItemClick(null, 2, 2);
        assertEquals(jp.quatenex.line.android.activity.setting.SettingsNoticeActivity.class.getName(),
                StartHarness.awaitStarted().getComponent().getClassName());
    }

    /** A launch from a lineat:// link ends on the main screen (createIntent with the link), which opens the link. */
    @Test
    public void linkLaunchOpensLinkOverMainScreen() throws Exception {
        harness.launch();
        android.content.Context app = RuntimeEnvironment.getApplication();
        StartHarness.open(MainActivity.createIntent(app, AppContext.getUrlSchemeService().parseUrl("lineat://nv/settings")));
        assertEquals(3, StartHarness.awaitStarted().getIntExtra("extra_id", -1));
    }

    /** Every page the Settings and Friends pages link to opens its fragment (2 about, 8, 9, 10, 15; 6 blocked, 7 hidden). */
    @Test
    public void settingsPagesOpen() throws Exception {
        java.util.Set<Integer> pages = new java.util.TreeSet<>();
        openPages(openPages(openSettings(), pages), pages);
        assertTrue(pages.toString(), pages.containsAll(java.util.Arrays.asList(2, 6, 7, 8, 9, 10, 15)));
    }

    /** Opens the settings page of each row of a page, noting its number; returns the Friends page (8) if one opened. */
    private static Activity openPages(Activity page, java.util.Set<Integer> pages) throws Exception {
        Activity friends = null;
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.local_view_group);
        assertOwnTitles(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((ViewGroup) rows.getChildAt(i)).getChildAt(1).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && SettingsBaseFragmentActivity.class.getName().equals(started.getComponent().getClassName())) {
                Activity opened = StartHarness.open(started);
                StartHarness.settle();
                StartHarness.until(() -> ((ViewGroup) opened.findViewById(R.id.settings_fragment_container)).getChildCount() > 0, 60);
                assertTrue(!opened.isFinishing() && ((ViewGroup) opened.findViewById(R.id.settings_fragment_container)).getChildCount() > 0);
                // the chat page (10) and the About page (2): each row its own title.
                if (started.getIntExtra("extra_id", -1) == 10 || started.getIntExtra("extra_id", -1) == 2) {
                    assertOwnTitles((ViewGroup) opened.findViewById(R.id.local_view_group));
                }
                pages.add(started.getIntExtra("extra_id", -1));
                friends = started.getIntExtra("extra_id", -1) == 8 ? opened : friends;
            }
        }
        return friends;
    }

    /** Each row of a settings list reads its own title. */
    private static void assertOwnTitles(ViewGroup rows) {
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(StartHarness.visibleTexts(rows.getChildAt(i)).get(0));
        }
        assertEquals(StartHarness.visibleTexts(rows).toString(), rows.getChildCount(), titles.size());
    }
    /** Notifications -> pop-up type -> "none": pop-ups are off and the row reads "none". */
    @Test
    public void popupTypeNoneTurnsPopupsOff() throws Exception {
        Activity notifications = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 15);
        StartHarness.settle();
        String title = notifications.getString(R.string.settings_notifications_popup_center_active_title);
        android.view.View[] found = new android.view.View[1];
        StartHarness.until(() -> (found[0] = StartHarness.find(notifications.findViewById(R.id.setting_notification_body),
                v -> v instanceof ViewGroup && StartHarness.visibleTexts(v).contains(title) && v.hasOnClickListeners())) != null, 60);
        android.view.View row = found[0];
        row.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(unnamed.PopupType.OFF, unnamed.NotificationPreferences.getActivePopupType());
        assertTrue(StartHarness.visibleTexts(row).contains(notifications.getString(R.string.settings_notifications_popup_center_type_none)));
    }

    /** My stickers: a finger on each row's own Download button fetches its package, after which the row shows only its name and its term (no Cancel, no progress); in edit mode (header "Done") a finger on a row's Delete button, confirmed, deletes its package; in each state the row's shown views lie inside it. */
    @Test
    public void myStickerRowButtonsDownloadAndDelete() throws Exception {
        StickerCdnStub cdn = new StickerCdnStub();
        try {
            Activity stickers = downloadMyPackages(cdn, mine -> {
                android.widget.ListView rows = (android.widget.ListView) mine.findViewById(0x7f0e08b4);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    android.view.View download = rows.getChildAt(i).findViewById(R.id.download_delete_button);
                    if (download != null && download.isShown()) {
                        assertEquals("Download", ((android.widget.TextView) download).getText().toString());
                        assertRowFits(download);
                        StartHarness.tap(download);
                    }
                }
            });
            Activity mine = openRow(stickers, R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1);
            android.widget.ListView list = (android.widget.ListView) mine.findViewById(0x7f0e08b4);
            StartHarness.until(() -> list.getCount() > 1 && list.getChildCount() > 1, 60);
            java.util.Set<String> labels = new java.util.HashSet<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                assertEquals(DownloadStatus.DOWNLOADED, ((StickerItem) list.getItemAtPosition(i)).getStickerInfo());
                String label = ((android.widget.TextView) list.getChildAt(i).findViewById(R.id.sticker_price_label_text)).getText().toString();
                labels.add(label);
                assertEquals(java.util.Arrays.asList("P", label), StartHarness.visibleTexts(list.getChildAt(i)));
                assertRowFits(list.getChildAt(i));
            }
            assertTrue(labels.toString(), labels.contains("No expiration date"));

            android.widget.TextView edit = (android.widget.TextView) mine.findViewById(R.id.header_right_button);
            assertEquals("Edit", edit.getText().toString());
            edit.performClick();
            StartHarness.until(() -> "Done".equals(edit.getText().toString()) && list.getChildCount() > 1
                    && StartHarness.find(list, v -> v.getId() == R.id.sticker_edit_button && v.isShown()) != null, 60);
            assertEquals("Done", edit.getText().toString());
            android.widget.TextView delete = (android.widget.TextView) StartHarness.find(list, v -> v.getId() == R.id.sticker_edit_button && v.isShown());
            assertEquals("Delete", delete.getText().toString());
            int count = list.getCount();
            long id = ((StickerItem) list.getItemAtPosition((Integer) delete.getTag())).getId();
            assertRowFits(delete);
            StartHarness.tap(delete);
            StartHarness.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 60);
            android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("Delete this sticker package?", ((android.widget.TextView) confirm.findViewById(unnamed.IdResources.common_dialog_content_text)).getText().toString());
            confirm.findViewById(unnamed.IdResources.common_dialog_cancel_btn).performClick();
            StartHarness.until(() -> unnamed.RefreshService.getDownloadStatus(id) == DownloadStatus.DELETED && list.getCount() == count - 1, 60);
            assertEquals(DownloadStatus.DELETED, unnamed.RefreshService.getDownloadStatus(id));
            assertEquals(count - 1, list.getCount());
        } finally {
            cdn.stop();
        }
    }

    /** My stickers: while a row's package is downloading (the CDN holds its answer, the row's bar and Cancel inside it), a finger on the row's Cancel asks whether to stop the download, without "null" for the not yet known name; confirmed, the download stops. */
    @Test
    public void myStickerDownloadCancelAsksToStop() throws Exception {
        // Input: a CDN that takes the download's connection and answers nothing until the test ends.
        java.net.ServerSocket cdn = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        java.util.List<java.net.Socket> held = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    held.add(cdn.accept());
                }
            } catch (java.io.IOException closed) {
            }
        });
        accept.start();
        try {
            ServerConfig.setProxyAddress("http://127.0.0.1:" + cdn.getLocalPort());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
            Activity stickers = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 9);
            Activity mine = openRow(stickers, R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1);
            android.widget.ListView list = (android.widget.ListView) mine.findViewById(0x7f0e08b4);
            StartHarness.until(() -> StartHarness.find(list, v -> v.getId() == R.id.download_delete_button && v.isShown()) != null, 60);
            android.view.View download = StartHarness.find(list, v -> v.getId() == R.id.download_delete_button && v.isShown());
            assertRowFits(download);
            StartHarness.tap(download);
            java.util.function.Predicate<android.view.View> cancel = v -> v.getParent() instanceof jp.quatenex.line.android.customview.ProgressBarHorizontalView
                    && v instanceof android.widget.Button && v.isShown();
            StartHarness.until(() -> StartHarness.find(list, cancel) != null, 60);
            android.widget.TextView cancelButton = (android.widget.TextView) StartHarness.find(list, cancel);
            assertEquals("Cancel", cancelButton.getText().toString());
            assertRowFits(cancelButton);
            StartHarness.tap(cancelButton);
            StartHarness.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 60);
            android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("Stop downloading this sticker package?",
                    ((android.widget.TextView) confirm.findViewById(unnamed.IdResources.common_dialog_content_text)).getText().toString());
            confirm.findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
            StartHarness.until(() -> unnamed.StickerDownloadManager.getInstance().getActiveCount() == 0
                    && StartHarness.find(list, cancel) == null, 60);
            assertEquals(0, unnamed.StickerDownloadManager.getInstance().getActiveCount());
            assertEquals(null, StartHarness.find(list, cancel));
        } finally {
            cdn.close();
            for (java.net.Socket socket : held) {
                socket.close();
            }
        }
    }

    /** My stickers after download: edit mode's first row says how to edit; with every package deleted the screen says there are none. */
    @Test
    public void myStickersEditHeadAndEmptyTexts() throws Exception {
        StickerCdnStub cdn = new StickerCdnStub();
        try {
            Activity mine = openRow(downloadMyPackages(cdn), R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1);
            android.widget.ListView list = (android.widget.ListView) mine.findViewById(0x7f0e08b4);
            StartHarness.until(() -> list.getCount() > 1 && list.getChildCount() > 1, 60);
            mine.findViewById(R.id.header_right_button).performClick();
            StartHarness.until(() -> list.getChildCount() > 1 && StartHarness.find(list.getChildAt(0), v -> v.getId() == R.id.edit_desc_view && v.isShown()) != null, 60);
            assertEquals(java.util.Arrays.asList("Drag a package to change its order, or tap Delete to remove it."), StartHarness.visibleTexts(list.getChildAt(0)));
            while (StartHarness.find(list, v -> v.getId() == R.id.sticker_edit_button && v.isShown()) != null) {
                int count = list.getCount();
                StartHarness.tap(StartHarness.find(list, v -> v.getId() == R.id.sticker_edit_button && v.isShown()));
                StartHarness.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 60);
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_cancel_btn).performClick();
                StartHarness.until(() -> list.getCount() < count && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 60);
            }
            android.view.View empty = mine.findViewById(0x7f0e08b2);
            StartHarness.until(empty::isShown, 60);
            assertEquals(java.util.Arrays.asList("No sticker packages to show."), StartHarness.visibleTexts(empty));
        } finally {
            cdn.stop();
        }
    }
}
