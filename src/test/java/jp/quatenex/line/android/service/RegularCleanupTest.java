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

import unnamed.GeneralKey;
import unnamed.GeneralKeyValueStore;
import unnamed.StartupTasks;
import unnamed.TimelineCacheDirs;

/** The regular clean-up started with the app: on screen-off, once its day is over, it clears the old timeline cache. */
@RunWith(RobolectricTestRunner.class)
public class RegularCleanupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's start (the manager is a process singleton; an earlier test's one listens on an earlier application). */
    private static void startApp() throws Exception {
        Field instance = RegularEventManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StartupTasks.run();
    }

    private File cacheFile(String name, long ageMillis) throws Exception {
        File file = new File(TimelineCacheDirs.getCacheDir(app), name);
        file.createNewFile();
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }

    private void screenOff(File old) throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        for (long deadline = System.nanoTime() + 60_000_000_000L; old.exists() && System.nanoTime() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The clean-up came due before this start (its stored time is past; the new start counts a full day): the first screen-off runs it. */
    @Test
    public void screenOffWhenDueRemovesOnlyOldTimelineFiles() throws Exception {
        GeneralKeyValueStore.setLong(GeneralKey.GC_TIME_OF_OBJECT_SERIALIZE_OLD, System.currentTimeMillis() - 2 * 86400000L);
        GcTask.GC_OBJECT_SERIALIZE_OLD.nextRunTime = System.currentTimeMillis() + TimelineCacheDirs.getIntervalMillis();
        startApp();
        File old = cacheFile("old", 3 * 86400000L);
        File fresh = cacheFile("fresh", 0);

        screenOff(old);

        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertTrue(GcTask.GC_OBJECT_SERIALIZE_OLD.nextRunTime > System.currentTimeMillis() + 86000000L);
    }
}
