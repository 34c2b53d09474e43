package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.android.offlinelink.ble.service.ILeServerService;
import com.linecorp.android.offlinelink.ble.service.LeServerService;
import com.linecorp.audiolink.AudioLinkManager;
import com.linecorp.channel.activity.webcomponent.ChannelWebView;
import com.linecorp.lineat.android.nw.cms.model.LineCouponInfo;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.channel.ChannelAgreementActivity;
import jp.quatenex.line.android.activity.channel.lineat.MessageEditorActivity;
import jp.quatenex.line.android.activity.channel.token.ChannelTokenLoadingActivity;
import jp.quatenex.line.android.activity.choosemember.ChooseMemberActivity;
import jp.quatenex.line.android.activity.imageviewer.ImageViewerActivity;
import jp.quatenex.line.android.common.access.ShareDestination;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppContext;
import unnamed.ChatRecordRepository;
import unnamed.ChatDao;
import unnamed.ChatInfo;
import unnamed.ChatType;
import unnamed.Contact;
import unnamed.ContactDao;
import unnamed.RemoteContact;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ServerConfig;
import unnamed.ServerManagerHolder;
import unnamed.SettingKey;
import unnamed.StringResources;
import unnamed.SynchronizationUtil;

import stubs.obs.ObsStandInServer;

/** The channel token job from the main screen: settings' profile row -> token loading -> the channel page in the browser, with its header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class, shadows = {ChannelJobsTest.ShadowServiceWorkerController.class, ChannelJobsTest.ShadowGattServer.class})
public class ChannelJobsTest {

    /** Robolectric has no WebView provider behind the service worker controller that Cordova's web view client sets up. */
    @Implements(ServiceWorkerController.class)
    public static class ShadowServiceWorkerController {
        @Implementation
        protected static ServiceWorkerController getInstance() {
            return new ServiceWorkerController() {
                @Override
                public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
                    return null;
                }

                @Override
                public void setServiceWorkerClient(ServiceWorkerClient client) {
                }
            };
        }
    }

    /** A device's GATT server reports each added service back to its callback; Robolectric's does not. */
    @Implements(BluetoothGattServer.class)
    public static class ShadowGattServer extends ShadowBluetoothGattServer {
        @Implementation
        @Override
        protected boolean addService(BluetoothGattService service) {
            boolean added = super.addService(service);
            getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, service);
            return added;
        }
    }

    /** The channel the settings' profile row links to (line://ch/1418234097/sp/#/profile). */
    private static final String PROFILE_CHANNEL = "1418234097";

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

    /** Signed-in start; the main screen opens the link; returns the screen it started. */
    private Activity openLink(String url) throws Exception {
        List<Activity> opened = harness.launch();
        AppContext.getSettingsStore().putString(SettingKey.LAST_SELECTED_MID, StartHarness.KNOWN_MID);
        assertTrue(AppContext.getUrlSchemeService().openUrl(opened.get(opened.size() - 1), url));
        return StartHarness.open(nextStarted());
    }

    /** Signed-in start, settings (lineat://nv/settings), then a click on the row with the text. */
    private Intent clickSettingsRow(int text, int extraId) throws Exception {
        Activity settings = openLink("lineat://nv/settings");
        StartHarness.settle();
        return clickRow(settings.getWindow(), settings.getString(text), extraId);
    }

    /** Clicks the rows showing the text until one starts the settings page extraId (-1: any); returns what it started. */
    private static Intent clickRow(Window window, CharSequence text, int extraId) {
        View root = window.getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row : found) {
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            if (!row.performClick()) {
                continue;
            }
            Intent started = started();
            if (extraId < 0 || started != null && started.getIntExtra("extra_id", -1) == extraId) {
                return started;
            }
        }
        throw new AssertionError("no row " + text + " in " + StartHarness.visibleTexts(root));
    }

    /** Settles until done holds, for a minute at most. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        StartHarness.until(done, 60);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for background server calls; returns the activity they started, or null. */
    static Intent nextStarted() throws InterruptedException {
        return StartHarness.awaitStarted();
    }

    /** The page opened by openProfilePage, its web view and its bridge secret. */
    private Activity page;
    private WebView web;
    private String secret;

    /** Signed-in start -> settings' profile row -> token loading -> the channel browser on the stand-in's page (the channel may use the APIs). */
    private void openProfilePage(String... apis) throws Exception {
        harness.server.addChannel(PROFILE_CHANNEL, "uc1418234097", "Profile", "account profile");
        harness.server.setChannelPermissions(PROFILE_CHANNEL, apis);
        Intent tokenIntent = clickSettingsRow(2131166669, -1);
        assertEquals(ChannelTokenLoadingActivity.class.getName(), tokenIntent.getComponent().getClassName());
        Activity loading = StartHarness.open(tokenIntent);
        Intent browser = nextStarted();
        assertTrue(browser.getStringExtra("extra_url"), browser.getStringExtra("extra_url").contains("/channel/" + PROFILE_CHANNEL + "/"));
        assertEquals(PROFILE_CHANNEL, browser.getStringExtra("extra_channel_id"));
        assertTrue(harness.server.approvedChannels(StartHarness.KNOWN_MID).contains(PROFILE_CHANNEL));
        assertTrue(loading.isFinishing());
        page = StartHarness.open(browser);
        web = pageView(page);
        secret = secret(web);
    }

    static WebView pageView(Activity page) {
        return (WebView) page.getWindow().getDecorView().findViewWithTag(ChannelWebView.CLASS_NAME);
    }

    @Test
    public void profileRowOpensChannelPageWithToken() throws Exception {
        // The browser keeps the page (its URL is the channel's own domain) in its web view, under the channel header,
        // whose right button a finger closes the page with.
        openProfilePage();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.contains("/channel/" + PROFILE_CHANNEL + "/"));
        // The token loading set the account's ATCC from the CMS as the page host's at_cc cookie.
        String cookie = String.valueOf(CookieManager.getInstance().getCookie(Uri.parse(url).getHost()));
        assertEquals(cookie, StartHarness.KNOWN_MID, harness.cms.accountOf(cookie.replaceAll(".*at_cc=([^;]*).*", "$1")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.channel_header).getVisibility());
        assertTrue("the page has no room under the header", page.findViewById(R.id.channel_webview_parent).getHeight() > 0);
        // The header is one bar as the other screens' headers: the left button, the title and the right button side by side in its row.
        View header = page.findViewById(R.id.channel_header), left = page.findViewById(R.id.header_left_button_layout),
                title = page.findViewById(R.id.header_title), right = page.findViewById(R.id.header_right_button_layout);
        int[] l = new int[2], t = new int[2], r = new int[2];
        left.getLocationInWindow(l);
        title.getLocationInWindow(t);
        right.getLocationInWindow(r);
        String seen = header.getHeight() + " high; left " + l[0] + "," + l[1] + " title " + t[0] + "," + t[1] + " right " + r[0] + "," + r[1];
        assertEquals(seen, page.getResources().getDimensionPixelSize(R.dimen.header_height), header.getHeight());
        assertTrue(seen, l[1] == r[1] && Math.abs(2 * t[1] + title.getHeight() - 2 * r[1] - right.getHeight()) <= 2);
        assertTrue(seen, l[0] + left.getWidth() <= t[0] && t[0] + title.getWidth() <= r[0] && title.getWidth() > 0 && right.getWidth() > 0);
        StartHarness.tap(page.findViewById(R.id.header_right_button_layout));
        assertTrue(page.isFinishing());
    }

    /** What the page's cordova.js does: a prompt to the web view's chrome client; returns the prompt's answer. */
    static String prompt(WebView web, String message, String defaultValue) {
        String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), message, defaultValue, result);
        return answer[0];
    }

    /** The bridge secret the page's cordova.js asks for first. */
    static String secret(WebView web) {
        return prompt(web, "", "gap_init:0");
    }

    /** Polls the bridge until the answers so far hold the expected text; returns them. */
    static String poll(WebView web, String secret, String answer, String expected) throws Exception {
        for (long deadline = System.nanoTime() + 60_000_000_000L; !answer.contains(expected) && System.nanoTime() < deadline; ) {
            StartHarness.settle();
            answer += prompt(web, "", "gap_poll:" + secret);
        }
        return answer;
    }

    /** The page calls a plugin action (callback id plugin + action); returns the bridge's answer. */
    private String send(String plugin, String action, String args) {
        return prompt(web, args, "gap:[" + secret + ",\"" + plugin + "\",\"" + action + "\",\"" + plugin + action + "\"]");
    }

    /** Calls a plugin from the page and polls the bridge until the callback's result is there. */
    private String exec(String plugin, String action, String args) throws Exception {
        return poll(web, secret, send(plugin, action, args), plugin + action);
    }

    /** The page calls a plugin action that opens a screen for a result; returns its intent. */
    private Intent pageOpens(String plugin, String action, String args) throws Exception {
        send(plugin, action, args);
        StartHarness.settle();
        until(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    /** The screen's result back to the activity that started it. */
    private static void returnResult(Activity caller, Intent started, Activity screen) {
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }


    @Test
    public void pagePluginsAnswerAndRefuseUnpermittedApi() throws Exception {
        openProfilePage();
        assertTrue(exec("LocalStorage", "setItems", "[[{\"key\":\"k\",\"value\":\"v1\"}]]").contains("\"result\":1"));
        assertTrue(exec("LocalStorage", "getItems", "[[\"k\"]]").contains("\"value\":\"v1\""));
        // The channel holds no permission for the device APIs: the page gets the refusal (File checks as Geolocation does).
        for (String api : new String[] {"Vibration vibrate", "Geolocation getLocation", "Media startPlayingAudio"}) {
            assertTrue(api, exec(api.split(" ")[0], api.split(" ")[1], "[100]").contains("not allowed"));
        }
        assertTrue(exec("LineApi", "getAdvertisingId", "[]").contains("\"success\":false"));
        exec("LineTitleBar", "hide", "[]");
        assertEquals(View.GONE, page.findViewById(R.id.channel_header).getVisibility());
        // SocialGraph's target picker opens the member chooser for the page.
        assertEquals(ChooseMemberActivity.class.getName(), pageOpens("SocialGraph", "showTargetPicker", "[[\"friends\"]]").getComponent().getClassName());
        // ChannelBrowser: an external URL goes to the device's viewer; finish closes the page.
        send("ChannelBrowser", "openUrl", "[\"https://shop.example/\",{\"external\":true}]");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW + " https://shop.example/", view.getAction() + " " + view.getDataString());
        exec("ChannelBrowser", "finish", "[]");
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageRightButtonSendsItsEvent() throws Exception {
        // The page sets its title bar with a right button; a tap sends RBUTTON to the page's event callback and keeps the page.
        openProfilePage();
        send("LineTitleBar", "registerEvent", "[]");
        exec("LineTitleBar", "set", "[{\"pageKey\":\"top\",\"entryPage\":true,\"titleBar\":{\"right\":{\"text\":\"Save\",\"visible\":true,\"enable\":true}}}]");
        page.findViewById(R.id.header_right_button_layout).performClick();
        String answer = poll(web, secret, "", "RBUTTON");
        assertTrue(answer, answer.contains("LineTitleBarregisterEvent {\"event\":\"RBUTTON\"}"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void permittedChannelUsesDeviceApis() throws Exception {
        // The talk server permits the channel these APIs; each does its work on the device.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.5);
        here.setLongitude(139.25);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        String clip = "https://audio.example/bell.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(clip)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        openProfilePage("vibrate", "getLocation", "write", "readAsText", "startPlayingAudio");
        exec("Vibration", "vibrate", "[100]");
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        String position = exec("Geolocation", "getLocation", "[true,0]");
        assertTrue(position, position.contains("\"latitude\":35.5") && position.contains("\"longitude\":139.25"));
        exec("File", "write", "[\"notes/a.txt\",\"page note\",0]");
        assertTrue(exec("File", "readAsText", "[\"notes/a.txt\",\"UTF-8\"]").contains("page note"));
        exec("Media", "startPlayingAudio", "[\"m1\",\"" + clip + "\"]");
        assertTrue(players.get(0).isPlaying());
        // An API the server did not permit stays refused.
        assertTrue(exec("Media", "startRecordingAudio", "[\"m2\",\"a.aac\"]").contains("not allowed"));
    }

    /** Input: a friend kept from an earlier run (as the friends sync stores one), a friend at the talk server too. */
    private void saveFriend(String mid, String name) throws Exception {
        harness.server.addFriend(StartHarness.KNOWN_MID, mid);
        RemoteContact friend = new RemoteContact();
        friend.mid = mid;
        friend.displayName = name;
        friend.serverName = name;
        SynchronizationUtil.markAsFriend(friend, DatabaseManager.getDatabase(DbType.MAIN));
    }

    @Test
    public void pageSendsTextToFriendWithoutChat() throws Exception {
        // Input: a friend kept from an earlier run, with no chat yet; LineApi.sendMessage reaches the talk server.
        harness.server.addContact("u0carol", "Carol");
        openProfilePage();
        saveFriend("u0carol", "Carol");
        String answer = exec("LineApi", "sendMessage", "[[\"u0carol\"],\"from the page\"]");
        assertTrue(answer, answer.contains("\"status\":\"completed\""));
        until(() -> !harness.server.textsTo("u0carol").isEmpty());
        assertEquals(Collections.singletonList("from the page"), harness.server.textsTo("u0carol"));
    }

    @Test
    public void targetPickerListsRequestedGroups() throws Exception {
        // Input: a group chat and a friend kept from an earlier run. The page asks for groups only: the picker lists the
        // group, not the friend; the picked group goes back to the page.
        ChatInfo team = new ChatInfo();
        team.setChatMid("c0team");
        team.setType(ChatType.GROUP);
        team.setTitle("Team");
        openProfilePage();
        ChatDao.saveChat(team, null, true);
        saveFriend("u0carol", "Carol");
        Intent started = pageOpens("SocialGraph", "showTargetPicker", "[[\"groups\"]]");
        Activity picker = StartHarness.open(started);
        ListView list = (ListView) picker.findViewById(R.id.choosemember_list);
        until(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        TextView group = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Team", group.getText().toString());
        group.performClick();
        picker.findViewById(R.id.choosemember_confirm_button).performClick();
        assertTrue(picker.isFinishing());
        returnResult(page, started, picker);
        String answer = poll(web, secret, "", "SocialGraphshowTargetPicker");
        assertTrue(answer, answer.contains("[\"c0team\"]"));
        // Friends and groups: the friends' rows sit under the group's; the tapped friend is the one picked.
        saveFriend("u0dave", "Dave");
        Activity both = StartHarness.open(pageOpens("SocialGraph", "showTargetPicker", "[[\"friends\",\"groups\"]]"));
        ListView rows = (ListView) both.findViewById(R.id.choosemember_list);
        until(() -> rowTexts(rows).contains("Dave"));
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (rows.getAdapter().isEnabled(i) && StartHarness.visibleTexts(row).contains("Dave")) {
                rows.performItemClick(row, i, i);
            }
        }
        both.findViewById(R.id.choosemember_confirm_button).performClick();
        assertEquals("[u0dave]", java.util.Arrays.toString(ChooseMemberActivity.getSelectedMembers(shadowOf(both).getResultIntent())));
    }

    @Test
    public void targetPickerSearchesFriends() throws Exception {
        // The picker's search field narrows the friends to the matching names; its clear button lists them all again.
        openProfilePage();
        saveFriend("u0carol", "Carol");
        saveFriend("u0dave", "Dave");
        Activity picker = StartHarness.open(pageOpens("SocialGraph", "showTargetPicker", "[[\"friends\"]]"));
        ListView list = (ListView) picker.findViewById(R.id.choosemember_list);
        until(() -> rowTexts(list).contains("Dave"));
        ((TextView) picker.findViewById(R.id.choosemember_search)).setText("Car");
        until(() -> "[Carol]".equals(rowTexts(list).toString()));
        assertEquals("[Carol]", rowTexts(list).toString());
        picker.findViewById(R.id.choosemember_search_clear).performClick();
        until(() -> "[Carol, Dave]".equals(rowTexts(list).toString()));
        assertEquals("[Carol, Dave]", rowTexts(list).toString());
    }

    /** The names on the list's rows (the section titles left out). */
    private static List<String> rowTexts(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().isEnabled(i)) {
                names.addAll(StartHarness.visibleTexts(list.getAdapter().getView(i, null, list)));
            }
        }
        return names;
    }

    /** A text message of the editor JSON. */
    private static String text(int id, String text) {
        return "{\"messageId\":" + id + ",\"contentType\":\"TEXT\",\"body\":{\"text\":\"" + text + "\"}}";
    }

    /** The page calls LineAt.openMessageEditor with the editor JSON; returns the editor's intent. */
    private Intent openEditor(String json) throws Exception {
        openProfilePage();
        Intent started = pageOpens("LineAt", "openMessageEditor", "[" + json + "]");
        assertEquals(MessageEditorActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void pageEditsMessagesInEditor() throws Exception {
        // The editor shows the page's messages and adds a typed one; its send returns them to the page's callback.
        Intent started = openEditor("{\"messageMax\":5,\"messages\":[" + text(1, "hello") + "]}");
        Activity editor = StartHarness.open(started);
        ListView rows = (ListView) editor.findViewById(R.id.message_editor_list);
        assertTrue(StartHarness.visibleTexts(rows.getAdapter().getView(0, null, rows)).contains("hello"));
        ((TextView) editor.findViewById(R.id.message_editor_input)).setText("see you");
        editor.findViewById(R.id.message_editor_input_send).performClick();
        assertTrue(StartHarness.visibleTexts(rows.getAdapter().getView(1, null, rows)).contains("see you"));
        // The attach button opens the gallery for the images to upload.
        editor.findViewById(R.id.message_editor_attach).performClick();
        assertEquals(LineGalleryActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        editor.findViewById(R.id.message_editor_send).performClick();
        assertTrue(editor.isFinishing());
        returnResult(page, started, editor);
        String answer = poll(web, secret, "", "LineAtopenMessageEditor");
        assertTrue(answer, answer.contains("hello") && answer.contains("see you"));
    }

    /** The editor's row that shows the text, as its list draws it now. */
    private static View editorRow(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (StartHarness.visibleTexts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void editorDeletesSelectedMessage() throws Exception {
        // A row's long-press menu offers delete, which selects the row, and copy; a tap on another row's check selects or unselects it,
        // and the header counts them. Delete, confirmed, leaves the other message in the list and in the editor's result.
        Activity editor = StartHarness.open(openEditor("{\"messages\":[" + text(1, "hello") + "," + text(2, "bye") + "]}"));
        ListView list = (ListView) editor.findViewById(R.id.message_editor_list);
        // Copy, offered for text after delete, puts the text on the clipboard.
        StartHarness.find(editorRow(list, "bye"), View::isLongClickable).performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("bye", String.valueOf(unnamed.ClipboardUtils.getInstance().getText(editor)));
        StartHarness.find(editorRow(list, "hello"), View::isLongClickable).performLongClick();
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(editor.getString(2131165560), items.getAdapter().getItem(0));
        items.performItemClick(null, 0, 0);
        TextView header = (TextView) editor.findViewById(R.id.message_editor_selection_count);
        assertEquals("1 selected", header.getText().toString());
        for (String count : new String[] {"2 selected", "1 selected"}) {
            StartHarness.find(editorRow(list, "bye"), v -> v.getTag() != null && v.getTag().getClass().getSimpleName().equals("ChatHistoryItemHolder")).performClick();
            assertEquals(count, header.getText().toString());
        }
        editor.findViewById(R.id.message_editor_delete_selected).performClick();
        clickRow(ShadowDialog.getLatestDialog().getWindow(), editor.getText(StringResources.confirm), -1);
        until(() -> list.getCount() == 1);
        assertTrue(StartHarness.visibleTexts(list.getAdapter().getView(0, null, list)).contains("bye"));
        assertEquals(View.GONE, header.getVisibility());
        editor.findViewById(R.id.message_editor_send).performClick();
        String result = shadowOf(editor).getResultIntent().getStringExtra("result");
        assertTrue(result, result.contains("bye") && !result.contains("hello"));
    }

    @Test
    public void editorOpensImageRowInViewer() throws Exception {
        // A tap on an image message of the editor opens it in the image viewer.
        Activity editor = StartHarness.open(openEditor("{\"messages\":[{\"messageId\":3,\"contentType\":\"IMAGE\",\"body\":{\"original\":\"r/talk/o/3\"}}]}"));
        ListView list = (ListView) editor.findViewById(R.id.message_editor_list);
        StartHarness.settle();
        StartHarness.find(list.getAdapter().getView(0, null, list), v -> v.getTag(2131623966) != null).performClick();
        Intent viewer = StartHarness.awaitStarted();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
    }

    @Test
    public void editorAttachesAccountCoupon() throws Exception {
        // The coupon list shows the account's coupons from the CMS; a tap on one adds it to the editor as a link card.
        harness.cms.getAccounts(StartHarness.KNOWN_MID).get(0).coupons.put(new JSONObject().put("couponId", 7).put("subText", "10% off"));
        Activity editor = StartHarness.open(openEditor("{\"messageMax\":1,\"enableContentType\":[\"LINK\"]}"));
        editor.findViewById(R.id.message_editor_coupon).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity coupons = StartHarness.open(started);
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        until(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("10% off", ((LineCouponInfo) list.getAdapter().getItem(0)).getSubText());
        list.performItemClick(null, 0, 0);
        assertTrue(coupons.isFinishing());
        returnResult(editor, started, coupons);
        ListView messages = (ListView) editor.findViewById(R.id.message_editor_list);
        assertEquals(1, messages.getCount());
        // The editor is full now (1 of 1): the coupon button shows the limit instead of the list.
        while (started() != null) {
        }
        editor.findViewById(R.id.message_editor_coupon).performClick();
        assertNull(started());
        assertTrue(StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You can add up to 1 messages."));
    }

    @Test
    public void pagePlaysVideoToItsEnd() throws Exception {
        // NativeUI.playVideo opens the player on the URL; played through, it answers the page's callback with completed.
        String url = "https://video.example/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        openProfilePage();
        Intent started = pageOpens("NativeUI", "playVideo", "[\"" + url + "\"]");
        Activity player = StartHarness.open(started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.isFinishing());
        returnResult(page, started, player);
        String answer = poll(web, secret, "", "NativeUIplayVideo");
        assertTrue(answer, answer.contains("\"completed\":true"));
    }

    /** The page registers the link's (Ble, Audio) status callback and starts it: status 0 (started). */
    private void pageStartsLink(String kind) throws Exception {
        openProfilePage();
        send("BluetoothUltrasonic", "registerCallback" + kind, "[]");
        String answer = poll(web, secret, exec("BluetoothUltrasonic", "start" + kind, "[{\"timeout\":60000,\"data\":\"abc\"}]"),
                "BluetoothUltrasonicregisterCallback" + kind + " {\"status\":0");
        assertTrue(answer, answer.contains("BluetoothUltrasonicregisterCallback" + kind + " {\"status\":0"));
        exec("BluetoothUltrasonic", "unregisterCallback" + kind, "[]");
    }

    @Test
    public void pageStartsBleLink() throws Exception {
        // The advertising GATT server runs in LeServerService.
        Context app = RuntimeEnvironment.getApplication();
        // A powered device whose name fits the advertising packet beside the 128-bit service UUID.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothAdapter.getDefaultAdapter().setName("Phone");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Intent bind = new Intent(ILeServerService.class.getName()).setPackage(app.getPackageName());
        shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, LeServerService.class), Robolectric.setupService(LeServerService.class).onBind(bind));
        pageStartsLink("Ble");
    }

    /** The device's libaudiolink (Robolectric skips System.loadLibrary in a shadowed class): the link starts. */
    @Implements(AudioLinkManager.class)
    public static class ShadowAudioLinkManager {
        @Implementation
        protected boolean init(boolean useDefaultParams, int payloadSize, boolean useExternalAudioSession, boolean useSingleThreadAudio) {
            return true;
        }

        @Implementation
        protected boolean start() {
            return true;
        }
    }

    @Test
    @Config(shadows = ShadowAudioLinkManager.class)
    public void pageStartsAudioLink() throws Exception {
        // The talk server's configuration turns the ultrasonic link on (no volume control); the phone has a microphone.
        harness.server.setLocalization(Collections.singletonMap("function.ultrasonic", "-1"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        pageStartsLink("Audio");
    }

    @Test
    public void pageChangesProfileNameAndPhotoOnServer() throws Exception {
        // NativeUI.changeProfile opens the profile editor; a photo from the camera goes to the object server (https, the
        // loopback one) under the user's mid, then its save sends the new name to the talk server and says so.
        ObsStandInServer obs = new ObsStandInServer();
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(MediaJobsTest.loopbackTls()));
        tls.createContext("/", obs);
        tls.start();
        SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(MediaJobsTest.loopbackTls().getSocketFactory());
        String proxyHost = ServerConfig.getProxyHost();
        ServerConfig.setProxyHost("127.0.0.1:" + tls.getAddress().getPort());
        try {
            openProfilePage();
            // Input: the talk server's settings an earlier start stored (no object server of their own: the proxy host's).
            ServerManagerHolder.getInstance().saveConfig("{}", "talk", System.currentTimeMillis());
            ServerManagerHolder.getInstance().applyConfig();
            Intent started = pageOpens("NativeUI", "changeProfile", "[]");
            Activity editor = StartHarness.open(started);
            LinearLayout form = (LinearLayout) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
            form.getChildAt(0).performClick();
            shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
            ((TextView) form.getChildAt(1)).setText("New Name");
            form.getChildAt(2).performClick();
            until(() -> editor.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
            assertEquals("New Name", ChatRecordRepository.getInstance().getProfile().displayName);
            assertTrue(obs.getObject(StartHarness.KNOWN_MID).length > 0);
            until(() -> editor.getString(2131167109).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(editor.getString(2131167109), ShadowToast.getTextOfLatestToast());
        } finally {
            ServerConfig.setProxyHost(proxyHost);
            ServerManagerHolder.getInstance().clearCache();
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
            tls.stop(0);
        }
    }

    @Test
    public void idTicketOfChannelAccountAsksAgreement() throws Exception {
        // line://ti/p/~id of a channel's account the user has not approved: the friend search opens the agreement; allow approves it and adds the friend.
        harness.server.addChannel("1500000001", "uc1500000001", "Shop", "a shop");
        harness.server.addContact("uc1500000001", "Shop");
        harness.server.setUserId("uc1500000001", "~shop");
        // The id search checks the age kept in the app's settings, which outlive a test in this JVM (a friends test leaves under 18).
        unnamed.AgeVerifier.setUserAgeType(unnamed.AgeType.OVER18);
        Activity search = openLink("line://ti/p/~shop");
        Intent agreement = nextStarted();
        assertEquals(ChannelAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        Activity agree = StartHarness.open(agreement);
        StartHarness.settle();
        ((ViewGroup) ((ViewGroup) agree.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        until(() -> agree.isFinishing());
        assertTrue(harness.server.approvedChannels(StartHarness.KNOWN_MID).contains("1500000001"));
        until(() -> harness.server.friendsOf(StartHarness.KNOWN_MID).contains("uc1500000001"));
        // The search screen (a weakly held agreement listener) adds the channel's account as a friend.
        assertTrue(search.toString(), harness.server.friendsOf(StartHarness.KNOWN_MID).contains("uc1500000001"));
    }

    @Test
    public void unknownChannelGetsRefusalAndNoToken() throws Exception {
        Intent tokenIntent = clickSettingsRow(2131166669, -1);
        Activity loading = StartHarness.open(tokenIntent);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Nothing starts, in the ten seconds this waited before.
        Intent[] next = new Intent[1];
        StartHarness.until(() -> (next[0] = started()) != null, 10);
        assertNull(next[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(loading.isFinishing());
        assertTrue(harness.server.approvedChannels(StartHarness.KNOWN_MID).isEmpty());
    }

    @Test
    public void unknownLinkSaysItCannotOpen() throws Exception {
        // A link of the app's own scheme that names nothing it knows opens nothing: its alert says so.
        List<Activity> opened = harness.launch();
        assertFalse(AppContext.getUrlSchemeService().openUrl(opened.get(opened.size() - 1), "lineat://nowhere"));
        assertNull(started());
        assertTrue(StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This link can't be opened."));
    }

    @Test
    public void authorizedAppsListShowsLinkedApp() throws Exception {
        // The authorized-apps page (App2AppListFragment: no row or page number opens it in this build) on the settings screen:
        // the app the user linked under the list's title row, and the footer's section title.
        harness.server.addChannel("1500000000", "uc1", "Coupon app", "coupons");
        android.support.v4.app.FragmentActivity settings = (android.support.v4.app.FragmentActivity) openLink("lineat://nv/settings");
        ChatRecordRepository.getInstance().readToken("1500000000");
        settings.getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment_container, new unnamed.App2AppListFragment()).commitNow();
        android.widget.Adapter apps = ((android.widget.HeaderViewListAdapter) ((ListView) settings.findViewById(R.id.list_view_07a4)).getAdapter()).getWrappedAdapter();
        until(() -> apps.getCount() == 2);
        assertEquals("1500000000", ((jp.quatenex.line.android.activity.setting.SettingItem) apps.getItem(1)).getNotice().getChannelId());
        assertTrue(StartHarness.visibleTexts(settings.getWindow().getDecorView()).contains(settings.getString(2131166966)));
    }

    @Test
    public void authorizedAppsEmptyAndFailedStates() throws Exception {
        // The authorized-apps page (hosted as in authorizedAppsListShowsLinkedApp) with no linked app: the list's footer
        // (the switch's row) under the header, no retry and no empty text.
        android.support.v4.app.FragmentActivity settings = (android.support.v4.app.FragmentActivity) openLink("lineat://nv/settings");
        View root = settings.getWindow().getDecorView();
        settings.getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment_container, new unnamed.App2AppListFragment()).commitNow();
        until(() -> !settings.findViewById(R.id.loading_view).isShown());
        assertTrue(StartHarness.visibleTexts(root).toString(), StartHarness.visibleTexts(root).containsAll(java.util.Arrays.asList(
                "Linked apps", "Notifications from linked apps", settings.getString(2131166967))));
        assertFalse(StartHarness.visibleTexts(root).toString(), StartHarness.visibleTexts(root).contains(settings.getString(R.string.retry)));
        assertFalse(settings.findViewById(R.id.id_7f0e03a1).isShown());
        // The talk server stopped: the page opened again fails to load, says so and shows a retry with its word.
        harness.server.stop();
        settings.getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment_container, new unnamed.App2AppListFragment()).commitNow();
        until(() -> settings.findViewById(R.id.id_7f0e03a1).isShown());
        assertTrue(StartHarness.visibleTexts(root).toString(), StartHarness.visibleTexts(root).containsAll(java.util.Arrays.asList(
                "The linked apps could not be loaded.", settings.getString(R.string.retry))));
        // The server back (and an app linked meanwhile), a finger on the retry loads the list.
        System.setProperty("TALK_SERVER_HOST", harness.server.start());
        harness.server.addChannel("1500000000", "uc1", "Coupon app", "coupons");
        ChatRecordRepository.getInstance().readToken("1500000000");
        StartHarness.tap(settings.findViewById(R.id.id_7f0e03a1));
        until(() -> StartHarness.visibleTexts(root).contains("Coupon app"));
        assertTrue(StartHarness.visibleTexts(root).toString(), StartHarness.visibleTexts(root).contains("Coupon app"));
        assertFalse(settings.findViewById(R.id.id_7f0e03a1).isShown());
    }

    @Test
    public void authorizedAppsRowsShowNamesAndOpenDetail() throws Exception {
        // The authorized-apps page (hosted as in authorizedAppsListShowsLinkedApp) with two linked apps: each row shows
        // its app's name and approval time, and a tap on one opens that app's detail page, which shows them too.
        harness.server.addChannel("1500000000", "uc1", "Coupon app", "coupons");
        harness.server.addChannel("1500000001", "uc2", "Shop app", "a shop");
        harness.server.setChannelPermissions("1500000001", "MESSAGE");
        android.support.v4.app.FragmentActivity settings = (android.support.v4.app.FragmentActivity) openLink("lineat://nv/settings");
        long approving = System.currentTimeMillis();
        ChatRecordRepository.getInstance().readToken("1500000000");
        // The shop app approved as the agreement's allow does (its token, and the channel stored with its permissions).
        unnamed.ChannelManager.getInstance().loadChannel("1500000001", null, null);
        // The approval time as the app shows it: the label and a yyyy/MM/dd HH:mm stamp of a minute the approval ran in.
        List<String> approved = new ArrayList<>();
        for (long t : new long[] {approving, System.currentTimeMillis()}) {
            approved.add(settings.getString(R.string.notification_time_text) + " " + new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(new java.util.Date(t)));
        }
        settings.getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment_container, new unnamed.App2AppListFragment()).commitNow();
        ListView list = (ListView) settings.findViewById(R.id.list_view_07a4);
        until(() -> StartHarness.visibleTexts(list).containsAll(java.util.Arrays.asList("Coupon app", "Shop app")));
        assertTrue(StartHarness.visibleTexts(list).toString(), StartHarness.visibleTexts(list).containsAll(java.util.Arrays.asList("Coupon app", "Shop app")));
        View row = StartHarness.find(list, v -> v.getParent() == list && StartHarness.visibleTexts(v).contains("Shop app"));
        assertTrue(StartHarness.visibleTexts(row) + " " + approved, StartHarness.visibleTexts(row).stream().anyMatch(approved::contains));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.performItemClick(row, list.getPositionForView(row), list.getPositionForView(row));
        Intent detailIntent = nextStarted();
        assertEquals("1500000001", detailIntent.getStringExtra("channelId"));
        Activity detail = StartHarness.open(detailIntent);
        assertFalse(detail.isFinishing());
        assertEquals("Shop app", ((TextView) detail.findViewById(R.id.name_view_07a7)).getText().toString());
        String shown = ((TextView) detail.findViewById(R.id.developer_view)).getText().toString();
        assertTrue(shown + " " + approved, approved.contains(shown));
        // The app may send messages: once its settings have loaded (the wait dialog gone), the message row shows with its
        // box, checked. A finger on the row turns receiving off, then on: each stored (the detail opened again reads it).
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        View messageRow = detail.findViewById(R.id.message_row);
        assertTrue(messageRow.isShown() && messageRow.findViewById(android.R.id.checkbox).isShown());
        assertTrue(((android.widget.CheckBox) messageRow.findViewById(android.R.id.checkbox)).isChecked());
        for (boolean on : new boolean[] {false, true}) {
            StartHarness.tap(messageRow);
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
            messageRow = StartHarness.open(detailIntent).findViewById(R.id.message_row);
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(on, ((android.widget.CheckBox) messageRow.findViewById(android.R.id.checkbox)).isChecked());
        }
    }

    @Test
    public void linkedAppRowOpensDetailThatUnlinks() throws Exception {
        // Settings -> notifications -> linked apps (page 14): its switch, and the app's row opening its detail (page 5), whose unlink revokes the link.
        harness.server.addChannel("1500000000", "uc1", "Coupon app", "coupons");
        for (ShareDestination own : ShareDestination.values()) {
            harness.server.addChannel(own.releaseId, "u" + own, own.name(), "");
        }
        Activity notifications = StartHarness.open(clickSettingsRow(2131167051, 15));
        // Input: the user linked the app earlier (the channel token it was issued).
        ChatRecordRepository.getInstance().readToken("1500000000");
        // and its info cached locally, as a channel info lookup leaves it.
        Contact cached = new Contact();
        cached.setContactId("1500000000");
        ContactDao.save(DatabaseManager.getDatabase(DbType.MAIN), cached);
        StartHarness.settle();
        Activity apps = StartHarness.open(clickRow(notifications.getWindow(), notifications.getString(R.string.settings_notifications_popup_center_title), 14));
        until(() -> StartHarness.visibleTexts(apps.getWindow().getDecorView()).contains("Coupon app"));
        // The linked apps' notification switch (the row under the list) is saved on the server.
        clickRow(apps.getWindow(), apps.getString(2131166949), -1);
        until(() -> !harness.server.channelNotificationsOn(StartHarness.KNOWN_MID));
        assertFalse(harness.server.channelNotificationsOn(StartHarness.KNOWN_MID));
        Intent detailIntent = clickRow(apps.getWindow(), "Coupon app", 5);
        assertEquals("1500000000", detailIntent.getStringExtra("channelId"));
        Activity detail = StartHarness.open(detailIntent);
        detail.findViewById(R.id.settings_row).performClick();
        clickRow(ShadowDialog.getLatestDialog().getWindow(), detail.getText(StringResources.confirm), -1);
        until(() -> detail.isFinishing());
        assertFalse(harness.server.approvedChannels(StartHarness.KNOWN_MID).contains("1500000000"));
        assertNull(ContactDao.getById(DatabaseManager.getDatabase(DbType.MAIN), "1500000000"));
        returnResult(apps, detailIntent, detail);
        until(() -> !StartHarness.visibleTexts(apps.getWindow().getDecorView()).contains("Coupon app"));
        assertFalse(StartHarness.visibleTexts(apps.getWindow().getDecorView()).contains("Coupon app"));
    }

    @Test
    public void linkedAppsPageThatCannotLoadSaysWhatFailed() throws Exception {
        // Settings -> notifications -> linked apps (page 14) with the talk server stopped: above its retry the page says what failed.
        Activity notifications = StartHarness.open(clickSettingsRow(2131167051, 15));
        harness.server.stop();
        Activity apps = StartHarness.open(clickRow(notifications.getWindow(), notifications.getString(R.string.settings_notifications_popup_center_title), 14));
        until(() -> apps.findViewById(R.id.id_7f0e03a1).isShown());
        assertTrue(StartHarness.visibleTexts(apps.getWindow().getDecorView()).toString(),
                StartHarness.visibleTexts(apps.getWindow().getDecorView()).contains("The linked apps could not be loaded."));
    }

    /** The page sets its title bar through chtb://update?bar= with the JSON's "%" left unescaped ("50% off"): that update is dropped and the page stays; the next, well-formed update sets the bar. */
    @Test
    public void pageBarUpdateWithUnescapedPercentIsDropped() throws Exception {
        openProfilePage();
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        String bar = "{\"pageKey\":\"top\",\"entryPage\":true,\"titleBar\":{\"right\":{\"text\":\"%s\",\"visible\":true,\"enable\":true}}}";
        assertTrue(client.shouldOverrideUrlLoading(web, "chtb://update?bar=" + String.format(bar, "50% off")));
        assertFalse(page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, "chtb://update?bar=" + Uri.encode(String.format(bar, "Save"))));
        until(() -> StartHarness.visibleTexts(page.getWindow().getDecorView()).contains("Save"));
        assertTrue(StartHarness.visibleTexts(page.getWindow().getDecorView()).contains("Save"));
    }

    @Test
    public void pageTurnsFullscreenOnAndOff() throws Exception {
        // The page asks the browser for fullscreen, then to leave it: the window's fullscreen flag follows each request.
        openProfilePage();
        exec("ChannelBrowser", "fullscreen", "[true]");
        until(() -> (page.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((page.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        exec("ChannelBrowser", "fullscreen", "[false]");
        until(() -> (page.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
        assertEquals(0, page.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void pageDialogsShowFromBridgeThread() throws Exception {
        // On a device the page's calls reach the plugins on the web view's bridge thread, not the main one: NativeUI.alert,
        // NativeUI.ageCheck and LineAt.showDialog still show their dialogs, and the dialog's chosen button answers the page.
        openProfilePage();
        for (String[] call : new String[][] {{"NativeUI", "alert", "[\"Note\",\"Saved.\"]", "Saved."}, {"NativeUI", "ageCheck", "[\"Over 20?\"]", "Over 20?"},
                {"LineAt", "showDialog", "[{\"message\":\"Go on?\",\"positive\":\"Yes\"}]", "Go on?"}}) {
            Thread bridge = new Thread(() -> send(call[0], call[1], call[2]));
            bridge.start();
            bridge.join();
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(call[3]));
            assertTrue(call[1], StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(call[3]));
        }
        clickRow(ShadowDialog.getLatestDialog().getWindow(), "Yes", -1);
        String answer = poll(web, secret, "", "LineAtshowDialog");
        assertTrue(answer, answer.contains("\"action\":\"Yes\""));
    }
}
