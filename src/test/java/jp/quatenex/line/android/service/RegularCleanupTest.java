package jp.quatenex.line.android.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StartupTasks;
import unnamed.TimelineCacheDirs;

/** The regular clean-up started with the app: on screen-off, once its day is over, it clears the old timeline cache. */
@RunWith(RobolectricTestRunner.class)
public class RegularCleanupTest {

    @Test
    public void screenOffWhenDueRemovesOnlyOldTimelineFiles() throws Exception {
        // The manager is a process singleton; an earlier test's one listens on an earlier application.
        Field instance = RegularEventManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StartupTasks.run();

        Application app = RuntimeEnvironment.getApplication();
        File dir = TimelineCacheDirs.getCacheDir(app);
        File old = new File(dir, "old");
        old.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 2 * 86400000L);
        File fresh = new File(dir, "fresh");
        fresh.createNewFile();
        GcTask.GC_OBJECT_SERIALIZE_OLD.nextRunTime = System.currentTimeMillis() - 1;

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        for (int i = 0; i < 60 && old.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertTrue(GcTask.GC_OBJECT_SERIALIZE_OLD.nextRunTime > System.currentTimeMillis() + 86000000L);
    }
}
