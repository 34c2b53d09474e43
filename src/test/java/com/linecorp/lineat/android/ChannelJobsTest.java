package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.channel.ChannelAgreementActivity;
import jp.quatenex.line.android.activity.channel.lineat.MessageEditorActivity;
import jp.quatenex.line.android.activity.channel.token.ChannelTokenLoadingActivity;
import jp.quatenex.line.android.activity.choosemember.ChooseMemberActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppContext;
import unnamed.ChatRecordRepository;
import unnamed.SettingKey;
import unnamed.StringResources;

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

    /** Signed-in start, settings page (lineat://nv/settings), then a click on the row with the given text. */
    private Intent clickSettingsRow(String text) throws Exception {
        List<Activity> opened = harness.launch();
        AppContext.getSettingsStore().putString(SettingKey.LAST_SELECTED_MID, StartHarness.KNOWN_MID);
        Activity main = opened.get(opened.size() - 1);
        assertTrue(AppContext.getUrlSchemeService().openUrl(main, "lineat://nv/settings"));
        Activity settings = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartHarness.settle();
        List<View> found = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(StartHarness.visibleTexts(settings.getWindow().getDecorView()).toString(), !found.isEmpty());
        for (View view : found) {
            for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                if (row.hasOnClickListeners()) {
                    row.performClick();
                    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Settles until done holds, at most 20 rounds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            StartHarness.settle();
        }
    }

    /** Waits for the token loading's server calls; returns the activity it started, or null. */
    static Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            StartHarness.settle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Signed-in start -> settings' profile row -> token loading -> the channel browser on the stand-in's page. */
    private Activity openProfilePage() throws Exception {
        harness.server.addChannel(PROFILE_CHANNEL, "uc1418234097", "Profile", "account profile");
        Intent tokenIntent = clickSettingsRow(RuntimeEnvironment.getApplication().getString(2131166669));
        assertEquals(ChannelTokenLoadingActivity.class.getName(), tokenIntent.getComponent().getClassName());
        Activity loading = StartHarness.open(tokenIntent);
        Intent browser = nextStarted();
        assertTrue(browser != null);
        assertTrue(browser.getStringExtra("extra_url"), browser.getStringExtra("extra_url").contains("/channel/" + PROFILE_CHANNEL + "/"));
        assertEquals(PROFILE_CHANNEL, browser.getStringExtra("extra_channel_id"));
        assertTrue(harness.server.approvedChannels(StartHarness.KNOWN_MID).contains(PROFILE_CHANNEL));
        assertTrue(loading.isFinishing());
        return StartHarness.open(browser);
    }

    static WebView pageView(Activity page) {
        return (WebView) page.getWindow().getDecorView().findViewWithTag(ChannelWebView.CLASS_NAME);
    }

    @Test
    public void profileRowOpensChannelPageWithToken() throws Exception {
        // The browser keeps the page (its URL is the channel's own domain) in its web view, under the channel header.
        Activity page = openProfilePage();
        String url = shadowOf(pageView(page)).getLastLoadedUrl();
        assertTrue(url.contains("/channel/" + PROFILE_CHANNEL + "/"));
        // The token loading set the channel token as the page host's at_cc cookie.
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(Uri.parse(url).getHost())).contains("at_cc="));
        assertEquals(View.VISIBLE, page.findViewById(R.id.channel_header).getVisibility());
        page.findViewById(R.id.header_right_button_layout).performClick();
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
        for (int i = 0; i < 20 && !answer.contains(expected); i++) {
            StartHarness.settle();
            answer += prompt(web, "", "gap_poll:" + secret);
        }
        return answer;
    }

    /** Calls a plugin from the page and polls the bridge until the callback's result is there. */
    static String exec(WebView web, String secret, String plugin, String action, String args) throws Exception {
        String callbackId = plugin + action;
        return poll(web, secret, prompt(web, args, "gap:[" + secret + ",\"" + plugin + "\",\"" + action + "\",\"" + callbackId + "\"]"), callbackId);
    }

    @Test
    public void pagePluginsAnswerAndRefuseUnpermittedApi() throws Exception {
        Activity page = openProfilePage();
        WebView web = pageView(page);
        String secret = secret(web);
        assertTrue(exec(web, secret, "LocalStorage", "setItems", "[[{\"key\":\"k\",\"value\":\"v1\"}]]").contains("\"result\":1"));
        assertTrue(exec(web, secret, "LocalStorage", "getItems", "[[\"k\"]]").contains("\"value\":\"v1\""));
        // The channel holds no permission for the device APIs: the page gets the refusal.
        for (String api : new String[] {"Vibration vibrate", "File requestFileSystem", "Geolocation getLocation", "Media startPlayingAudio"}) {
            assertTrue(api, exec(web, secret, api.split(" ")[0], api.split(" ")[1], "[100]").contains("not allowed"));
        }
        assertTrue(exec(web, secret, "LineApi", "getAdvertisingId", "[]").contains("\"success\":false"));
        exec(web, secret, "LineTitleBar", "hide", "[]");
        assertEquals(View.GONE, page.findViewById(R.id.channel_header).getVisibility());
        // SocialGraph's target picker opens the member chooser for the page.
        prompt(web, "[[\"friends\"]]", "gap:[" + secret + ",\"SocialGraph\",\"showTargetPicker\",\"Picker1\"]");
        StartHarness.settle();
        assertEquals(ChooseMemberActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The page calls LineAt.openMessageEditor with the editor JSON; returns the editor's intent. */
    private static ShadowActivity.IntentForResult openEditor(Activity page, String secret, String json) throws Exception {
        prompt(pageView(page), "[" + json + "]", "gap:[" + secret + ",\"LineAt\",\"openMessageEditor\",\"LineAt1\"]");
        StartHarness.settle();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MessageEditorActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void pageEditsMessagesInEditor() throws Exception {
        // The editor shows the page's messages; its send returns them to the page's callback.
        Activity page = openProfilePage();
        WebView web = pageView(page);
        String secret = secret(web);
        ShadowActivity.IntentForResult started = openEditor(page, secret,
                "{\"messageMax\":5,\"messages\":[{\"messageId\":1,\"contentType\":\"TEXT\",\"body\":{\"text\":\"hello\"}}]}");
        Activity editor = StartHarness.open(started.intent);
        assertEquals("hello", ((ListView) editor.findViewById(R.id.message_editor_list)).getAdapter().getItem(0));
        editor.findViewById(R.id.message_editor_send).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(page).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        String answer = poll(web, secret, "", "LineAt1");
        assertTrue(answer, answer.contains("LineAt1") && answer.contains("hello"));
    }

    @Test
    public void editorDeletesSelectedMessage() throws Exception {
        // A long press selects a row; delete, confirmed, leaves the other message in the list and the editor.
        Activity page = openProfilePage();
        Activity editor = StartHarness.open(openEditor(page, secret(pageView(page)), "{\"messages\":["
                + "{\"messageId\":1,\"contentType\":\"TEXT\",\"body\":{\"text\":\"hello\"}},{\"messageId\":2,\"contentType\":\"TEXT\",\"body\":{\"text\":\"bye\"}}]}").intent);
        ListView list = (ListView) editor.findViewById(R.id.message_editor_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        editor.findViewById(R.id.message_editor_delete_selected).performClick();
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, editor.getText(StringResources.confirm), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        until(() -> list.getCount() == 1);
        assertEquals("bye", list.getAdapter().getItem(0));
        assertEquals(1, list.getCount());
    }

    @Test
    public void editorListsAccountCoupons() throws Exception {
        harness.cms.getAccounts(StartHarness.KNOWN_EMAIL).get(0).coupons.put(new JSONObject().put("couponId", 7).put("subText", "10% off"));
        Activity page = openProfilePage();
        Activity editor = StartHarness.open(openEditor(page, secret(pageView(page)), "{\"enableContentType\":[\"LINK\"]}").intent);
        editor.findViewById(R.id.message_editor_coupon).performClick();
        Activity coupons = StartHarness.open(shadowOf(editor).getNextStartedActivity());
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        until(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("10% off", ((LineCouponInfo) list.getAdapter().getItem(0)).getSubText());
    }

    @Test
    public void pagePlaysVideoToItsEnd() throws Exception {
        // NativeUI.playVideo opens the player on the URL; played through, it answers the page's callback with completed.
        String url = "https://video.example/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity page = openProfilePage();
        WebView web = pageView(page);
        String secret = secret(web);
        prompt(web, "[\"" + url + "\"]", "gap:[" + secret + ",\"NativeUI\",\"playVideo\",\"Video1\"]");
        StartHarness.settle();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        Activity player = StartHarness.open(started.intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.isFinishing());
        shadowOf(page).receiveResult(started.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        String answer = poll(web, secret, "", "Video1");
        assertTrue(answer, answer.contains("\"completed\":true"));
    }

    @Test
    public void pageStartsBleLink() throws Exception {
        // The page registers the BLE status callback and starts the link: the advertising GATT server runs in LeServerService.
        Context app = RuntimeEnvironment.getApplication();
        // A powered device whose name fits the advertising packet beside the 128-bit service UUID.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothAdapter.getDefaultAdapter().setName("Phone");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Intent bind = new Intent(ILeServerService.class.getName()).setPackage(app.getPackageName());
        shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, LeServerService.class), Robolectric.setupService(LeServerService.class).onBind(bind));
        WebView web = pageView(openProfilePage());
        String secret = secret(web);
        prompt(web, "[]", "gap:[" + secret + ",\"BluetoothUltrasonic\",\"registerCallbackBle\",\"Ble1\"]");
        String answer = poll(web, secret, exec(web, secret, "BluetoothUltrasonic", "startBle", "[{\"timeout\":60000,\"data\":\"abc\"}]"), "Ble1 {\"status\":0");
        assertTrue(answer, answer.contains("Ble1 {\"status\":0"));
        exec(web, secret, "BluetoothUltrasonic", "unregisterCallbackBle", "[]");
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
        WebView web = pageView(openProfilePage());
        String secret = secret(web);
        prompt(web, "[]", "gap:[" + secret + ",\"BluetoothUltrasonic\",\"registerCallbackAudio\",\"Audio1\"]");
        String answer = poll(web, secret, exec(web, secret, "BluetoothUltrasonic", "startAudio", "[{\"timeout\":60000,\"data\":\"abc\"}]"), "Audio1 {\"status\":0");
        assertTrue(answer, answer.contains("Audio1 {\"status\":0"));
        exec(web, secret, "BluetoothUltrasonic", "unregisterCallbackAudio", "[]");
    }

    @Test
    public void pageChangesProfileNameOnServer() throws Exception {
        // NativeUI.changeProfile opens the profile editor; its save sends the new name to the talk server.
        Activity page = openProfilePage();
        WebView web = pageView(page);
        prompt(web, "[]", "gap:[" + secret(web) + ",\"NativeUI\",\"changeProfile\",\"Profile1\"]");
        StartHarness.settle();
        Activity editor = StartHarness.open(shadowOf(page).getNextStartedActivityForResult().intent);
        LinearLayout form = (LinearLayout) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(1)).setText("New Name");
        form.getChildAt(2).performClick();
        until(() -> editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("New Name", ChatRecordRepository.getInstance().getProfile().displayName);
    }

    @Test
    public void idTicketOfChannelAccountAsksAgreement() throws Exception {
        // line://ti/p/~id of a channel's account the user has not approved: the friend search opens the agreement; allow approves it and adds the friend.
        harness.server.addChannel("1500000001", "uc1500000001", "Shop", "a shop");
        harness.server.addContact("uc1500000001", "Shop");
        harness.server.setUserId("uc1500000001", "~shop");
        List<Activity> opened = harness.launch();
        assertTrue(AppContext.getUrlSchemeService().openUrl(opened.get(opened.size() - 1), "line://ti/p/~shop"));
        Activity search = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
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
        Intent tokenIntent = clickSettingsRow(RuntimeEnvironment.getApplication().getString(2131166669));
        Activity loading = StartHarness.open(tokenIntent);
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(loading.isFinishing());
        assertTrue(harness.server.approvedChannels(StartHarness.KNOWN_MID).isEmpty());
    }
}
