package jp.quatenex.line.android.service.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A notice-center push from GCM becomes a notification showing its text. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    @Test
    public void noticeCenterPushIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("k", "NE").putExtra("m", "Spring sale today").putExtra("w", "notice").putExtra("i", "m-1");
        new C2DMReceiver().onReceive(app, push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (long deadline = System.nanoTime() + 60_000_000_000L; shown.isEmpty() && System.nanoTime() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(manager).getAllNotifications();
        }

        assertEquals(1, shown.size());
        assertEquals("Spring sale today", shadowOf(shown.get(0)).getContentText().toString());
    }
}
