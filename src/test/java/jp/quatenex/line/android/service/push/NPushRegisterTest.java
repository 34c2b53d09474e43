package jp.quatenex.line.android.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.List;

import jp.quatenex.android.npush.network.NPushConnectedData;
import jp.quatenex.android.npush.network.NPushNetworkConfig;
import jp.quatenex.android.npush.network.NPushNetworkController;
import jp.quatenex.android.npush.service.NPushService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.npush.NPushServerStub;
import unnamed.NotificationToken;

/** On boot the app registers for push: NPush gets a token from the push server, and that server's push is shown; a lost network closes the link and sets a reconnect. */
@RunWith(RobolectricTestRunner.class)
public class NPushRegisterTest {

    @Test
    public void bootRegistersWithNPushAndShowsItsPush() throws Exception {
        NPushServerStub server = new NPushServerStub();
        System.setProperty("NPUSH_LOOKUP_SERVER", server.start());
        NPushNetworkConfig.lookupServerAddress = null;
        NPushNetworkConfig.nPushServerAddress = null;
        NPushConnectedData.getInstance().setLookup(false);
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        for (long deadline = System.nanoTime() + 60_000_000_000L; PushPreferences.getToken(NotificationToken.NHN_NNI) == null && System.nanoTime() < deadline; ) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.getComponent() != null && NPushService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(NPushService.class, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(server.tokenOf("lineat", pkg));
        assertEquals(server.tokenOf("lineat", pkg), PushPreferences.getToken(NotificationToken.NHN_NNI));

        assertTrue(server.push("lineat", pkg, new JSONObject().put("k", "NE").put("m", "Coupon inside").put("i", "n-1").toString()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (long deadline = System.nanoTime() + 60_000_000_000L; shown.isEmpty() && System.nanoTime() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, shown.size());
        assertEquals("Coupon inside", shadowOf(shown.get(0)).getContentText().toString());

        // The network drops: the push link is closed and a reconnect is set 10 s later.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm retry = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(NPushService.class.getName(), shadowOf(retry.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(3, NPushNetworkController.getInstance().getCurrentNetworkStatus());
        server.stop();
    }
}
