package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.obs.ObsStandInServer;

/** The app's image manager downloads an image from the object server and decodes it; a missing one takes the error path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadTest {
    private final ObsStandInServer server = new ObsStandInServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void decodesServedImageAndReportsMissingOne() throws Exception {
        // The device: a mounted card with free space for the image file cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        server.start(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.putObject("good", png.toByteArray());
        CommonImageManager manager = new CommonImageManager(RuntimeEnvironment.getApplication());

        ImageView good = new ImageView(RuntimeEnvironment.getApplication());
        assertEquals(Boolean.TRUE, load(manager, good, "good"));
        Bitmap bitmap = ((ImageDrawable) good.getDrawable()).getBitmap();
        assertEquals(12, bitmap.getWidth());
        assertEquals(9, bitmap.getHeight());

        assertEquals(Boolean.FALSE, load(manager, new ImageView(RuntimeEnvironment.getApplication()), "missing"));
        server.putObject("broken", "not an image".getBytes());
        assertEquals(Boolean.FALSE, load(manager, new ImageView(RuntimeEnvironment.getApplication()), "broken"));
    }

    private Boolean load(CommonImageManager manager, ImageView view, String key) throws InterruptedException {
        final String url = "http://" + server.getHost() + "/os/m/" + key;
        final Boolean[] result = new Boolean[1];
        manager.displayImage(view, new ImageSource() {
            @Override public String getCacheKey() { return url; }
        }, new LoadListener() {
            @Override public void onSuccess(DrawableFactory f, ImageDrawable d) { }
            @Override public void onError(DrawableFactory f, ImageDrawable d, Exception e) { result[0] = false; }
            // A view's own listener hears a fresh bitmap as onCompleted, as the app's listeners take it.
            @Override public void onCompleted(DrawableFactory f, ImageDrawable d, boolean loaded) { result[0] = true; }
            @Override public void onStart(DrawableFactory f, ImageDrawable d) { }
        });
        for (long deadline = System.nanoTime() + 60_000_000_000L; result[0] == null && System.nanoTime() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void decodesServedImageWithoutCard() throws Exception {
        // No card: the download is streamed and decoded without a cache file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        server.start(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.putObject("nocard", png.toByteArray());
        CommonImageManager manager = new CommonImageManager(RuntimeEnvironment.getApplication());
        // Three streamed loads through one client: each must give its connection back.
        for (int i = 0; i < 3; i++) {
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            assertEquals(Boolean.TRUE, load(manager, view, "nocard?" + i));
            assertEquals(5, ((ImageDrawable) view.getDrawable()).getBitmap().getWidth());
        }
    }
}
