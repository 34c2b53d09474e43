package com.linecorp.lineat.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.bo.account.impl.LineAtAccountContextService;
import com.linecorp.lineat.android.service.LineAtTrackingService;
import jp.quatenex.line.android.service.buddy.BuddyServiceImpl;
import jp.quatenex.line.android.service.ReceiveExternalCheckService;
import jp.quatenex.line.android.service.obs.OBSServiceImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubs.cms.CmsServerStub;
import stubs.server.TalkServerStub;
import unnamed.AppContext;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ServerConfig;
import unnamed.SettingKey;

/**
 * Starts the stand-in talk server, points the app's server setting at it, runs the launcher and
 * follows the activities it starts to the screen it ends on.
 */
final class StartHarness {
    static final String KNOWN_EMAIL = "owner@example.com";
    static final String KNOWN_PASSWORD = "secret";
    static final String KNOWN_MID = "u0123456789abcdef";

    /** The server settings as the app's config sets them; a test may point one at a stand-in it stops. */
    private static final String[] SERVERS = {ServerConfig.getServerHost(), ServerConfig.getServerName(), ServerConfig.getProxyHost(), ServerConfig.getProxyAddress()};

    final TalkServerStub server = new TalkServerStub();
    final CmsServerStub cms = new CmsServerStub();

    StartHarness() throws Exception {
        server.addAccount(KNOWN_EMAIL, KNOWN_PASSWORD, KNOWN_MID);
        // The app's start work (and any work an earlier test left) ends before its state is reset.
        quiesce();
        // The app's settings outlive a test in this JVM: each path starts as a new install.
        forgetSession();
        // The media provider keeps its roots (an earlier test's files dir) for the JVM: they would refuse this test's files.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The talk operations' registries key an earlier test's unanswered sends by local ids that this test's data hands out again.
        for (Class<?> registry : Arrays.asList(unnamed.PendingOperationRegistry.class, unnamed.TaskLatchRegistry.class)) {
            java.lang.reflect.Field instance = registry.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The shake screens' manager is one a process: an earlier test's location fix and screens would stay in it.
        java.lang.reflect.Field shake = jp.quatenex.line.android.activity.shake.ShakeSearchManager.class.getDeclaredField("instance");
        shake.setAccessible(true);
        if (shake.get(null) != null) {
            ((jp.quatenex.line.android.activity.shake.ShakeSearchManager) shake.get(null)).stop();
            shake.set(null, null);
        }
        // The sticker list's listeners of earlier tests' screens (never paused here) would reload their lists, cancelling this test's load.
        java.lang.reflect.Field listeners = unnamed.RefreshService.class.getDeclaredField("downloadListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(unnamed.RefreshService.getInstance())).clear();
        // The app's open databases too: each test has its own data directory. The app's start work
        // may open one while they are deleted, leaving it on a deleted file: then they go again.
        RuntimeEnvironment.getApplication().getDatabasePath("dummy").getParentFile().mkdirs();
        // The home database's helper (privacy groups) would keep an earlier test's open database for the JVM.
        java.lang.reflect.Field home = unnamed.MyHomeDatabaseHelper.class.getDeclaredField("instance");
        home.setAccessible(true);
        if (home.get(null) != null) {
            ((unnamed.MyHomeDatabaseHelper) home.get(null)).close();
            home.set(null, null);
        }
        do {
            DatabaseManager.getInstance().deleteAllDatabases();
        } while (!new File(DatabaseManager.getDatabase(DbType.COMMON_MAIN).getPath()).exists());
        // The app settings' memory cache (sound, pop-up type, ...) outlives the databases too.
        AppContext.getAppSettings().clear();
        // The system hands a bound service's binder to the caller (of a service the manifest declares); Robolectric leaves that to the test.
        for (Class<? extends Service> type : Arrays.asList(LineAtAccountContextService.class, BuddyServiceImpl.class, OBSServiceImpl.class, LineAtTrackingService.class)) {
            Intent bind = new Intent(RuntimeEnvironment.getApplication(), type);
            if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0) != null) {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                        bind, bind.getComponent(), Robolectric.setupService(type).onBind(bind));
            }
        }
        String talk = server.start();
        System.setProperty("TALK_SERVER_HOST", talk);
        System.setProperty("TALK_SERVER_PROTOCOL", "http");
        System.setProperty("PUBLIC_LINE_CMS_SERVER_HOST", cms.start());
        cms.setAuthServer(talk);
        cms.setFriendCounter(mid -> server.friendsOf(mid).size());
    }

    /** A session stored by an earlier sign-in: the token, the synced account list and the selected account. */
    void storeSession() throws Exception {
        String token = server.issueSession(KNOWN_EMAIL);
        cms.addToken(token, KNOWN_MID);
        cms.addAccount(KNOWN_MID, KNOWN_MID, "Shop");
        AppContext.getSettingsStore().putString(SettingKey.CMS_ACCESS_TOKEN, token);
        AppContext.getAccountService().syncAccountList().await();
        AppContext.getSettingsStore().putString(SettingKey.LAST_SELECTED_MID, KNOWN_MID);
        // On a device the session is stored before the process starts: the account service builds its
        // provider again, as the app's start does, now that the session is there; the app's own
        // start work has finished by now.
        ResultLatch started = new ResultLatch();
        started.markReady();
        AppContext.getAccountService().initProvider(started);
    }

    /** Runs the launcher and returns every activity it led to, the last one on top. */
    List<Activity> launch() throws InterruptedException {
        List<Activity> opened = new ArrayList<>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LineAtLaunchActivity.class);
        opened.add(Robolectric.buildActivity(LineAtLaunchActivity.class, main).setup().get());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            settle();
            Intent next = app.getNextStartedActivity();
            if (next == null) {
                if (opened.size() > 1) {
                    // A screen's start work (a check with the server) may open the next one.
                    quiesce();
                    next = app.getNextStartedActivity();
                    if (next == null) {
                        break;
                    }
                } else {
                    Thread.sleep(100);
                    continue;
                }
            }
            opened.add(open(next));
        }
        return opened;
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The screen gets its own copy of the intent, unmarshalled as Android hands it over, not the caller's objects.
            android.os.Parcel parcel = android.os.Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            return Robolectric.buildActivity(type, copy).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen started, once a started share check service (which opens the chat picker) has run. */
    static Intent nextStartedActivity() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent service; (service = app.getNextStartedService()) != null; ) {
            if (service.getComponent() != null && ReceiveExternalCheckService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(ReceiveExternalCheckService.class, service).create().startCommand(0, 1);
            }
        }
        return app.getNextStartedActivity();
    }

    /** Lets background work post back and the main looper run what it posted. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits, half a minute at most, for the start's delayed syncs (5 and 10 s after the start) to end. */
    static void awaitDelayedSyncs() throws InterruptedException {
        until(() -> Thread.getAllStackTraces().values().stream().noneMatch(StartHarness::inDelayedSyncs), 30);
    }

    /** Whether a thread's frames are in the start's delayed syncs. */
    private static boolean inDelayedSyncs(StackTraceElement[] frames) {
        return Arrays.stream(frames).anyMatch(frame -> "runDelayedInit".equals(frame.getMethodName()));
    }

    /** Settles until done holds or the seconds have passed (a busy machine is slow); returns whether it holds. */
    static boolean until(java.util.function.BooleanSupplier done, int seconds) throws InterruptedException {
        long deadline = System.nanoTime() + seconds * 1_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                return false;
            }
            settle();
        }
        return true;
    }

    /** The next screen started (by a tap, a dialog or background work), waited for up to a minute; null when none comes. */
    static Intent awaitStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 60);
        return next[0];
    }

    /** A finger's tap at the view's middle, through the window it is in (a screen's or a dialog's), then a settle. */
    static void tap(View view) throws InterruptedException {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        // A finger stays down while frames are drawn, as a real one does, then lifts.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The first view under the root that passes the test (depth first), null when none does. */
    static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row's content that a tap reaches (picture, map): its last shown view that takes taps. */
    static View contentOf(View row) {
        View[] last = new View[1];
        find(row, v -> {
            if (v.hasOnClickListeners() && v.getVisibility() == View.VISIBLE) {
                last[0] = v;
            }
            return false;
        });
        return last[0];
    }

    /** Taps the chat named so in a new chat list; returns the room's intent that the tap started. */
    static Intent tapChatInList(String name) {
        android.widget.ListView list = (android.widget.ListView) ((ViewGroup) Robolectric.buildActivity(jp.quatenex.line.android.activity.chatlist.ChatListActivity.class)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (visibleTexts(row).contains(name)) {
                list.performItemClick(row, i, i);
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Taps the item of the chat room's header menu (opened by the header's right button). */
    static void tapRoomMenu(Activity room, jp.quatenex.line.android.activity.chathistory.MenuItemType type) {
        room.findViewById(R.id.header_right_button).performClick();
        android.widget.GridView grid = (android.widget.GridView) room.findViewById(R.id.chathistory_menu_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((jp.quatenex.line.android.activity.chathistory.ChatMenuItem) grid.getAdapter().getItem(i)).type == type) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError(type + " is not in the room's menu");
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the view with the native graphics into a PNG file. */
    static void writePng(View view, File file) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Settles until no thread runs (or waits to lock) the app's code, for half a minute at most: the work started so far has posted its results. */
    static void quiesce() throws InterruptedException {
        until(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
                && t.getKey().getState() != Thread.State.WAITING && t.getKey().getState() != Thread.State.TIMED_WAITING
                && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().matches("(com\\.linecorp|jp\\.quatenex|unnamed)\\..*"))), 30);
        settle();
    }

    /** Waits for the test's background work, then stops the servers and puts back what the test changed. */
    void stop() {
        try {
            quiesce();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop();
        cms.stop();
        if (profileStorage != null) {
            profileStorage.stop(0);
            try {
                unnamed.ServerManagerHolder.getInstance().clearCache();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Each start's delayed syncs (5 and 10 s later) outlive the test: woken now, they fail on the stopped
        // servers instead of reaching the next test's, whose refusal of them would drop that test's session.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            boolean sleeping = false;
            for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                if (inDelayedSyncs(thread.getValue())) {
                    thread.getKey().interrupt();
                    sleeping = true;
                }
            }
            if (!sleeping) {
                break;
            }
            LockSupport.parkNanos(20_000_000L);
        }
        // The next test's application starts without this session, with the app's servers.
        forgetSession();
        ServerConfig.setServer(SERVERS[0], SERVERS[1]);
        ServerConfig.setProxyHost(SERVERS[2]);
        ServerConfig.setProxyAddress(SERVERS[3]);
    }

    /** The room's attach button, then the attach menu's item of the given type. */
    static void tapAttachItem(Activity room, jp.quatenex.line.android.activity.chathistory.AttachItemType type) {
        room.findViewById(R.id.left_button_029e).performClick();
        android.widget.GridView grid = (android.widget.GridView) room.findViewById(R.id.chatattach_grid);
        int position = 0;
        while (grid.getAdapter().getItem(position) != type) {
            position++;
        }
        grid.performItemClick(null, position, 0);
    }

    /** The talk host an object storage started by startObjectStorage stands in for. */
    private String talkHost;

    /**
     * The object storage at the talk host as a message's upload reaches it: the stand-in over plain http on mobile data,
     * this test's talk server doing its part of an upload. The storage token the app keeps for an hour outlives a test
     * in this JVM: this test's talk server issues its own.
     */
    stubs.obs.ObsStandInServer startObjectStorage(android.content.Context screen) throws Exception {
        stubs.obs.ObsStandInServer obs = new stubs.obs.ObsStandInServer();
        obs.start(0);
        obs.setUploadListener(server::contentUploaded);
        talkHost = ServerConfig.getServerHost();
        ServerConfig.setServer(obs.getHost(), ServerConfig.getServerName());
        System.setProperty("TALK_SERVER_PROTOCOL_SSL", "http");
        unnamed.ServerManagerHolder.getInstance().saveConfig("{\"settings\":{\"useHttpsOnMobile\":false}}", "test", System.currentTimeMillis());
        unnamed.ServerManagerHolder.getInstance().applyConfig();
        shadowOf((android.net.ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        unnamed.TokenManager.getInstance().clearToken();
        return obs;
    }

    /** Stops the object storage and puts the talk host and its settings back. */
    void stopObjectStorage(stubs.obs.ObsStandInServer obs) throws Exception {
        ServerConfig.setServer(talkHost, ServerConfig.getServerName());
        System.clearProperty("TALK_SERVER_PROTOCOL_SSL");
        unnamed.ServerManagerHolder.getInstance().clearCache();
        obs.stop();
    }

    /** The https object storage that startProfileStorage started, stopped with the servers. */
    private com.sun.net.httpserver.HttpsServer profileStorage;

    /**
     * The object storage profile pictures are fetched from: https at the proxy host, as the app builds their address
     * (the talk server's connection info names none); here the loopback https server over the stand-in.
     */
    stubs.obs.ObsStandInServer startProfileStorage() throws Exception {
        stubs.obs.ObsStandInServer obs = new stubs.obs.ObsStandInServer();
        profileStorage = com.sun.net.httpserver.HttpsServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        profileStorage.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(MediaJobsTest.loopbackTls()));
        profileStorage.createContext("/", obs);
        profileStorage.start();
        ServerConfig.setProxyHost(profileStorage.getAddress().getHostString() + ":" + profileStorage.getAddress().getPort());
        // The app started before this test's talk stand-in: its start's fetch of the connection info goes again.
        unnamed.ServerManagerHolder.getInstance().refresh();
        until(() -> unnamed.ServerManagerHolder.getInstance().getServerInfo() != null, 30);
        return obs;
    }

    /**
     * The user's own device (signed in as email) sets the user's profile picture, a square of the colour: the picture goes
     * to the object storage (under the mid, which /os/p/mid reads), then its new status (PICTURE) to the talk server.
     * Returns the talk server's answer status.
     */
    int setPictureFromDevice(String email, String mid, stubs.obs.ObsStandInServer storage, int colour) throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        storage.putObject(mid, png.toByteArray());
        return updateProfileFromDevice(email, "PICTURE", "p" + System.nanoTime());
    }

    /** The user's own device (signed in as email) changes one attribute of the user's profile; the talk server's answer status. */
    int updateProfileFromDevice(String email, String attribute, String value) throws Exception {
        java.net.HttpURLConnection call = (java.net.HttpURLConnection) new java.net.URL("http://" + System.getProperty("TALK_SERVER_HOST")
                + "/api/talk/updateProfileAttribute").openConnection();
        call.setRequestProperty("X-Line-Access", server.issueSession(email));
        call.setDoOutput(true);
        call.getOutputStream().write(new org.json.JSONObject().put("attribute", attribute).put("value", value).toString().getBytes("UTF-8"));
        return call.getResponseCode();
    }

    /** The colour the view draws at its middle (0 while it is not laid out). */
    static int colourShown(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return 0;
        }
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Whether the view draws the colour at its middle, each channel within a few steps (a picture kept as a JPEG shifts it a little). */
    static boolean showsColour(View view, int colour) {
        int shown = colourShown(view);
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((shown >>> shift & 0xff) - (colour >>> shift & 0xff)) > 6) {
                return false;
            }
        }
        return true;
    }

    private static void forgetSession() {
        for (SettingKey key : new SettingKey[] {SettingKey.MID, SettingKey.CMS_ACCESS_TOKEN, SettingKey.LAST_SELECTED_MID}) {
            AppContext.getSettingsStore().remove(key);
        }
    }
}
