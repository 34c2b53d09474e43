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
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.activity.write.GalleryHelperForWriting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The timeline writer opens the gallery, narrows it to one folder; one photo picked comes back as its media store Uri. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {
    /** The device media store: one row per image file made by the test. */
    public static class MediaStoreProvider extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Two images in two folders (bucket 3 "Camera", bucket 4 "Download"); a bucket selection keeps its own.
            Object[][] rows = {{7L, path, 3L, "Camera"}, {8L, path, 4L, "Download"}};
            java.util.List<String> columns = java.util.Arrays.asList("_id", "_data", "bucket_id", "bucket_display_name");
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) {
                if (args != null && !args[0].equals(row[2].toString())) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row[columns.indexOf(projection[i])];
                c.addRow(values);
            }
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
        assertEquals(2, grid.getAdapter().getCount());
        gallery.onClickFolder(null);
        Intent pickFolder = shadowOf(gallery).getNextStartedActivityForResult().intent;
        FolderActivity folders = Robolectric.buildActivity(FolderActivity.class, pickFolder).setup().get();
        ListView list = (ListView) folders.findViewById(R.id.gallery_folder_list);
        assertEquals("Camera", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        shadowOf(gallery).receiveResult(pickFolder, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 7L);
        waitFor(gallery::isFinishing);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Uri.parse("content://media/external/images/media/7"),
                LineGalleryActivity.getSelectedUris(shadowOf(gallery).getResultIntent()).get(0));
    }

    /** The writer's camera photo goes through the photo detail screen, is turned there and comes back attached. */
    @Test
    public void writerTakesPhotoThroughDetail() throws Exception {
        Activity writer = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryHelperForWriting helper = new GalleryHelperForWriting(writer);
        helper.startTakingPhoto2();
        Intent camera = shadowOf(writer).getNextStartedActivityForResult().intent;
        FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        assertTrue(helper.onActivityResult(1025, Activity.RESULT_OK, null).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        Intent open = shadowOf(writer).getNextStartedActivityForResult().intent;
        assertEquals(PhotoDetailActivity.class.getName(), open.getComponent().getClassName());
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, open).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The edit: a quarter turn, written into the attached copy's orientation.
        detail.onClickRotate(null);
        shadowOf(Looper.getMainLooper()).idle();
        detail.onClickAttach(null);
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Uri attached = (Uri) helper.onActivityResult(24801, Activity.RESULT_OK, shadowOf(detail).getResultIntent()).get(0);
        assertEquals(android.media.ExifInterface.ORIENTATION_ROTATE_90,
                new android.media.ExifInterface(attached.getPath()).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 0));
    }

    /** A grey 8x6 JPEG that the media store stand-in lists as each photo. */
    private static void greyPhotoInMediaStore(Activity writer) throws Exception {
        File image = new File(writer.getCacheDir(), "grey.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap grey = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            grey.eraseColor(0xff808080);
            grey.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        MediaStoreProvider.path = image.getPath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The timeline's photo post opens the gallery; a tap on a thumbnail opens its photo detail, the vintage filter picked there is in the photo handed back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappedPhotoIsFilteredInDetail() throws Exception {
        Activity writer = Robolectric.buildActivity(Activity.class).setup().get();
        greyPhotoInMediaStore(writer);

        // As the timeline's photo post button does: the gallery with multiple selection.
        new GalleryHelperForWriting(writer).startLineGallery(true, 20, 0);
        LineGalleryActivity gallery = Robolectric.buildActivity(LineGalleryActivity.class, shadowOf(writer).getNextStartedActivityForResult().intent).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 7L);
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(gallery).getNextStartedActivityForResult();
        assertTrue(open != null && PhotoDetailActivity.class.getName().equals(open.intent.getComponent().getClassName()) && open.requestCode == 1001);
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, open.intent).setup().get();
        pickVintage(detail);
        detail.findViewById(R.id.btn_action_layout).performClick();
        waitFor(detail::isFinishing);
        shadowOf(gallery).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Uri sent = LineGalleryActivity.getSelectedUris(shadowOf(gallery).getResultIntent()).get(0);
        int pixel = android.graphics.BitmapFactory.decodeFile(sent.getPath()).getPixel(3, 3);
        assertTrue(android.graphics.Color.red(pixel) > android.graphics.Color.blue(pixel) + 40);
    }

    /**
     * A filter picked in one visit to the gallery, whose photo is then unticked and the gallery left with back, is not on that
     * photo when the next visit ticks it by its corner box; a photo tapped there opens the detail on itself and takes the filter.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filterLandsOnTappedPhotoOfItsVisit() throws Exception {
        Activity writer = Robolectric.buildActivity(Activity.class).setup().get();
        greyPhotoInMediaStore(writer);
        GalleryHelperForWriting helper = new GalleryHelperForWriting(writer);

        // First visit: photo 7 tapped, vintage picked in its detail, back to the gallery, its tick taken off, back to the writer.
        helper.startLineGallery(true, 20, 0);
        LineGalleryActivity gallery = Robolectric.buildActivity(LineGalleryActivity.class, shadowOf(writer).getNextStartedActivityForResult().intent).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 7L);
        Intent open = shadowOf(gallery).getNextStartedActivityForResult().intent;
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, open).setup().get();
        pickVintage(detail);
        detail.onBackPressed();
        shadowOf(gallery).receiveResult(open, shadowOf(detail).getResultCode(), null);
        grid.getAdapter().getView(0, null, grid).findViewById(unnamed.IdResources.image_select).performClick();
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());

        // Second visit: photo 7 ticked by its corner box, photo 8 tapped; vintage picked in the detail, attached.
        helper.startLineGallery(true, 20, 0);
        gallery = Robolectric.buildActivity(LineGalleryActivity.class, shadowOf(writer).getNextStartedActivityForResult().intent).setup().get();
        grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(unnamed.IdResources.image_select).performClick();
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 8L);
        open = shadowOf(gallery).getNextStartedActivityForResult().intent;
        detail = Robolectric.buildActivity(PhotoDetailActivity.class, open).setup().get();
        pickVintage(detail);
        detail.findViewById(R.id.btn_action_layout).performClick();
        waitFor(detail::isFinishing);
        shadowOf(gallery).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        java.util.List<Uri> sent = LineGalleryActivity.getSelectedUris(shadowOf(gallery).getResultIntent());
        assertEquals("photo 7 handed on as it is", Uri.parse("content://media/external/images/media/7"), sent.get(0));
        int pixel = android.graphics.BitmapFactory.decodeFile(sent.get(1).getPath()).getPixel(3, 3);
        assertTrue("photo 8 handed on through vintage", android.graphics.Color.red(pixel) > android.graphics.Color.blue(pixel) + 40);
    }

    /** Picks the photo detail's vintage filter (the third of its list) once the list shows. */
    private static void pickVintage(PhotoDetailActivity detail) throws InterruptedException {
        android.view.ViewGroup filters = (android.view.ViewGroup) detail.findViewById(unnamed.IdResources.filter_list);
        waitFor(() -> filters.getVisibility() == android.view.View.VISIBLE && filters.getChildCount() > 2);
        assertEquals(detail.getString(R.string.gallery_filter_vintage), ((android.widget.TextView) filters.getChildAt(2)).getText().toString());
        filters.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and background work until done holds, up to a minute. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean() && System.nanoTime() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
