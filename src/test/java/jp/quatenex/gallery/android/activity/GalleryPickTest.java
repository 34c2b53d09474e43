package jp.quatenex.gallery.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.activity.write.GalleryHelperForWriting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The timeline writer opens the gallery; one photo picked comes back as its media store Uri. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {
    /** The device media store: one row per image file made by the test. */
    public static class MediaStoreProvider extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            c.addRow(new Object[] {7L, path});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void writerPicksOnePhoto() throws Exception {
        Activity writer = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(writer.getCacheDir(), "a.jpg");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        MediaStoreProvider.path = image.getPath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        new GalleryHelperForWriting(writer).startLineGallery(false, 100, 100);
        Intent open = shadowOf(writer).getNextStartedActivityForResult().intent;
        assertEquals(LineGalleryActivity.class.getName(), open.getComponent().getClassName());
        LineGalleryActivity gallery = Robolectric.buildActivity(LineGalleryActivity.class, open).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 7L);
        for (int i = 0; i < 100 && !gallery.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Uri.parse("content://media/external/images/media/7"),
                LineGalleryActivity.getSelectedUris(shadowOf(gallery).getResultIntent()).get(0));
    }
}
