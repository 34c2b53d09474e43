package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineat.android.activity.agecheck.CheckUserAgeActivity;
import com.linecorp.lineat.android.activity.login.LineAtEntryActivity;
import com.linecorp.lineat.android.activity.login.SignupAgreementDialog;
import com.linecorp.lineat.android.activity.registration.LineAtRegisterAccountActivity;
import com.linecorp.lineat.android.activity.registration.LineAtRegisterAccountPhotoDetailActivity;
import com.linecorp.lineat.android.activity.tutorial.LineAtTutorialActivity;
import com.linecorp.lineat.android.bo.account.impl.LineAtAccountContextService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.quatenex.line.android.activity.exception.AuthenticationFailedActivity;
import jp.quatenex.line.android.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountSession;
import unnamed.AgeType;
import unnamed.AgeVerifier;
import unnamed.AppContext;
import unnamed.PreferenceProvider;
import unnamed.SettingKey;

/** The lineat part's jobs from the program's start: tutorial, help page, registering an account, age check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class AccountJobsTest {

    private StartHarness harness;
    private com.sun.net.httpserver.HttpsServer objectStorage;
    private String proxyHost;

    @Before
    public void startServers() throws Exception {
        harness = new StartHarness();
        AppContext.getSettingsStore().remove(SettingKey.UDID);
        // The :account process service runs in this process here: Robolectric hands out the binder it is given.
        LineAtAccountContextService service = Robolectric.setupService(LineAtAccountContextService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LineAtAccountContextService.class), service.onBind(null));
    }

    @After
    public void stopServers() {
        harness.stop();
        if (objectStorage != null) {
            objectStorage.stop(0);
            unnamed.ServerConfig.setProxyHost(proxyHost);
        }
    }

    @Test
    public void firstRunTutorialEndsWithItsLastPageButton() throws Exception {
        PreferenceProvider.getDefaultPreferences().edit().remove("key_tutorial_completion").commit();
        LineAtTutorialActivity tutorial = (LineAtTutorialActivity) last(harness.launch(), LineAtTutorialActivity.class);
        ViewPager pager = (ViewPager) tutorial.findViewById(2131624039);
        pager.setCurrentItem(4);
        StartHarness.settle();
        TextView done = (TextView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(2131626403);
        assertEquals("Start", done.getText().toString());
        done.performClick();
        assertTrue(PreferenceProvider.getDefaultPreferences().getBoolean("key_tutorial_completion", false));
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
    }

    @Test
    public void helpLinkOpensTheHelpPage() throws Exception {
        harness.storeSession();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AppContext.getUrlSchemeService().openUrl(caller, "lineat://nv/settings/help"));
        Activity page = StartHarness.open(shadowOf(caller).getNextStartedActivity());
        StartHarness.settle();
        WebView web = (WebView) page.findViewById(R.id.settings_helpwebfragment_url);
        assertEquals("https://help.example/app/android/sp", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    @Config(shadows = {AccountProcess.class, AccountProcessStart.class})
    public void registersAccountWithTheCms() throws Exception {
        AccountProcess.run(2);
        stubs.obs.ObsStandInServer obs = startObjectStorage();
        LineAtRegisterAccountActivity form = openFilledForm("Shop A");
        Dialog agreement = submit(form);
        TextView confirm = (TextView) agreement.findViewById(R.id.btn_signup_dialog_confirm);
        // Confirm waits for both boxes.
        assertEquals(form.getString(R.string.confirm), confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        confirm(agreement);
        for (int i = 0; i < 60 && accounts().isEmpty(); i++) {
            StartHarness.settle();
        }
        assertEquals("Shop A", accounts().get(0).displayName);
        // The app switches to the new account, which restarts the :account process, and opens the main screen.
        assertNotNull(started(MainActivity.class));
        assertEquals(accounts().get(0).mid, AppContext.getAccountService().getCurrentMid());
        // The photo is the first account's profile image in the object storage.
        for (int i = 0; i < 40 && obs.getObject(accounts().get(0).mid) == null; i++) {
            StartHarness.settle();
        }
        assertNotNull(obs.getObject(accounts().get(0).mid));
    }

    /** The object storage refuses the first account's photo: the account stands, and the user is told. */
    @Test
    @Config(shadows = {AccountProcess.class, AccountProcessStart.class})
    public void refusedPhotoUploadIsTold() throws Exception {
        AccountProcess.run(2);
        startObjectStorage();
        objectStorage.removeContext("/");
        confirm(submit(openFilledForm("Shop A")));
        assertNotNull(started(MainActivity.class));
        assertEquals("Shop A", accounts().get(0).displayName);
        assertEquals("The profile image could not be uploaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementTermsLinkOpensTheTermsPage() throws Exception {
        Dialog agreement = submit(openFilledForm("Shop B"));
        TextView terms = (TextView) agreement.findViewById(R.id.tv_signup_dialog_txt_first);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Activity page = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/lineat_terms/sp"));
    }

    @Test
    public void categoryListReachesEveryCategory() throws Exception {
        LineAtRegisterAccountActivity form = signIn(false);
        ListView rows = (ListView) form.findViewById(R.id.list_view);
        for (String[] pick : new String[][] {{"0", "Service"}, {"1", "Education"}}) {
            int row = Integer.parseInt(pick[0]);
            // The rows a user sees: the form sizes its list from the category row's height.
            rows.performItemClick(rows.getChildAt(row), row, 0);
            ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
            Activity list = StartHarness.open(started.intent);
            ListView items = (ListView) list.findViewById(R.id.lineat_registration_businesslist_item_listview);
            TextView shown = null;
            for (int i = 0; i < items.getChildCount(); i++) {
                shown = pick[1].equals(((TextView) items.getChildAt(i)).getText().toString()) ? (TextView) items.getChildAt(i) : shown;
            }
            items.performItemClick(shown, items.getPositionForView(shown), 0);
            shadowOf(form).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
            StartHarness.settle();
        }
        assertEquals(Arrays.asList("Service", "Education"), StartHarness.visibleTexts(rows));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        LineAtRegisterAccountActivity form = openFilledForm("   ");
        form.findViewById(R.id.lineat_registeraccount_okbtn).performClick();
        StartHarness.settle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof SignupAgreementDialog));
        assertTrue(accounts().isEmpty());
    }

    @Test
    public void signInThroughTheMessengerAppOpensTheRegisterForm() throws Exception {
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "jp.quatenex.line.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        assertNotNull(signIn(true));
        assertEquals(StartHarness.KNOWN_MID, AccountSession.getSettings().getMid());
    }

    /** The CMS answers a first sign-in with its token expired: Confirm on the dialog leaves the sign-in screen up, and a sign-in after it works. */
    @Test
    public void expiredCmsTokenAtSignInIsConfirmedAndSignInWorksAfter() throws Exception {
        harness.cms.setTokenLifetime(0);
        PreferenceProvider.getDefaultPreferences().edit().putBoolean("key_tutorial_completion", true).commit();
        LineAtEntryActivity entry = (LineAtEntryActivity) last(harness.launch(), LineAtEntryActivity.class);
        signInFrom(entry, false);
        View[] ok = new View[1];
        assertTrue("no token-expired dialog", StartHarness.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (ok[0] = ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok_btn)) != null, 60));
        harness.cms.setTokenLifetime(Long.MAX_VALUE);
        StartHarness.tap(ok[0]);
        assertFalse(entry.isFinishing());
        assertTrue(StartHarness.visibleTexts(entry.getWindow().getDecorView()).contains(entry.getString(R.string.lineat_entry_login_email)));
        signInFrom(entry, false);
        assertNotNull("the second sign-in opened no register form", nextForm());
    }

    @Test
    @Config(shadows = {AccountProcess.class, AccountProcessStart.class})
    public void ownerWithAccountsSignsInToThem() throws Exception {
        harness.cms.addAccount(StartHarness.KNOWN_MID, "u2", "Shop B");
        AccountProcess.run(2);
        submitSignIn(false);
        assertNotNull(started(MainActivity.class));
        assertEquals("u2", AppContext.getAccountService().getCurrentMid());
    }

    @Test
    public void ageCheckOutsideJapaneseCarriersEndsUnverified() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CheckUserAgeActivity check = Robolectric.buildActivity(CheckUserAgeActivity.class,
                CheckUserAgeActivity.createIntent(caller, "cb1")).setup().get();
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
        assertEquals("cb1", shadowOf(check).getResultIntent().getStringExtra("callbackId"));
    }

    @Test
    @Config(shadows = {AccountProcess.class, AccountProcessStart.class})
    public void drawerShowsTheCurrentAccountAndSwitchesToAnother() throws Exception {
        harness.cms.addAccount(StartHarness.KNOWN_MID, "u2", "Shop B");
        AccountProcess.run(2);
        harness.storeSession();
        // The device id the session's sign-in got (the register call sends it).
        AppContext.getSettingsStore().putString(SettingKey.UDID, "udid1");
        Activity main = last(harness.launch(), MainActivity.class);
        // The account shown on top is not offered for a switch to itself.
        assertDrawer(Arrays.asList("Shop", "Shop B"), main);
        main = switchInDrawer(main, "Shop B");
        assertEquals("u2", AppContext.getAccountService().getCurrentMid());
        // A new account from the drawer's create slot, through the register form: the app switches to it.
        stubs.obs.ObsStandInServer obs = startObjectStorage();
        main.findViewById(R.id.drawer_account_list_creator).performClick();
        LineAtRegisterAccountActivity form = nextForm();
        fill(form, "Shop A");
        confirm(submit(form));
        main = StartHarness.open(started(MainActivity.class));
        // The photo is the new account's profile image in the object storage.
        String created = AppContext.getAccountService().getCurrentMid();
        for (int i = 0; i < 40 && obs.getObject(created) == null; i++) {
            StartHarness.settle();
        }
        assertNotNull(obs.getObject(created));
        assertDrawer(Arrays.asList("Shop A", "Shop B", "Shop"), main);
        // Away and back by the drawer: the registered account reads the name it was registered under.
        main = switchInDrawer(main, "Shop");
        assertDrawer(Arrays.asList("Shop", "Shop A", "Shop B"), main);
        main = switchInDrawer(main, "Shop A");
        assertDrawer(Arrays.asList("Shop A", "Shop B", "Shop"), main);
    }

    /** The account list screen with two accounts: a row of both, then the create slot after the last account. */
    @Test
    public void accountListShowsAccountsAndCreateSlot() throws Exception {
        harness.cms.addAccount(StartHarness.KNOWN_MID, "u2", "Shop B");
        harness.storeSession();
        Activity main = last(harness.launch(), MainActivity.class);
        Activity list = StartHarness.open(com.linecorp.lineat.android.activity.account.LineAtAccountListActivity.newUrlIntent(main, null));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 40 && !texts.contains("Shop B"); i++) {
            StartHarness.settle();
            texts = StartHarness.visibleTexts(list.getWindow().getDecorView());
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Shop", "Shop B", list.getString(R.string.at_account_create))));
        // The screen's title and each row's role and state (not suspended) read as words.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Accounts", "Owner", "Active")));
    }

    /** An owner with two accounts opens the account list (a declared screen) and taps the second account's menu view: the app switches to it. */
    @Test
    @Config(shadows = {AccountProcess.class, AccountProcessStart.class})
    public void accountListPicksTheSecondAccount() throws Exception {
        harness.cms.addAccount(StartHarness.KNOWN_MID, "u2", "Shop B");
        AccountProcess.run(2);
        harness.storeSession();
        List<Activity> opened = harness.launch();
        Activity main = opened.get(opened.size() - 1);
        // A screen the manifest does not declare would not open on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.startActivity(com.linecorp.lineat.android.activity.account.LineAtAccountListActivity.newUrlIntent(main, null));
        Activity list = StartHarness.open(StartHarness.awaitStarted());
        long resumed = System.currentTimeMillis();
        View[] menu = new View[1];
        assertTrue("no menu view to tap for Shop B", StartHarness.until(() -> (menu[0] = menuOf(list, "Shop B")) != null
                && menu[0].isShown() && menu[0].getWidth() > 0 && menu[0].getHeight() > 0, 60));
        // The list takes taps from 650 ms after it shows.
        StartHarness.until(() -> System.currentTimeMillis() > resumed + 1000, 60);
        StartHarness.tap(menu[0]);
        Intent next = StartHarness.awaitStarted();
        assertNotNull("the pick opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2", AppContext.getAccountService().getCurrentMid());
        Activity switched = StartHarness.open(next);
        TextView name = (TextView) switched.findViewById(R.id.drawer_account_name);
        assertTrue("the main screen names " + name.getText(), StartHarness.until(() -> "Shop B".contentEquals(name.getText()), 60));
    }

    /** An owner with one account opens the account list: its row (the account and the create slot) and Logout have a size, a finger on Create starts the account's registration, and one on Logout signs out and comes back to the sign-in screen. */
    @Test
    public void accountListWithOneAccountShowsItsRowAndLogout() throws Exception {
        harness.storeSession();
        Activity main = last(harness.launch(), MainActivity.class);
        main.startActivity(com.linecorp.lineat.android.activity.account.LineAtAccountListActivity.newUrlIntent(main, null));
        Activity list = StartHarness.open(StartHarness.awaitStarted());
        long resumed = System.currentTimeMillis();
        View[] menu = new View[1];
        assertTrue("no row for Shop", StartHarness.until(() -> (menu[0] = menuOf(list, "Shop")) != null && menu[0].isShown() && menu[0].getHeight() > 0, 60));
        View create = StartHarness.find(list.getWindow().getDecorView(), v -> v instanceof android.widget.Button && v.isShown() && list.getString(R.string.at_account_create).contentEquals(((android.widget.Button) v).getText()));
        View logout = StartHarness.find(list.getWindow().getDecorView(), v -> v instanceof android.widget.Button && list.getString(R.string.at_account_logout).contentEquals(((android.widget.Button) v).getText()));
        assertTrue(create.getHeight() + " " + logout.getHeight(), create.isShown() && create.getHeight() > 0 && logout.getHeight() > 0);
        // The list takes taps from 650 ms after it shows.
        StartHarness.until(() -> System.currentTimeMillis() > resumed + 1000, 60);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StartHarness.tap(create);
        assertNotNull("Create opened nothing", StartHarness.awaitStarted());
        // Logout signs out at the server, then starts the launcher and closes the list.
        String token = AppContext.getSettingsStore().getString(SettingKey.CMS_ACCESS_TOKEN);
        StartHarness.tap(logout);
        Intent[] launcher = new Intent[1];
        java.util.Set<String> shown = new java.util.LinkedHashSet<>();
        StartHarness.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                shown.addAll(StartHarness.visibleTexts(dialog.getWindow().getDecorView()));
            }
            return (launcher[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null || shown.contains(list.getString(R.string.e_unknown));
        }, 60);
        assertFalse(shown.toString(), shown.contains(list.getString(R.string.e_unknown)));
        assertNull(harness.cms.ownerOf(token));
        assertTrue(list.isFinishing());
        // The launcher, without a session, shows the sign-in screen.
        Activity next = StartHarness.open(launcher[0]);
        for (Intent started; !(next instanceof LineAtEntryActivity) && (started = StartHarness.awaitStarted()) != null; ) {
            next = StartHarness.open(started);
        }
        assertTrue(StartHarness.visibleTexts(next.getWindow().getDecorView()).contains(next.getString(R.string.lineat_entry_login_email)));
    }

    /** The menu view beside the account's name in the list, null while that name is not shown. */
    private static View menuOf(Activity list, String name) {
        View item = StartHarness.find(list.getWindow().getDecorView(), v -> v.getId() == R.id.at_account_col_item
                && StartHarness.visibleTexts(v).contains(name));
        return item == null ? null : item.findViewById(R.id.at_account_item_menu);
    }

    /** A session the server ended: the app's calls open the refusal's screen; its Retry starts the app again, which asks for a new sign-in. */
    @Test
    @Config(shadows = {AccountProcess.class, AccountProcessStart.class})
    public void endedSessionRetryAsksForNewSignIn() throws Exception {
        // The refusal's re-check runs at most once a minute (a static time that outlives a test in this JVM): a new process.
        java.lang.reflect.Field lastCheck = unnamed.BaseRequester.class.getDeclaredField("lastAuthErrorTime");
        lastCheck.setAccessible(true);
        lastCheck.setLong(null, 0L);
        // So does the screen's shown flag (its onDestroy clears it): an earlier test's screen that Retry finished, left undestroyed, keeps the app from opening it.
        AuthenticationFailedActivity.e = false;
        harness.storeSession();
        // The refusal's screen shows while the :account process is in front.
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(manager.getRunningAppProcesses());
        ActivityManager.RunningAppProcessInfo account = new ActivityManager.RunningAppProcessInfo(RuntimeEnvironment.getApplication().getPackageName() + ":account", 2, null);
        account.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        processes.add(account);
        shadowOf(manager).setProcesses(processes);
        // The :account process as Android runs it: a new one builds the account provider from the stored accounts.
        AccountProcess.pid = 2;
        Activity main = last(harness.launch(), MainActivity.class);
        harness.server.endSessions(StartHarness.KNOWN_MID);
        // A call of the signed-in user: the operations fetch the app makes when it comes to the front.
        AgeVerifier.setUserAgeType(AgeType.OVER18);
        jp.quatenex.line.android.common.ForegroundMonitor.getInstance().handleResume();
        unnamed.DataSyncScheduler.getInstance().requestSync();
        Intent refused = waitForStart();
        assertNotNull("no screen started within 30 s", refused);
        assertEquals(AuthenticationFailedActivity.class.getName(), refused.getComponent().getClassName());
        ActivityController<AuthenticationFailedActivity> error = Robolectric.buildActivity(AuthenticationFailedActivity.class, refused).setup();
        // Retry: the app starts again; the ended session is not used, the user signs in anew.
        ((ViewGroup) ((ViewGroup) error.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Android destroys the screen Retry finished (its onDestroy clears the shown flag); Robolectric leaves that to the test.
        error.destroy();
        Activity next = StartHarness.open(waitForStart());
        for (Intent started; !(next instanceof LineAtEntryActivity) && (started = waitForStart()) != null; ) {
            next = StartHarness.open(started);
        }
        assertEquals(LineAtEntryActivity.class, next.getClass());
        // The new sign-in's account talks with a new session: a friend's new message arrives, and the refusal's screen does not come again.
        signInFrom((LineAtEntryActivity) next, false);
        assertNotNull(started(MainActivity.class));
        harness.server.addContact("u1", "Alice");
        harness.server.deliverMessage("u1", StartHarness.KNOWN_MID, "are you open today?");
        List<String> chats = new ArrayList<>();
        List<String> screens = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 60_000; !chats.contains("are you open today?") && System.currentTimeMillis() < end; ) {
            unnamed.DataSyncScheduler.getInstance().requestSync();
            StartHarness.settle();
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                screens.add(started.getComponent().getClassName());
            }
            chats = StartHarness.visibleTexts(Robolectric.buildActivity(jp.quatenex.line.android.activity.chatlist.ChatListActivity.class).setup().get().findViewById(android.R.id.content));
        }
        assertTrue(chats.toString(), chats.contains("are you open today?"));
        assertFalse(screens.contains(AuthenticationFailedActivity.class.getName()));
    }

    /** The drawer reads these names within a minute (the current account's name comes with its profile). */
    private static void assertDrawer(List<String> expected, Activity main) throws InterruptedException {
        List<String> names = drawer(main);
        for (long end = System.currentTimeMillis() + 60_000; !names.equals(expected) && System.currentTimeMillis() < end; ) {
            names = drawer(main);
        }
        assertEquals(expected, names);
    }

    /** The main screen's drawer once its list has loaded: the current account's name, then the listed accounts' names. */
    private static List<String> drawer(Activity main) throws InterruptedException {
        ListView rows = (ListView) main.findViewById(R.id.drawer_account_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 20 && names.size() < 2; i++) {
            // The drawer loads its list a second after the profile arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            StartHarness.settle();
            names.clear();
            names.add(((TextView) main.findViewById(R.id.drawer_account_name)).getText().toString());
            List<TextView> texts = new ArrayList<>();
            collect(rows, TextView.class, texts);
            for (TextView text : texts) {
                if (text.getId() == R.id.account_list_item_username) {
                    names.add(text.getText().toString());
                }
            }
        }
        return names;
    }

    /** Taps the drawer's listed account of that name; the switch opens the main screen again, which is returned. */
    private static Activity switchInDrawer(Activity main, String name) throws Exception {
        ListView rows = (ListView) main.findViewById(R.id.drawer_account_list);
        int row = drawer(main).indexOf(name) - 1;
        rows.performItemClick(rows.getChildAt(row), row, 0);
        StartHarness.open(shadowOf(main).getNextStartedActivity());
        Intent next = started(MainActivity.class);
        assertNotNull(next);
        return StartHarness.open(next);
    }

    /** The carrier's page the age check opened sends the browser on to the app's callback URL; its result goes back to the check. */
    static void passCarrierPage(Activity check, ShadowActivity.IntentForResult step) throws Exception {
        Activity page = StartHarness.open(step.intent);
        WebView web = (WebView) page.findViewById(2131625759);
        HttpURLConnection carrier = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        carrier.setInstanceFollowRedirects(false);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, carrier.getHeaderField("Location"));
        shadowOf(check).receiveResult(step.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void carrierAgeCheckFromTheRegisterFormIsStored() throws Exception {
        Activity check = openAgeCheck("Shop C");
        ShadowActivity.IntentForResult step = null;
        for (int i = 0; i < 40 && step == null; i++) {
            StartHarness.settle();
            step = shadowOf(check).getNextStartedActivityForResult();
        }
        passCarrierPage(check, step);
        for (int i = 0; i < 40 && !check.isFinishing(); i++) {
            StartHarness.settle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals(AgeType.OVER18, AgeVerifier.getUserAgeType());
        assertEquals("OVER18", harness.server.ageOf(StartHarness.KNOWN_MID));
    }

    @Test
    public void carrierErrorCodeIsShown() throws Exception {
        harness.server.refuseAgeCheck("AU_ERROR_CODE", "HNY30001");
        Activity check = openAgeCheck("Shop D");
        String shown = "";
        for (int i = 0; i < 40 && !shown.contains("HNY30001"); i++) {
            StartHarness.settle();
            List<TextView> texts = new ArrayList<>();
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, texts);
            for (TextView text : texts) {
                shown = String.valueOf(text.getText()).contains("HNY30001") ? String.valueOf(text.getText()) : shown;
            }
        }
        // The carrier's code goes after the age-check failure text.
        assertEquals(check.getString(2131166759) + "(HNY30001)", shown);
        assertEquals(AgeType.NOT_YET_CHECKED, AgeVerifier.getUserAgeType());
    }

    @Test
    public void drawerAccountPanelLogsOut() throws Exception {
        harness.storeSession();
        String token = AppContext.getSettingsStore().getString(SettingKey.CMS_ACCESS_TOKEN);
        Activity main = last(harness.launch(), MainActivity.class);
        Intent next = null;
        // The panel opens nothing until the drawer has the account's profile.
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.findViewById(R.id.limited_drawer_topmost_panel).performClick();
            StartHarness.settle();
            next = shadowOf(main).getNextStartedActivity();
        }
        StartHarness.open(next);
        Thread restart = null;
        for (int i = 0; i < 40 && restart == null; i++) {
            StartHarness.settle();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (Arrays.toString(thread.getStackTrace()).contains("ProcessUtils.restartApp")) {
                    restart = thread;
                }
            }
        }
        // The logout ends by restarting the app, which waits for the process to end: end the wait here.
        assertNotNull(restart);
        restart.interrupt();
        assertNull(AppContext.getSettingsStore().getString(SettingKey.CMS_ACCESS_TOKEN));
        assertNull(AppContext.getSettingsStore().getString(SettingKey.LAST_SELECTED_MID));
        assertNull(harness.cms.ownerOf(token));
    }

    @Test
    public void linkFromAnotherAppOpensItsPage() throws Exception {
        harness.storeSession();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lineat://nv/settings/help")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest's intent filter takes the link to the app's entry for other apps.
        ComponentName entry = link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        Activity page = StartHarness.open(link.setComponent(entry));
        for (Intent next; page.findViewById(R.id.settings_helpwebfragment_url) == null && (next = waitForStart()) != null; ) {
            page = StartHarness.open(next);
        }
        WebView web = (WebView) page.findViewById(R.id.settings_helpwebfragment_url);
        assertEquals("https://help.example/app/android/sp", shadowOf(web).getLastLoadedUrl());
    }

    /** The :account process as Android runs it: a kill ends it, the next bind starts it again and its start builds the account provider. */
    @Implements(android.os.Process.class)
    public static class AccountProcess extends ShadowProcess {
        private static int pid;

        static void run(int newPid) {
            pid = newPid;
            ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>(manager.getRunningAppProcesses().subList(0, 1));
            if (pid > 0) {
                running.add(new ActivityManager.RunningAppProcessInfo(RuntimeEnvironment.getApplication().getPackageName() + ":account", pid, null));
            }
            shadowOf(manager).setProcesses(running);
        }

        @Implementation
        protected static void killProcess(int killed) {
            if (killed == pid) {
                run(-pid);
            }
        }
    }

    @Implements(className = "android.app.ContextImpl")
    public static class AccountProcessStart extends ShadowContextImpl {
        @Implementation
        protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
            if (AccountProcess.pid < 0 && service.getComponent() != null && LineAtAccountContextService.class.getName().equals(service.getComponent().getClassName())) {
                AccountProcess.run(1 - AccountProcess.pid);
                ResultLatch start = new ResultLatch();
                AppContext.getAccountService().initProvider(start);
                start.markReady();
            }
            return super.bindService(service, connection, flags);
        }
    }

    /**
     * Starts an https object storage (the loopback one) at the proxy host: the talk server's connection info names none.
     * The app started before this test's talk stand-in: its start's fetch of the connection info goes again.
     */
    private stubs.obs.ObsStandInServer startObjectStorage() throws Exception {
        stubs.obs.ObsStandInServer obs = new stubs.obs.ObsStandInServer();
        objectStorage = com.sun.net.httpserver.HttpsServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        objectStorage.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(MediaJobsTest.loopbackTls()));
        objectStorage.createContext("/", obs);
        objectStorage.start();
        proxyHost = unnamed.ServerConfig.getProxyHost();
        unnamed.ServerConfig.setProxyHost("127.0.0.1:" + objectStorage.getAddress().getPort());
        unnamed.ServerManagerHolder.getInstance().refresh();
        return obs;
    }

    private List<stubs.cms.CmsServerStub.Account> accounts() {
        String owner = harness.cms.ownerOf(AppContext.getSettingsStore().getString(SettingKey.CMS_ACCESS_TOKEN));
        return owner == null ? new ArrayList<stubs.cms.CmsServerStub.Account>() : harness.cms.getAccounts(owner);
    }

    /** Signs in (through the messenger app or by e-mail) with a known account that has no business account yet; the app opens the register form. */
    private LineAtRegisterAccountActivity signIn(boolean viaApp) throws Exception {
        submitSignIn(viaApp);
        return nextForm();
    }

    /** Opens the screens the app starts until the register form. */
    private static LineAtRegisterAccountActivity nextForm() throws Exception {
        LineAtRegisterAccountActivity form = null;
        for (int i = 0; i < 60 && form == null; i++) {
            StartHarness.settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity opened = StartHarness.open(next);
                if (opened instanceof LineAtRegisterAccountActivity) {
                    form = (LineAtRegisterAccountActivity) opened;
                }
            }
        }
        return form;
    }

    /** Runs the launcher to the entry screen and sends the known user's e-mail and password from its sign-in form. */
    private void submitSignIn(boolean viaApp) throws Exception {
        PreferenceProvider.getDefaultPreferences().edit().putBoolean("key_tutorial_completion", true).commit();
        signInFrom((LineAtEntryActivity) last(harness.launch(), LineAtEntryActivity.class), viaApp);
    }

    /** Sends the known user's e-mail and password from the entry screen's sign-in form. */
    private static void signInFrom(LineAtEntryActivity entry, boolean viaApp) throws Exception {
        if (viaApp) {
            entry.loginViaLineApp(null);
        } else {
            entry.loginWithLineAccount(null);
        }
        AlertDialog signIn = null;
        List<EditText> inputs = new ArrayList<>();
        // The form opens once the entry screen's startup work has finished; a progress dialog follows it.
        for (int i = 0; i < 40 && inputs.isEmpty(); i++) {
            StartHarness.settle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (inputs.isEmpty() && shown instanceof AlertDialog) {
                    signIn = (AlertDialog) shown;
                    collect(signIn.getWindow().getDecorView(), EditText.class, inputs);
                }
            }
        }
        inputs.get(0).setText(StartHarness.KNOWN_EMAIL);
        inputs.get(1).setText(StartHarness.KNOWN_PASSWORD);
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private LineAtRegisterAccountActivity openFilledForm(String name) throws Exception {
        LineAtRegisterAccountActivity form = signIn(false);
        fill(form, name);
        return form;
    }

    /** Types the name, picks the first category and sub-category and a photo. */
    private static void fill(LineAtRegisterAccountActivity form, String name) throws Exception {
        ((EditText) form.findViewById(R.id.edit_text)).setText(name);
        ListView rows = (ListView) form.findViewById(R.id.list_view);
        pickFirst(form, rows, 0);
        pickFirst(form, rows, 1);
        File photo = new File(form.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pickPhoto(form, photo);
    }

    /** Taps the photo, picks the gallery item and the photo there, and takes the crop screen's result as it sends it. */
    private static void pickPhoto(Activity form, File photo) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        form.findViewById(2131624030).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Take photo", items.getAdapter().getItem(0));
        assertEquals("Choose from gallery", items.getAdapter().getItem(1));
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        Activity cropper = StartHarness.open(crop.intent);
        ShadowActivity.IntentForResult detail = shadowOf(cropper).getNextStartedActivityForResult();
        LineAtRegisterAccountPhotoDetailActivity page = (LineAtRegisterAccountPhotoDetailActivity) StartHarness.open(detail.intent);
        StartHarness.settle();
        page.findViewById(R.id.btn_action_layout).performClick();
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            StartHarness.settle();
        }
        shadowOf(cropper).receiveResult(detail.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        StartHarness.settle();
    }

    /** On an au SIM the register form asks for the age check; "No" starts it. */
    private Activity openAgeCheck(String name) throws Exception {
        harness.cms.setOwner("JP", true, 100);
        AgeVerifier.setUserAgeType(AgeType.NOT_YET_CHECKED);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("44050");
        LineAtRegisterAccountActivity form = openFilledForm(name);
        List<TextView> texts = new ArrayList<>();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            collect(shown.getWindow().getDecorView(), TextView.class, texts);
        }
        for (TextView text : texts) {
            if (form.getString(R.string.no).equals(String.valueOf(text.getText())) && text.isShown()) {
                text.performClick();
            }
        }
        return StartHarness.open(shadowOf(form).getNextStartedActivityForResult().intent);
    }

    /** Taps the form's OK button; the agreement dialog opens. */
    private static Dialog submit(LineAtRegisterAccountActivity form) throws Exception {
        form.findViewById(R.id.lineat_registeraccount_okbtn).performClick();
        StartHarness.settle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Robolectric's showDialog(id) calls the 2-argument onPrepareDialog, not the form's 3-argument
        // one that attaches these (Android calls the 3-argument one).
        ((SignupAgreementDialog) agreement).setListener(form);
        agreement.setOnDismissListener(form);
        return agreement;
    }

    /** Ticks both agreement boxes and taps Confirm. */
    private static void confirm(Dialog agreement) {
        for (int id : new int[] {R.id.cb_signup_dialog_first, R.id.cb_signup_dialog_second}) {
            agreement.findViewById(id).performClick();
        }
        TextView confirm = (TextView) agreement.findViewById(R.id.btn_signup_dialog_confirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
    }

    private static void pickFirst(Activity form, ListView rows, int row) throws Exception {
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        Activity list = StartHarness.open(started.intent);
        ListView items = (ListView) list.findViewById(R.id.lineat_registration_businesslist_item_listview);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        shadowOf(form).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        StartHarness.settle();
    }

    /** The next activity the app starts, waiting up to 30 s (a busy machine), or null. */
    private static Intent waitForStart() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            StartHarness.settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** The intent the app starts an activity of this type with within about 20 s, or null. */
    private static Intent started(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            StartHarness.settle();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        return null;
    }

    private static Activity last(List<Activity> opened, Class<?> type) {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (type.isInstance(opened.get(i))) {
                return opened.get(i);
            }
        }
        throw new AssertionError(type + " not opened: " + opened);
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
