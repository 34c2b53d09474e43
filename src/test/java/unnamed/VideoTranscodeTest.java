package unnamed;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import jp.quatenex.line.android.service.transcoding.VideoTranscodingAccessor;
import jp.quatenex.line.android.service.transcoding.VideoTranscodingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video sent from chat is transcoded by the bound transcoding service (native launcher stand-in from stubs/native). */
@RunWith(RobolectricTestRunner.class)
public class VideoTranscodeTest {
    @Test
    public void uploaderTranscodesThroughService() throws Exception {
        File lib = new File("target/media-native");
        Process build = new ProcessBuilder("sh", "stubs/native/build.sh", lib.getPath()).inheritIO().start();
        assertEquals("the launcher stand-in builds", 0, build.waitFor());
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        Intent bind = new Intent(app, VideoTranscodingService.class).setAction(VideoTranscodingAccessor.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoTranscodingService.class),
                Robolectric.buildService(VideoTranscodingService.class, bind).create().get().onBind(bind));

        byte[] video = new byte[200000];
        new Random(1).nextBytes(video);
        File in = new File(app.getCacheDir(), "in.mp4");
        Files.write(in.toPath(), video);
        File out = new File(app.getCacheDir(), "out.mp4");
        final int[] progress = new int[1];
        MediaUploader uploader = new MediaUploader(app, "http://127.0.0.1/") {
            @Override protected void onProgress(ProgressInfo info) { progress[0]++; }
        };
        CountDownLatch latch = new CountDownLatch(1);
        TranscodingCallback callback = new TranscodingCallback(uploader, latch);
        VideoTranscodingService.bind(app, new TranscodingServiceConnection(in.getPath(), out.getPath(), latch, callback));
        for (long deadline = System.nanoTime() + 60_000_000_000L; latch.getCount() > 0 && System.nanoTime() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(callback.succeeded);
        assertTrue(progress[0] > 0);
        assertArrayEquals(video, Files.readAllBytes(out.toPath()));
    }

    /** The waiting upload wakes as soon as the latch is released, so a successful finish must already read as success then. */
    @Test
    public void successIsSetWhenTheWaiterWakes() {
        final TranscodingCallback[] callback = new TranscodingCallback[1];
        final boolean[] seenByWaiter = new boolean[1];
        CountDownLatch latch = new CountDownLatch(1) {
            @Override public void countDown() { super.countDown(); seenByWaiter[0] = callback[0].succeeded; }
        };
        callback[0] = new TranscodingCallback(null, latch);
        callback[0].onFinished(true);
        assertTrue(seenByWaiter[0]);
    }
}
