package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import jp.quatenex.line.android.activity.addfriend.AddFriendByUserIdActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.exception.AuthenticationFailedActivity;
import jp.quatenex.line.android.activity.exception.NotAuthorizedDeviceActivity;
import jp.quatenex.line.android.activity.friendlist.FriendAddPopup;
import jp.quatenex.line.android.activity.friendlist.FriendListActivity;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.main.MainTab;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.activity.qrcode.QRCodeCaptureActivity2;
import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.activity.shake.ShakeActivity;
import jp.quatenex.line.android.service.buddy.BuddyServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import unnamed.AgeType;
import unnamed.AgeVerifier;
import unnamed.AppContext;
import unnamed.SettingKey;

/** Friends tab jobs from the main screen, against the stand-in talk server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class FriendsJobsTest {

    private StartHarness harness;
    private MainActivity main;
    private ActivityController<FriendListActivity> tab;
    private FriendListActivity friends;

    @Before
    public void openFriendsTab() throws Exception {
        harness = new StartHarness();
        // The popup is one per process: a test starts with it closed.
        FriendAddPopup.getInstance().hidePopup(false);
        harness.storeSession();
        // The system hands a bound service's binder to the caller; Robolectric leaves that to the test.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), BuddyServiceImpl.class),
                Robolectric.setupService(BuddyServiceImpl.class).onBind(null));
        List<Activity> opened = harness.launch();
        main = (MainActivity) opened.get(opened.size() - 1);
        StartHarness.tap(main.findViewById(android.R.id.content).findViewWithTag(MainTab.FRIEND));
        // The tab host's child activities do not run under Robolectric: start the tab's intent.
        tab = Robolectric.buildActivity(FriendListActivity.class, new Intent(main, MainTab.FRIEND.getActivityClass())).setup();
        friends = tab.get();
        StartHarness.settle();
    }

    @After
    public void stopServer() {
        if (timeline != null) {
            timeline.stop();
        }
        harness.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            StartHarness.settle();
        }
    }

    /** A finger on the header's plus button (unless the menu is still open: a pick leaves it so); the popup's grid once its items show. */
    private GridView showAddMenu() throws Exception {
        if (!FriendAddPopup.getInstance().isShown()) {
            StartHarness.tap(main.findViewById(R.id.header_right_button));
        }
        GridView grid = (GridView) friends.findViewById(R.id.grid_view);
        assertTrue("the add menu shows no items", StartHarness.until(() -> grid.getChildCount() == 4 && grid.getChildAt(3).getHeight() > 0, 20));
        return grid;
    }

    /** The add menu opened by a finger, then a finger on the popup's item at position. */
    private Activity openAddMenu(int position) throws Exception {
        StartHarness.tap(showAddMenu().getChildAt(position));
        // A grid runs its item's click once the press has shown (a pressed-state time after the finger is up).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        return StartHarness.open(StartHarness.awaitStarted());
    }

    private Activity searchId(String userId) throws Exception {
        Activity search = openAddMenu(2);
        assertEquals(AddFriendByUserIdActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.search_input)).setText(userId);
        search.findViewById(R.id.search_button).performClick();
        settle();
        return search;
    }

    /** Clicks the friend list row showing name and returns the profile popup's texts. */
    private String openProfile(String name) throws Exception {
        ListView list = (ListView) friends.findViewById(R.id.friend_list);
        until(() -> row(list, name) >= 0);
        int i = row(list, name);
        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        StartHarness.settle();
        until(() -> ProfileDialog.current != null && StartHarness.visibleTexts(ProfileDialog.current.getWindow().getDecorView()).toString().contains(name));
        return StartHarness.visibleTexts(ProfileDialog.current.getWindow().getDecorView()).toString();
    }

    /** Adds a friend by ID and returns to the friends tab, which resumes and lists the friend. */
    private ListView addFriend(String mid, String name) throws Exception {
        harness.server.addContact(mid, name);
        harness.server.setUserId(mid, mid + "id");
        AgeVerifier.setUserAgeType(AgeType.OVER18);
        shown(searchId(mid + "id"), R.id.add_friend_button).performClick();
        settle();
        until(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains(mid));
        assertTrue(harness.server.friendsOf(StartHarness.KNOWN_MID).contains(mid));
        tab.pause().resume();
        settle();
        ListView list = (ListView) friends.findViewById(R.id.friend_list);
        until(() -> row(list, name) >= 0);
        return list;
    }

    /** The screen's view with the id, once it shows. */
    private static View shown(Activity screen, int id) throws Exception {
        until(() -> screen.findViewById(id) != null && screen.findViewById(id).isShown());
        return screen.findViewById(id);
    }

    /** Settles until done holds (the shake polls every two seconds), for a minute at most. */
    private static void until(java.util.function.BooleanSupplier done) throws Exception {
        StartHarness.until(done, 60);
    }

    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartHarness.visibleTexts(list.getChildAt(i)).toString().contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void fingerOutsideAddMenuClosesIt() throws Exception {
        GridView grid = showAddMenu();
        StartHarness.tap(friends.findViewById(R.id.dim_view));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the fade and the slide up end
        assertTrue("the add menu stays open", StartHarness.until(() -> !grid.isShown() && !FriendAddPopup.getInstance().isShown(), 20));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    /** A found user whose device set her status message: her row's status line and her profile show it, and it stays when she is fetched again; her new name shows in the open tab once its notice arrives. */
    @Test
    public void foundIdIsAddedAndListedWithProfile() throws Exception {
        harness.server.addAccount("alice@example.com", "pw", "u1");
        assertEquals(200, harness.updateProfileFromDevice("alice@example.com", "STATUS_MESSAGE", "Out fishing"));
        ListView list = addFriend("u1", "Alice");
        // The main screen's title counts her.
        View title = main.findViewById(R.id.header);
        until(() -> StartHarness.visibleTexts(title).contains("Friends (1)"));
        assertTrue(StartHarness.visibleTexts(title).toString(), StartHarness.visibleTexts(title).contains("Friends (1)"));
        until(() -> "Out fishing".equals(statusLine(list, "Alice")));
        assertEquals("Out fishing", statusLine(list, "Alice"));
        String profile = openProfile("Alice");
        assertTrue(profile, profile.contains("Alice") && profile.contains("Out fishing"));
        ProfileDialog.current.dismiss();
        // Her device renames her; the notice of her new name reaches the open tab: her row shows it without leaving the tab.
        assertEquals(200, harness.updateProfileFromDevice("alice@example.com", "DISPLAY_NAME", "Alicia"));
        harness.server.queueOperation(StartHarness.KNOWN_MID, "NOTIFIED_UPDATE_PROFILE", "u1", "1");
        unnamed.DataSyncScheduler.getInstance().requestSync();
        until(() -> row(list, "Alicia") >= 0);
        assertEquals(StartHarness.visibleTexts(list).toString(), "Out fishing", statusLine(list, "Alicia"));
        // The tab, back, fetches its friends again: her row keeps the new name and her status message.
        tab.pause().resume();
        settle();
        until(() -> row(list, "Alicia") >= 0 && statusLine(list, "Alicia") != null);
        assertEquals("Out fishing", statusLine(list, "Alicia"));
    }

    /** The text the status line of the row showing name shows (null while no such row or line shows). */
    private static String statusLine(ListView list, String name) {
        int i = row(list, name);
        android.widget.TextView status = i < 0 ? null : (android.widget.TextView) list.getChildAt(i).findViewById(R.id.friend_row_status);
        return status == null || !status.isShown() || status.getHeight() == 0 ? null : status.getText().toString();
    }

    /** A friend whose device set her profile picture: her row in the friends list shows it; a friend without one shows the pop-up's grey placeholder. */
    @Test
    public void friendsPictureShowsInList() throws Exception {
        int blue = 0xff3366cc;
        stubs.obs.ObsStandInServer storage = harness.startProfileStorage();
        harness.server.addAccount("alice@example.com", "pw", "u1");
        assertEquals(200, harness.setPictureFromDevice("alice@example.com", "u1", storage, blue));
        ListView list = addFriend("u1", "Alice");
        View thumb = list.getChildAt(row(list, "Alice")).findViewById(R.id.friend_row_thumb);
        until(() -> StartHarness.showsColour(thumb, blue));
        assertTrue(Integer.toHexString(StartHarness.colourShown(thumb)), StartHarness.showsColour(thumb, blue));
        // Bob set no picture: his row's picture place shows the placeholder grey.
        int grey = 0xffcccccc;
        addFriend("u2", "Bob");
        java.util.function.Supplier<View> bob = () -> list.getChildAt(row(list, "Bob")).findViewById(R.id.friend_row_thumb);
        until(() -> StartHarness.showsColour(bob.get(), grey));
        assertTrue(Integer.toHexString(StartHarness.colourShown(bob.get())), StartHarness.showsColour(bob.get(), grey));
    }

    /** Long-presses the friend's row, picks the menu item and confirms. */
    private void contactMenu(String mid, String name, int item) throws Exception {
        ListView list = addFriend(mid, name);
        int i = row(list, name);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok_btn).performClick();
        settle();
    }

    /** A finger held on the friend's row, then on Block in its menu: the block question that opens. */
    private android.app.Dialog askBlock(ListView list, String name) throws Exception {
        // The add menu a pick left open is closed by a finger outside it.
        if (FriendAddPopup.getInstance().isShown()) {
            StartHarness.tap(friends.findViewById(R.id.dim_view));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        View row = list.getChildAt(row(list, name));
        int[] xy = new int[2];
        row.getLocationInWindow(xy);
        float x = xy[0] + row.getWidth() / 2f, y = xy[1] + row.getHeight() / 2f;
        row.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2L * android.view.ViewConfiguration.getLongPressTimeout()));
        row.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        StartHarness.tap(menu.getChildAt(1));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        String words = StartHarness.visibleTexts(ask.getWindow().getDecorView()).toString();
        assertTrue(words, words.contains(friends.getString(R.string.friends_block_confirm, name)) && words.contains(friends.getString(unnamed.StringResources.cancel))
                && words.contains(friends.getString(unnamed.StringResources.confirm)));
        return ask;
    }

    @Test
    public void friendIsBlockedFromList() throws Exception {
        ListView list = addFriend("u3", "Carol");
        // Cancel, then Back, decline the block question: Carol stays a friend, listed.
        android.app.Dialog ask = askBlock(list, "Carol");
        StartHarness.tap(ask.findViewById(R.id.common_dialog_cancel_btn));
        assertTrue(!ask.isShowing());
        ask = askBlock(list, "Carol");
        ask.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        ask.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(!ask.isShowing());
        assertTrue(!harness.server.blockedBy(StartHarness.KNOWN_MID).contains("u3") && row(list, "Carol") >= 0);
        // Confirm blocks her.
        StartHarness.tap(askBlock(list, "Carol").findViewById(R.id.common_dialog_ok_btn));
        settle();
        until(() -> harness.server.blockedBy(StartHarness.KNOWN_MID).contains("u3"));
        assertTrue(harness.server.blockedBy(StartHarness.KNOWN_MID).contains("u3"));
        // Settings -> Friends -> Blocked users lists the blocked friend.
        Activity blocked = StartHarness.open(new Intent(friends, SettingsBaseFragmentActivity.class).putExtra("extra_id", 6));
        settle();
        until(() -> StartHarness.visibleTexts(blocked.findViewById(R.id.list_view_07b1)).toString().contains("Carol"));
        assertTrue(StartHarness.visibleTexts(blocked.findViewById(R.id.list_view_07b1)).toString().contains("Carol"));
    }

    @Test
    public void friendIsHiddenFromList() throws Exception {
        contactMenu("u4", "Dave", 2);
        until(() -> "true".equals(harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u4 CONTACT_SETTING_CONTACT_HIDE")));
        assertEquals("true", harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u4 CONTACT_SETTING_CONTACT_HIDE"));
        // The friend list shows Dave under its hidden section's title.
        ListView list = (ListView) friends.findViewById(R.id.friend_list);
        until(() -> row(list, friends.getString(R.string.friends_section_hidden, 1)) + 1 == row(list, "Dave"));
        assertEquals(row(list, friends.getString(R.string.friends_section_hidden, 1)) + 1, row(list, "Dave"));
    }

    @Test
    public void hiddenFriendIsDeleted() throws Exception {
        contactMenu("u6", "Fay", 2);
        Activity hidden = StartHarness.open(new Intent(friends, SettingsBaseFragmentActivity.class).putExtra("extra_id", 7));
        settle();
        ListView list = (ListView) hidden.findViewById(R.id.list_view_07ca);
        until(() -> row(list, "Fay") >= 0);
        list.getChildAt(row(list, "Fay")).findViewById(R.id.action_button_07cd).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        settle();
        until(() -> "true".equals(harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u6 CONTACT_SETTING_DELETE")));
        assertEquals("true", harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u6 CONTACT_SETTING_DELETE"));
        // Fay is no friend any more: the hidden page no longer lists her.
        until(() -> !StartHarness.visibleTexts(hidden.findViewById(android.R.id.content)).toString().contains("Fay"));
        assertTrue(!StartHarness.visibleTexts(hidden.findViewById(android.R.id.content)).toString().contains("Fay"));
    }

    @Test
    public void profileLinkOpensProfile() throws Exception {
        harness.server.addContact("u7", "Gina");
        assertTrue(AppContext.getUrlSchemeService().openUrl(main, "lineat://nv/profilePopup/mid=u7"));
        StartHarness.open(StartHarness.awaitStarted());
        settle();
        until(() -> ProfileDialog.current != null && StartHarness.visibleTexts(ProfileDialog.current.getWindow().getDecorView()).toString().contains("Gina"));
        assertTrue(StartHarness.visibleTexts(ProfileDialog.current.getWindow().getDecorView()).toString().contains("Gina"));
    }

    @Test
    public void inviteSharesUrl() throws Exception {
        friends.findViewById(R.id.friend_list_invite).performClick();
        settle();
        Intent send = StartHarness.awaitStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/ti/p/" + StartHarness.KNOWN_MID));
    }

    @Test
    public void shakeAddsFriendNearby() throws Exception {
        harness.server.addContact("u5", "Erin");
        harness.server.shake("u5", 35.0, 139.0, StartHarness.KNOWN_MID);
        // With location off, a shake asks for the location settings.
        ShadowLocationManager gps = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity off = openAddMenu(1);
        off.findViewById(R.id.shake_touch_area).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        String shown = StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(off.getString(R.string.shake_location_unavailable)));
        ShadowDialog.getLatestDialog().dismiss();
        off.finish();
        // The location stand-in: a fresh fix at the same place.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.0);
        here.setLongitude(139.0);
        here.setTime(System.currentTimeMillis());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.simulateLocation(here);
        Activity shake = openAddMenu(1);
        shake.findViewById(R.id.shake_touch_area).performClick();
        ListView found = (ListView) shake.findViewById(R.id.shake_listview_result);
        until(() -> row(found, "Erin") >= 0);
        int i = row(found, "Erin");
        found.performItemClick(found.getChildAt(i), i, i);
        shake.findViewById(R.id.shake_result_send_button).performClick();
        until(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains("u5"));
        assertTrue(harness.server.friendsOf(StartHarness.KNOWN_MID).contains("u5"));
        // The app back at the front fetches the operations (StopTask): the new friend is listed.
        shake.finish();
        unnamed.DataSyncScheduler.getInstance().requestSync();
        settle();
        tab.pause().resume();
        ListView list = (ListView) friends.findViewById(R.id.friend_list);
        until(() -> row(list, "Erin") >= 0);
        assertTrue(row(list, "Erin") >= 0);
    }

    /** A shake screen left with Back gets no results of a later shake screen's search. */
    @Test
    public void leftShakeScreenGetsNoLaterResults() throws Exception {
        harness.server.addContact("u5", "Erin");
        harness.server.shake("u5", 35.0, 139.0, StartHarness.KNOWN_MID);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.0);
        here.setLongitude(139.0);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ActivityController<ShakeActivity> left = Robolectric.buildActivity(ShakeActivity.class, new Intent(friends, ShakeActivity.class)).setup();
        left.get().finish();
        left.pause().stop().destroy();
        Activity shake = openAddMenu(1);
        shake.findViewById(R.id.shake_touch_area).performClick();
        ListView found = (ListView) shake.findViewById(R.id.shake_listview_result);
        until(() -> row(found, "Erin") >= 0);
        settle();
        assertEquals(0, ((ListView) left.get().findViewById(R.id.shake_listview_result)).getAdapter().getCount());
    }

    @Test
    public void myCodeShowsInviteUrl() throws Exception {
        harness.server.setUserId(StartHarness.KNOWN_MID, "me");
        Activity mine = openAddMenu(0);
        settle();
        until(() -> ((ImageView) mine.findViewById(R.id.my_qrcode_image)).getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.my_qrcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(url, url.endsWith("/ti/p/me"));
    }

    @Test
    public void scannedCodeAddsFriend() throws Exception {
        harness.server.addContact("u2", "Bob");
        harness.server.setUserId("u2", "bob");
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        QRCodeCaptureActivity2 scan = (QRCodeCaptureActivity2) openAddMenu(0);
        // The camera stand-in hands the scanner a frame showing a friend's code.
        BitMatrix code = new QRCodeWriter().encode("line://ti/p/bob", BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = code.get(i % 240, i / 240) ? 0xff000000 : 0xffffffff;
        }
        scan.previewController.onPreviewFrame(Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888));
        Activity add = StartHarness.open(StartHarness.awaitStarted());
        settle();
        until(() -> StartHarness.visibleTexts(add.getWindow().getDecorView()).contains("Bob"));
        assertTrue(StartHarness.visibleTexts(add.getWindow().getDecorView()).contains("Bob"));
        add.findViewById(R.id.qrcode_add_button).performClick();
        settle();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        until(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains("u2"));
        assertTrue(harness.server.friendsOf(StartHarness.KNOWN_MID).contains("u2"));
    }

    @Test
    public void officialAccountSearchOpensProfile() throws Exception {
        harness.server.addBuddy("b1", "Coffee Shop", "fresh beans");
        ((EditText) friends.findViewById(R.id.friend_list_search)).setText("Coffee");
        settle();
        assertTrue(openProfile("Coffee Shop").contains("fresh beans"));
    }

    @Test
    public void officialFriendIsListedInDirectory() throws Exception {
        harness.server.addBuddy("b2", "Bakery", "bread daily");
        EditText search = (EditText) friends.findViewById(R.id.friend_list_search);
        search.setText("Bakery");
        settle();
        openProfile("Bakery");
        ProfileDialog.current.findViewById(R.id.profile_add_friend).performClick();
        settle();
        until(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains("b2"));
        assertTrue(harness.server.friendsOf(StartHarness.KNOWN_MID).contains("b2"));
        search.setText("");
        tab.pause().resume();
        settle();
        ListView list = (ListView) friends.findViewById(R.id.friend_list);
        String row = friends.getString(R.string.friends_buddy_directory, 1);
        until(() -> row(list, row) >= 0);
        int i = row(list, row);
        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        Activity directory = StartHarness.open(StartHarness.awaitStarted());
        settle();
        until(() -> StartHarness.visibleTexts(directory.findViewById(R.id.friend_buddy_list)).toString().contains("Bakery"));
        assertTrue(StartHarness.visibleTexts(directory.findViewById(R.id.friend_buddy_list)).toString().contains("Bakery"));
    }

    @Test
    public void unknownIdShowsNotFound() throws Exception {
        AgeVerifier.setUserAgeType(AgeType.OVER18);
        Activity search = searchId("nobody");
        until(() -> search.findViewById(R.id.search_not_found).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_not_found).getVisibility());
    }

    /** A search the server refuses opens the refusal's error screen (shown while the account process is in front); returns the screen's first button. */
    private View refusedSearchOpens(Class<? extends Activity> screen) throws Exception {
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new java.util.ArrayList<>(manager.getRunningAppProcesses());
        ActivityManager.RunningAppProcessInfo account = new ActivityManager.RunningAppProcessInfo("com.linecorp.lineat.android:account", 2, null);
        account.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        processes.add(account);
        shadowOf(manager).setProcesses(processes);
        AgeVerifier.setUserAgeType(AgeType.OVER18);
        // The foreground monitor outlives a test and may still hold an earlier test's background: the app is in front.
        jp.quatenex.line.android.common.ForegroundMonitor.getInstance().handleResume();
        until(() -> unnamed.AppContext.getInstance().getStatus().isActive());
        searchId("nobody");
        Activity error = StartHarness.open(StartHarness.awaitStarted());
        assertEquals(screen, error.getClass());
        return ((android.view.ViewGroup) ((android.view.ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void refusedDeviceScreenSignsOut() throws Exception {
        // The start's delayed syncs end first: one the server refused would open the screen before the search.
        StartHarness.awaitDelayedSyncs();
        harness.server.refuseDevice(StartHarness.KNOWN_MID);
        refusedSearchOpens(NotAuthorizedDeviceActivity.class).performClick();
        settle();
        assertEquals(LineAtLaunchActivity.class.getName(), StartHarness.awaitStarted().getComponent().getClassName());
        assertEquals(null, AppContext.getSettingsStore().getString(SettingKey.LAST_SELECTED_MID));
    }

    @Test
    public void endedSessionScreenStartsTheAppAgain() throws Exception {
        StartHarness.awaitDelayedSyncs();
        harness.server.endSessions(StartHarness.KNOWN_MID);
        refusedSearchOpens(AuthenticationFailedActivity.class).performClick();
        assertEquals(LineAtLaunchActivity.class.getName(), StartHarness.awaitStarted().getComponent().getClassName());
    }

    /** The view showing text under view, or null. */
    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A text shared from another app: the manifest's SEND filter leads to the chat picker. */
    private Activity openPicker() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see this");
        Activity picker = StartHarness.open(share.setComponent(share.resolveActivity(app().getPackageManager())));
        for (long deadline = System.nanoTime() + 60_000_000_000L; !(picker instanceof SelectChatInnerActivity) && System.nanoTime() < deadline; ) {
            StartHarness.settle();
            Intent next = StartHarness.nextStartedActivity();
            picker = next != null ? StartHarness.open(next) : picker;
        }
        return picker;
    }

    @Test
    public void textSharedFromAnotherAppGoesToFriendPickedInPickersFriendsTab() throws Exception {
        addFriend("u1", "Alice");
        Activity picker = openPicker();
        View root = picker.findViewById(android.R.id.content);
        View strip = (View) withText(root, "Friends").getParent().getParent();
        withText(root, "Friends").performClick();
        settle();
        // A search over the friends takes the tab strip away while it shows.
        ((EditText) picker.findViewById(2131626431)).setText("Ali");
        settle();
        assertEquals(View.GONE, strip.getVisibility());
        ListView friendList = (ListView) picker.findViewById(2131625612);
        int row = row(friendList, "Alice");
        friendList.performItemClick(friendList.getChildAt(row), row, friendList.getItemIdAtPosition(row));
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1", ((jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest) chat.getParcelableExtra("chat_history_request")).chatId);
    }

    @Test
    public void friendRenamedWhilePickerIsOpenIsListedUnderTheNewName() throws Exception {
        addFriend("u1", "Alice");
        Activity picker = openPicker();
        withText(picker.findViewById(android.R.id.content), "Friends").performClick();
        ListView friendList = (ListView) picker.findViewById(2131625612);
        until(() -> row(friendList, "Alice") >= 0);
        harness.server.addContact("u1", "Alicia");
        harness.server.queueOperation(StartHarness.KNOWN_MID, "NOTIFIED_UPDATE_PROFILE", "u1", "1");
        unnamed.DataSyncScheduler.getInstance().requestSync();
        until(() -> row(friendList, "Alicia") >= 0);
        assertTrue(StartHarness.visibleTexts(friendList).toString(), row(friendList, "Alicia") >= 0);
    }

    @Test
    public void underageSearchIsRefused() throws Exception {
        AgeVerifier.setUserAgeType(AgeType.UNDER18);
        Activity search = searchId("nobody");
        until(() -> ShadowDialog.getLatestDialog() != null && StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains(search.getString(R.string.friends_age_search_not_allowed)));
        String shown = StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(search.getString(R.string.friends_age_search_not_allowed)));
        assertEquals(View.GONE, search.findViewById(R.id.search_not_found).getVisibility());
    }

    /** An ID search before the age check, with the CMS unreachable, asks for the age check instead of searching. */
    @Test
    public void searchAsksForAgeCheckWhenCmsFails() throws Exception {
        harness.server.addContact("u31", "Rita");
        harness.server.setUserId("u31", "u31id");
        AgeVerifier.setUserAgeType(AgeType.NOT_YET_CHECKED);
        Activity search = openAddMenu(2);
        harness.cms.stop();
        ((EditText) search.findViewById(R.id.search_input)).setText("u31id");
        search.findViewById(R.id.search_button).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains(search.getString(R.string.friends_age_check_required)));
        String shown = StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(search.getString(R.string.friends_age_check_required)));
    }

    @Test
    public void friendCountAndSearch() throws Exception {
        addFriend("u8", "Hana");
        ListView list = addFriend("u9", "Ivan");
        // The count names the two friends, not the list's title and empty rows.
        until(() -> "2".equals(String.valueOf(((android.widget.TextView) friends.findViewById(R.id.friend_list_count)).getText())));
        assertEquals("2", String.valueOf(((android.widget.TextView) friends.findViewById(R.id.friend_list_count)).getText()));
        // The own row's section is titled as the user's profile.
        assertTrue(StartHarness.visibleTexts(list).toString(), StartHarness.visibleTexts(list).contains("My profile"));
        ((EditText) friends.findViewById(R.id.friend_list_search)).setText("Ha");
        settle();
        until(() -> row(list, "Hana") >= 0 && row(list, "Ivan") == -1);
        assertTrue(row(list, "Hana") >= 0);
        assertEquals(-1, row(list, "Ivan"));
        // The search keeps its box and text; a query no friend matches says so (not "no friends"); clearing it lists both again.
        EditText search = (EditText) friends.findViewById(R.id.friend_list_search);
        assertTrue(search.isShown() && search.getHeight() > 0 && "Ha".equals(search.getText().toString()));
        search.setText("Zed");
        settle();
        View empty = friends.findViewById(R.id.friend_list_empty);
        until(() -> empty.isShown());
        assertTrue(empty.isShown() && search.isShown());
        assertEquals("No results found.", String.valueOf(((android.widget.TextView) empty).getText()));
        search.setText("");
        settle();
        until(() -> row(list, "Hana") >= 0 && row(list, "Ivan") >= 0);
        assertTrue(row(list, "Ivan") >= 0 && !empty.isShown() && search.isShown());
    }

    /** With the tab in front, friends the server adds (told by a push, by a sync) and a friend blocked from the list are counted at once beside the search box and in the title. */
    @Test
    public void friendCountsFollowChangesWhileTheTabIsInFront() throws Exception {
        android.widget.TextView count = (android.widget.TextView) friends.findViewById(R.id.friend_list_count);
        View title = main.findViewById(R.id.header);
        assertCounts(count, title, "0", "Friends");
        // The server adds Ysolde (told by a push) and at once Caspar (told by a sync); a push with nothing new changes nothing.
        serverAddsFriend("u20", "Ysolde Farrant");
        push();
        serverAddsFriend("u21", "Caspar Lindgren");
        unnamed.DataSyncScheduler.getInstance().requestSync();
        assertCounts(count, title, "2", "Friends (2)");
        push();
        settle();
        assertCounts(count, title, "2", "Friends (2)");
        // A friend blocked from the list is taken off both counts.
        StartHarness.tap(askBlock((ListView) friends.findViewById(R.id.friend_list), "Caspar Lindgren").findViewById(R.id.common_dialog_ok_btn));
        assertCounts(count, title, "1", "Friends (1)");
    }

    /** A friend who deletes his account (told by a sync) leaves the list in front at once: his row goes and its section line agrees with the counts. */
    @Test
    public void unregisteredFriendLeavesTheTabInFront() throws Exception {
        twoFriendsShown("u22", "Rune Halvorsen", "u23", "Beatrix Quennell");
        harness.server.queueOperation(StartHarness.KNOWN_MID, "NOTIFIED_UNREGISTER_USER", "u22");
        unnamed.DataSyncScheduler.getInstance().requestSync();
        assertLeftTheTab("Rune Halvorsen");
    }

    /** A friend the server no longer lists (no operation tells of it) leaves the list in front once the full sync runs: his row goes and its section line agrees with the counts; a stranger who wrote stays stored. His chat keeps his name (as a contact deleted on another device does): its row, the room's title, beside his message, and the bar to add, block or report him. */
    @Test
    public void friendTheServerDropsLeavesTheTabInFrontAfterFullSync() throws Exception {
        twoFriendsShown("u24", "Odalys Prewitt", "u25", "Tomasz Wrenfield");
        harness.server.addContact("u26", "Ines Achterberg");
        harness.server.deliverMessage("u26", StartHarness.KNOWN_MID, "hello");
        harness.server.deliverMessage("u25", StartHarness.KNOWN_MID, "see you at five");
        unnamed.DataSyncScheduler.getInstance().requestSync();
        until(() -> unnamed.ChatNotifier.getContact(unnamed.DatabaseManager.getDatabase(unnamed.DbType.MAIN), "u26") != null
                && unnamed.MessageQueries.queryChatMessages("u25").getCount() == 1);
        // The start's delayed syncs end first: one that listed him before the server drops him, and fetched him after, would leave
        // nothing stale for the sync below.
        StartHarness.awaitDelayedSyncs();
        harness.server.removeFriend(StartHarness.KNOWN_MID, "u25");
        // The start's own full syncs may be running: a second start is refused until they end.
        until(() -> {
            try {
                AppContext.getSyncManager().getPrimarySync().sync();
                return true;
            } catch (Exception busy) {
                return false;
            }
        });
        assertLeftTheTab("Tomasz Wrenfield");
        assertTrue("the stranger who wrote is kept", unnamed.ChatNotifier.getContact(unnamed.DatabaseManager.getDatabase(unnamed.DbType.MAIN), "u26") != null);
        ListView chats = (ListView) ((android.view.ViewGroup) Robolectric.buildActivity(jp.quatenex.line.android.activity.chatlist.ChatListActivity.class)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        until(() -> row(chats, "Tomasz Wrenfield") >= 0 && row(chats, "Ines Achterberg") >= 0);
        assertTrue(StartHarness.visibleTexts(chats).toString(), row(chats, "Tomasz Wrenfield") >= 0 && row(chats, "Ines Achterberg") >= 0);
        shadowOf(app()).clearNextStartedActivities();
        StartHarness.tap(chats.getChildAt(row(chats, "Tomasz Wrenfield")));
        // A list runs its item's click once the press has shown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        Activity room = StartHarness.open(StartHarness.awaitStarted());
        View bar = room.findViewById(R.id.chathistory_contact_bar);
        java.util.function.BooleanSupplier named = () -> StartHarness.visibleTexts(room.findViewById(R.id.header_title)).contains("Tomasz Wrenfield")
                && StartHarness.visibleTexts(room.findViewById(R.id.chathistory_message_list)).contains("Tomasz Wrenfield") && StartHarness.visibleTexts(bar).contains("Block");
        until(named);
        assertTrue(StartHarness.visibleTexts(room.findViewById(android.R.id.content)).toString(), named.getAsBoolean());
    }

    /** Waits for the count beside the search box to read n and the main header to show the title, then asserts both. */
    private static void assertCounts(android.widget.TextView count, View header, String n, String title) throws Exception {
        java.util.function.BooleanSupplier shown = () -> n.equals(String.valueOf(count.getText())) && StartHarness.visibleTexts(header).contains(title);
        until(shown);
        assertTrue(count.getText() + " " + StartHarness.visibleTexts(header), shown.getAsBoolean());
    }

    /** The server adds two friends (told by a sync): both rows show under the section line Friends (2), and the counts agree. */
    private void twoFriendsShown(String mid1, String name1, String mid2, String name2) throws Exception {
        serverAddsFriend(mid1, name1);
        serverAddsFriend(mid2, name2);
        unnamed.DataSyncScheduler.getInstance().requestSync();
        assertCounts((android.widget.TextView) friends.findViewById(R.id.friend_list_count), main.findViewById(R.id.header), "2", "Friends (2)");
        ListView list = (ListView) friends.findViewById(R.id.friend_list);
        until(() -> row(list, name1) >= 0 && row(list, name2) >= 0 && StartHarness.visibleTexts(list).contains("Friends (2)"));
    }

    /** The friend's row has left the list in front: its section line reads Friends (1), and the counts agree. */
    private void assertLeftTheTab(String name) throws Exception {
        assertCounts((android.widget.TextView) friends.findViewById(R.id.friend_list_count), main.findViewById(R.id.header), "1", "Friends (1)");
        ListView list = (ListView) friends.findViewById(R.id.friend_list);
        java.util.function.BooleanSupplier gone = () -> row(list, name) < 0 && StartHarness.visibleTexts(list).contains("Friends (1)");
        until(gone);
        assertTrue(StartHarness.visibleTexts(list).toString(), gone.getAsBoolean());
    }

    /** The server makes the user and mid friends and queues the ADD_CONTACT operation that tells the device. */
    private void serverAddsFriend(String mid, String name) {
        harness.server.addContact(mid, name);
        harness.server.addFriend(StartHarness.KNOWN_MID, mid);
        harness.server.queueOperation(StartHarness.KNOWN_MID, "ADD_CONTACT", mid);
    }

    /** A push (GCM) that tells of waiting operations. */
    private static void push() {
        new jp.quatenex.line.android.service.push.C2DMReceiver().onReceive(app(), new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("k", "SA"));
    }

    @Test
    public void profileButtonsActOnFriend() throws Exception {
        // A found user the device does not hold: the popup looks the user up and shows the name.
        harness.server.addContact("u12", "Lee");
        harness.server.setUserId("u12", "u12id");
        AgeVerifier.setUserAgeType(AgeType.OVER18);
        shown(searchId("u12id"), R.id.profile_image).performClick();
        settle();
        until(() -> ProfileDialog.current != null && StartHarness.visibleTexts(ProfileDialog.current.getWindow().getDecorView()).toString().contains("Lee"));
        assertTrue(StartHarness.visibleTexts(ProfileDialog.current.getWindow().getDecorView()).toString().contains("Lee"));
        ProfileDialog.current.dismiss();
        addFriend("u11", "Kim");
        addFriend("u10", "Jun");
        // The own popup: the friend count the CMS gives, and the home's photo, which opens its post.
        stubs.timeline.TimelineServerStub timeline = new stubs.timeline.TimelineServerStub();
        org.json.JSONArray hosts = new org.json.JSONArray().put(new org.json.JSONObject().put("host", timeline.start()));
        unnamed.ServerManagerHolder.getInstance().saveConfig(new org.json.JSONObject().put("settings", new org.json.JSONObject()).put("servers",
                new org.json.JSONArray().put(new org.json.JSONObject().put("server_type", "myhome_api").put("list", hosts))).toString(), "test", 0);
        unnamed.ServerManagerHolder.getInstance().applyConfig();
        stubs.timeline.TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A photo");
        post.media.put(new org.json.JSONObject().put("type", "PHOTO").put("objectId", "photo1"));
        // The own row sits under the list's first title.
        ListView list = (ListView) friends.findViewById(R.id.friend_list);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        settle();
        until(() -> ProfileDialog.current != null && "2".equals(String.valueOf(((android.widget.TextView) ProfileDialog.current.findViewById(R.id.profile_friend_count)).getText()))
                && post.postId.equals(ProfileDialog.current.findViewById(2131625017).getTag()));
        timeline.stop();
        assertEquals("2", String.valueOf(((android.widget.TextView) ProfileDialog.current.findViewById(R.id.profile_friend_count)).getText()));
        View slot = ProfileDialog.current.findViewById(2131625017);
        assertEquals(post.postId, slot.getTag());
        slot.performClick();
        assertEquals(post.postId, StartHarness.awaitStarted().getStringExtra("postId"));
        // A friend's popup: recommend sends the friend to the friend picked in the picker.
        openProfile("Jun");
        ProfileDialog.current.findViewById(R.id.profile_share).performClick();
        Activity picker = StartHarness.open(StartHarness.awaitStarted());
        withText(picker.findViewById(android.R.id.content), "Friends").performClick();
        ListView friendList = (ListView) picker.findViewById(2131625612);
        until(() -> row(friendList, "Kim") >= 0);
        int kim = row(friendList, "Kim");
        friendList.performItemClick(friendList.getChildAt(kim), kim, friendList.getItemIdAtPosition(kim));
        StartHarness.open(StartHarness.awaitStarted());
        until(() -> !harness.server.paramsTo("u11").isEmpty());
        assertEquals(harness.server.paramsTo("u11").toString(), "u10", harness.server.paramsTo("u11").get(0).optString("mid"));
        openProfile("Jun");
        ProfileDialog.current.findViewById(R.id.profile_home).performClick();
        assertEquals("u10", StartHarness.awaitStarted().getStringExtra("mid"));
        openProfile("Jun");
        ProfileDialog.current.findViewById(R.id.profile_favorite).performClick();
        settle();
        until(() -> "true".equals(harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u10 CONTACT_SETTING_FAVORITE")));
        assertEquals("true", harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u10 CONTACT_SETTING_FAVORITE"));
        ProfileDialog.current.findViewById(R.id.profile_edit_name).performClick();
        assertEquals("u10", StartHarness.awaitStarted().getStringExtra("userEditMid"));
        ProfileDialog.current.findViewById(R.id.profile_chat).performClick();
        assertEquals(jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity.class.getName(),
                StartHarness.awaitStarted().getComponent().getClassName());
    }

    /** Profile popup -> favourite: each tap turns it over; the device keeps it when the friends tab fetches its friends again. */
    @Test
    public void favouriteTurnsOnAndOffAndIsKept() throws Exception {
        addFriend("u10", "Jun");
        openProfile("Jun");
        for (String sent : new String[] {"true", "false", "true"}) {
            ProfileDialog.current.findViewById(R.id.profile_favorite).performClick();
            settle();
            until(() -> sent.equals(harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u10 CONTACT_SETTING_FAVORITE")));
            assertEquals(sent, harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u10 CONTACT_SETTING_FAVORITE"));
        }
        ProfileDialog.current.dismiss();
        tab.pause().resume();
        settle();
        openProfile("Jun");
        ProfileDialog.current.findViewById(R.id.profile_favorite).performClick();
        settle();
        until(() -> "false".equals(harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u10 CONTACT_SETTING_FAVORITE")));
        assertEquals("false", harness.server.contactSettingsOf(StartHarness.KNOWN_MID).get("u10 CONTACT_SETTING_FAVORITE"));
    }

    /** Profile popup -> edit name: the friend keeps the new name when the friends tab fetches its friends again. */
    @Test
    public void editedNameIsKeptWhenTheTabReturns() throws Exception {
        addFriend("u10", "Jun");
        openProfile("Jun");
        ProfileDialog.current.findViewById(R.id.profile_edit_name).performClick();
        Activity edit = StartHarness.open(StartHarness.awaitStarted());
        ((EditText) edit.findViewById(android.R.id.edit)).setText("Junior");
        edit.findViewById(android.R.id.button1).performClick();
        until(edit::isFinishing);
        ProfileDialog.current.dismiss();
        tab.pause().resume();
        settle();
        assertTrue(openProfile("Junior").contains("Junior"));
    }

    /** A friend's popup opened by a finger: each shown button reads its word whole (no line breaks inside a word) and takes a finger. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void friendsPopupButtonsReadWholeAndTakeAFinger() throws Exception {
        ListView list = addFriend("u10", "Jun");
        // The add menu a pick left open is closed by a finger outside it.
        StartHarness.tap(friends.findViewById(R.id.dim_view));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        StartHarness.tap(list.getChildAt(row(list, "Jun")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        until(() -> ProfileDialog.current != null && ProfileDialog.current.findViewById(R.id.profile_home).getHeight() > 0);
        float finger = 40 * app().getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.profile_chat, R.id.profile_favorite, R.id.profile_edit_name, R.id.profile_share, R.id.profile_block, R.id.profile_home}) {
            View button = ProfileDialog.current.findViewById(id);
            android.widget.TextView text = (android.widget.TextView) StartHarness.find(button, v -> v instanceof android.widget.TextView);
            android.text.Layout layout = text.getLayout();
            for (int line = 1; line < layout.getLineCount(); line++) {
                assertTrue(layout.getText() + " breaks inside a word", layout.getText().charAt(layout.getLineStart(line) - 1) == ' ');
            }
            assertTrue(text.getText() + " is " + button.getWidth() + "x" + button.getHeight(), button.isShown() && button.getWidth() >= finger && button.getHeight() >= finger);
        }
    }

    /** A stranger who wrote first is no friend: search by ID offers to add them. */
    @Test
    public void strangerWhoWroteIsAddedById() throws Exception {
        harness.server.addContact("u13", "Mia");
        harness.server.setUserId("u13", "mia");
        harness.server.deliverMessage("u13", StartHarness.KNOWN_MID, "hello");
        unnamed.DataSyncScheduler.getInstance().requestSync();
        until(() -> unnamed.ChatNotifier.getContact(unnamed.DatabaseManager.getDatabase(unnamed.DbType.MAIN), "u13") != null);
        AgeVerifier.setUserAgeType(AgeType.OVER18);
        shown(searchId("mia"), R.id.add_friend_button).performClick();
        settle();
        until(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains("u13"));
        assertTrue(harness.server.friendsOf(StartHarness.KNOWN_MID).contains("u13"));
    }

    /** Sharing the post of a stranger who wrote first offers to add him as a friend (not to unblock him); its OK adds him and shares. */
    @Test
    public void strangersPostIsSharedAfterAddingHim() throws Exception {
        harness.server.addContact("u15", "Noah");
        harness.server.deliverMessage("u15", StartHarness.KNOWN_MID, "hello");
        unnamed.DataSyncScheduler.getInstance().requestSync();
        until(() -> unnamed.ChatNotifier.getContact(unnamed.DatabaseManager.getDatabase(unnamed.DbType.MAIN), "u15") != null);
        Activity end = openPost(postBy("u15", "Noah", "Noah's post"));
        share(end, 0);
        String asked = StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(asked, asked.contains(end.getString(0x7f07035f)));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok_btn).performClick();
        until(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains("u15"));
        assertTrue(harness.server.friendsOf(StartHarness.KNOWN_MID).contains("u15"));
        assertTrue(StartHarness.until(() -> started(jp.quatenex.myhome.android.activity.write.PostShareActivity.class), 60));
    }

    /** A friend's post is shared and liked with no question; a blocked writer's share asks to unblock him, and its OK unblocks him and shares. */
    @Test
    public void postIsSharedByWritersRelation() throws Exception {
        addFriend("u16", "Olga");
        stubs.timeline.TimelineServerStub.Post post = postBy("u16", "Olga", "Olga's post");
        Activity end = openPost(post);
        share(end, 0);
        assertTrue(StartHarness.until(() -> started(jp.quatenex.myhome.android.activity.write.PostShareActivity.class), 60));
        share(end, 1);
        assertTrue(StartHarness.until(() -> started(SelectChatInnerActivity.class), 60));
        // The detail's like area asks DialogHelper first: for a friend it goes ahead, and its popup likes the post.
        end.findViewById(R.id.comment_area).performClick();
        StartHarness.settle();
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        popup.getContentView().findViewById(R.id.popup_like).performClick();
        until(() -> !post.likes.isEmpty());
        assertEquals(StartHarness.KNOWN_MID, post.likes.get(0).fromMid);

        contactMenu("u17", "Paul", 1);
        until(() -> isBlockedOnDevice("u17"));
        Activity blocked = openPost(postBy("u17", "Paul", "Paul's post"));
        share(blocked, 1);
        String asked = StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(asked, asked.contains(blocked.getString(0x7f0708a5)));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok_btn).performClick();
        until(() -> !harness.server.blockedBy(StartHarness.KNOWN_MID).contains("u17"));
        assertTrue(!harness.server.blockedBy(StartHarness.KNOWN_MID).contains("u17"));
        assertTrue(harness.server.friendsOf(StartHarness.KNOWN_MID).contains("u17"));
        assertTrue(StartHarness.until(() -> started(SelectChatInnerActivity.class), 60));
    }

    private static boolean isBlockedOnDevice(String mid) {
        unnamed.ChatMessage contact = unnamed.ChatNotifier.getContact(unnamed.DatabaseManager.getDatabase(unnamed.DbType.MAIN), mid);
        return contact != null && contact.isBlockedContact();
    }

    /** The stand-in timeline server, started on first use and named in the app's server setting. */
    private stubs.timeline.TimelineServerStub timeline;

    /** A new post by the writer on the stand-in timeline server. */
    private stubs.timeline.TimelineServerStub.Post postBy(String mid, String name, String text) throws Exception {
        if (timeline == null) {
            timeline = new stubs.timeline.TimelineServerStub();
            timeline.setViewer(StartHarness.KNOWN_MID, "Shop");
            String url = timeline.start();
            org.json.JSONObject entry = new org.json.JSONObject().put("server_type", "timeline").put("list", new org.json.JSONArray().put(new org.json.JSONObject().put("host", url)));
            unnamed.ServerManagerHolder.getInstance().saveConfig(new org.json.JSONObject().put("servers", new org.json.JSONArray().put(entry)).put("settings", new org.json.JSONObject()).toString(), "test", System.currentTimeMillis());
            unnamed.ServerManagerHolder.getInstance().applyConfig();
        }
        timeline.setName(mid, name);
        timeline.setOfficialHomes(harness.server::officialAccount, harness.cms::topOf);
        return timeline.addPost(mid, mid, text);
    }

    /**
     * An official account one adds from its profile: its home (profile popup -> Home) shows the official badge, its
     * friend count and its description, and, for a friend, no add-friend button but the write button.
     */
    @Test
    public void officialFriendsHomeShowsItsProfile() throws Exception {
        harness.server.addBuddy("b3", "Tea House", "green tea daily");
        postBy("b3", "Tea House", "New blend");
        Activity home = addedOfficialsHome("b3", "Tea House");
        View cover = StartHarness.find(home.getWindow().getDecorView(), v -> v instanceof jp.quatenex.myhome.android.activity.myhome.view.HomeCoverInfoView);
        android.widget.TextView friendCount = (android.widget.TextView) cover.findViewById(R.id.time_text);
        until(() -> friendCount.isShown() && "1".equals(String.valueOf(friendCount.getText())));
        assertEquals("1", String.valueOf(friendCount.getText()));
        assertEquals(R.drawable.img_home_official, shadowOf(((ImageView) cover.findViewById(R.id.official_icon)).getDrawable()).getCreatedFromResId());
        assertTrue(StartHarness.visibleTexts(home.getWindow().getDecorView()).contains("green tea daily"));
        View header = StartHarness.find(home.getWindow().getDecorView(), v -> v instanceof jp.quatenex.grouphome.android.view.HomeHeaderView);
        assertTrue(!((jp.quatenex.grouphome.android.view.HomeHeaderView) header).getRightButton().isShown());
        assertTrue(home.findViewById(R.id.home_bottom_write_button).isShown());
    }

    /**
     * The official profile shows where a user looks: the official writer's badge on his comment in his post's detail;
     * one's own business account's home (friends tab -> one's own row -> Home) with its approved badge and its friend
     * count; an official account's home with no post says that it does not use its home.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void officialBadgesAndUnusedHomeShow() throws Exception {
        harness.server.addBuddy("b3", "Tea House", "green tea daily");
        harness.server.addBuddy("b4", "Quiet Cafe", "closed mondays");
        stubs.timeline.TimelineServerStub.Post post = postBy("b3", "Tea House", "New blend");
        timeline.addComment(post, "b3", "Thanks all");
        Activity end = openPost(post);
        until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return StartHarness.visibleTexts(end.getWindow().getDecorView()).contains("Thanks all");
        });
        ImageView commentBadge = (ImageView) end.findViewById(R.id.post_detail_comment_crew_thumb_status_icon);
        assertEquals(R.drawable.feed_info_officialover, shadowOf(commentBadge.getDrawable()).getCreatedFromResId());
        assertTrue(commentBadge.isShown() && commentBadge.getHeight() > 1);
        end.finish();

        ListView list = (ListView) friends.findViewById(R.id.friend_list);
        // The row under the list's title is one's own.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        StartHarness.settle();
        ProfileDialog.current.findViewById(R.id.profile_home).performClick();
        Activity mine = StartHarness.open(StartHarness.awaitStarted());
        View cover = StartHarness.find(mine.getWindow().getDecorView(), v -> v instanceof jp.quatenex.myhome.android.activity.myhome.view.HomeCoverInfoView);
        ImageView badge = (ImageView) cover.findViewById(R.id.official_icon);
        until(() -> badge.isShown() && badge.getHeight() > 1);
        assertEquals(R.drawable.img_home_use, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertTrue(badge.getHeight() > 1);
        assertEquals(String.valueOf(harness.server.friendsOf(StartHarness.KNOWN_MID).size()), String.valueOf(((android.widget.TextView) cover.findViewById(R.id.time_text)).getText()));

        Activity unused = addedOfficialsHome("b4", "Quiet Cafe");
        until(() -> StartHarness.visibleTexts(unused.getWindow().getDecorView()).contains("This account does not use its home."));
        assertTrue(StartHarness.visibleTexts(unused.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("closed mondays", "This account does not use its home.")));
    }

    /** Finds the official account by its name's first word, adds it from its profile and opens its home (profile -> Home). */
    private Activity addedOfficialsHome(String mid, String name) throws Exception {
        ((EditText) friends.findViewById(R.id.friend_list_search)).setText(name.split(" ")[0]);
        settle();
        openProfile(name);
        ProfileDialog.current.findViewById(R.id.profile_add_friend).performClick();
        until(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains(mid));
        ProfileDialog.current.dismiss();
        openProfile(name);
        ProfileDialog.current.findViewById(R.id.profile_home).performClick();
        return StartHarness.open(StartHarness.awaitStarted());
    }

    /** The post's detail screen, once its text shows. */
    private Activity openPost(stubs.timeline.TimelineServerStub.Post post) throws Exception {
        Activity end = StartHarness.open(jp.quatenex.myhome.android.activity.postend.PostEndActivity.createIntent(main, post.homeId, post.postId, jp.quatenex.myhome.android.model.PostSource.TIMELINE));
        // The detail's delayed loads need the clock moved on.
        until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return StartHarness.find(end.getWindow().getDecorView(), FriendsJobsTest::postText) != null && StartHarness.visibleTexts(end.getWindow().getDecorView()).contains(post.text);
        });
        return end;
    }

    private static boolean postText(View v) {
        return v instanceof jp.quatenex.grouphome.android.view.post.PostTextView && v.isShown();
    }

    /** Long-presses the detail's post text and picks the menu's row: 0 shares the post to the timeline, 1 sends it to a chat. */
    private static void share(Activity end, int row) {
        ((android.view.ViewGroup) StartHarness.find(end.getWindow().getDecorView(), FriendsJobsTest::postText)).getChildAt(0).performLongClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    /** Whether a screen started since the last look is of the class (the timeline's share screen, the chat picker). */
    private static boolean started(Class<? extends Activity> screen) {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The words of each choice a list shows, as its adapter gives them. */
    private static java.util.Set<String> choices(android.widget.AbsListView list) {
        java.util.Set<String> words = new java.util.LinkedHashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(String.join(" ", StartHarness.visibleTexts(list.getAdapter().getView(i, null, list))));
        }
        return words;
    }

    /** Each choice of the friend menus has its own words: the long-press menu and its hide question, the add menu, the blocked users' row and menu. */
    @Test
    public void friendMenusNameEachChoice() throws Exception {
        ListView list = addFriend("u3", "Carol");
        int i = row(list, "Carol");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(choices(menu).toString(), 3, choices(menu).size());
        menu.performItemClick(null, 2, 2);
        String hide = StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(hide, hide.contains("Carol") && hide.contains(String.valueOf(menu.getAdapter().getItem(2))));
        ShadowDialog.getLatestDialog().dismiss();
        // Settings -> friends -> the blocked users' row opens the page under its own name; a blocked user's button opens unblock or delete.
        contactMenu("u4", "Dan", 1);
        android.view.ViewGroup rows = (android.view.ViewGroup) openAddMenu(3).findViewById(R.id.local_view_group);
        assertEquals(4, choices((GridView) friends.findViewById(R.id.grid_view)).size());
        ((android.view.ViewGroup) rows.getChildAt(1)).getChildAt(1).performClick();
        Activity blocked = StartHarness.open(StartHarness.awaitStarted());
        settle();
        until(() -> ((ListView) blocked.findViewById(R.id.list_view_07b1)).getChildCount() > 0);
        assertTrue(StartHarness.visibleTexts(rows.getChildAt(1)).containsAll(StartHarness.visibleTexts(blocked.findViewById(R.id.header))));
        View button = ((ListView) blocked.findViewById(R.id.list_view_07b1)).getChildAt(0).findViewById(R.id.action_button_07b4);
        assertTrue(((android.widget.TextView) button).getText().length() > 0);
        button.performClick();
        assertEquals(friends.getString(R.string.friends_unblock), ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
    }

    /** Settings -> stickers -> my stickers: a downloaded package's row shows its title in the device's language. */
    @Test
    public void myStickerRowShowsPackageTitle() throws Exception {
        stubs.sticker.StickerCdnStub cdn = new stubs.sticker.StickerCdnStub();
        unnamed.ServerConfig.setProxyAddress(cdn.start());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        Intent mine = jp.quatenex.line.android.activity.shop.sticker.ShopStickerMyListActivity.createIntentWithFlags(friends, false, false);
        ListView list = (ListView) StartHarness.open(mine).findViewById(0x7f0e08b4);
        // The adapter's rows: the list's own count lags while a sticker refresh reloads them.
        until(() -> list.getAdapter().getCount() > 0);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        long id = ((jp.quatenex.line.android.activity.shop.sticker.StickerItem) list.getItemAtPosition(0)).getId();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            cdn.addPackage(((jp.quatenex.line.android.activity.shop.sticker.StickerItem) list.getItemAtPosition(i)).getId(),
                    "{\"validDays\":0,\"title\":{\"en\":\"Harbor Cats\"},\"author\":{\"en\":\"Ann\"},\"stickers\":[{\"id\":1}]}", png.toByteArray());
        }
        ((View) list.getParent()).getRootView().findViewById(0x7f0e08b6).performClick();
        until(() -> unnamed.RefreshService.getDownloadStatus(id) == unnamed.DownloadStatus.DOWNLOADED);
        cdn.stop();
        ListView shown = (ListView) StartHarness.open(mine).findViewById(0x7f0e08b4);
        until(() -> shown.getChildCount() > 0);
        assertTrue(StartHarness.visibleTexts(shown).toString(), StartHarness.visibleTexts(shown.getChildAt(0)).contains("Harbor Cats"));
    }
}
