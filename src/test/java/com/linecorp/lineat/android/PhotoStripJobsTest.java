package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.gallery.android.activity.GalleryPickTest;
import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.line.android.R;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;
import jp.quatenex.myhome.android.activity.write.PostWriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Two photos picked from the media store join the write screen's strip; a drag puts the second first, and the order stays. */
@RunWith(RobolectricTestRunner.class)
public class PhotoStripJobsTest {
    /** The device media store: photo 1 is 30 pixels wide, photo 2 is 50; a photo's own Uri reads its row (the columns asked: _id, _data) and opens its file. */
    public static class TwoPhotos extends GalleryPickTest.MediaStoreProvider {
        int count() {
            return 2;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int id = 1; id <= count(); id++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = "_id".equals(projection[i]) ? id : photo(id);
                if (uri.getLastPathSegment().matches("media|" + id)) c.addRow(row);
            }
            return c;
        }
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(new File(photo(Integer.parseInt(uri.getLastPathSegment()))), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** The same with photo 3, 70 pixels wide. */
    public static class ThreePhotos extends TwoPhotos {
        @Override int count() {
            return 3;
        }
    }

    static String photo(int id) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "strip" + id + ".jpg").getPath();
    }

    @Test
    public void pickedPhotosReorderByDrag() throws Exception {
        StartHarness harness = new StartHarness();
        harness.storeSession();
        try {
            List<Activity> opened = harness.launch();
            PostWriteActivity.start(opened.get(opened.size() - 1), null);
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
            Intent writeIntent = StartHarness.awaitStarted();
            ActivityController<PostWriteActivity> controller = Robolectric.buildActivity(PostWriteActivity.class, writeIntent).setup();
            PostWriteActivity write = controller.get();
            OrderableHorizontalScrollView strip = pickTwo(write);
            assertEquals("[30, 50]", widths(strip));

            // A long press on the first photo, then the finger moves onto the second and lifts; a press that a busy
            // machine loses (nothing moves) is made again, as a user would.
            View first = strip.getItemAt(0).findViewById(R.id.img_frame);
            View second = strip.getItemAt(1).findViewById(R.id.img_frame);
            for (int tries = 0; tries < 3 && !"[50, 30]".equals(widths(strip)); tries++) {
                touch(write, MotionEvent.ACTION_DOWN, first);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                touch(write, MotionEvent.ACTION_MOVE, second);
                touch(write, MotionEvent.ACTION_MOVE, second);
                touch(write, MotionEvent.ACTION_UP, second);
                StartHarness.until(() -> "[50, 30]".equals(widths(strip)), 5);
            }
            assertEquals("[50, 30]", widths(strip));

            // The screen made again (rotation) keeps the order.
            Bundle saved = new Bundle();
            controller.saveInstanceState(saved);
            PostWriteActivity again = Robolectric.buildActivity(PostWriteActivity.class, writeIntent).setup(saved).get();
            assertEquals("[50, 30]", widths((OrderableHorizontalScrollView) again.findViewById(R.id.attachment_scroll_view)));
        } finally {
            harness.stop();
        }
    }

    /** Alice's room: a camera shot sent with the vintage filter, then a second shot sent as it is; the storage gets the second grey, not vintage. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void secondCameraShotHasNoFilterOfTheFirst() throws Exception {
        inAlicesRoom((harness, room, obs) -> {
            shootAndSend(room, true);
            StartHarness.until(() -> harness.server.textsTo("u1").size() == 1 && obs.getObject(harness.server.textsTo("u1").get(0)) != null, 60);
            shootAndSend(room, false);
            StartHarness.until(() -> harness.server.textsTo("u1").size() == 2 && obs.getObject(harness.server.textsTo("u1").get(1)) != null, 60);
            assertTrue(vintage(obs.getObject(harness.server.textsTo("u1").get(0))));
            assertEquals(false, vintage(obs.getObject(harness.server.textsTo("u1").get(1))));
        });
    }

    /** Alice's room: a camera shot given the vintage filter and left with back (nothing goes), then a second shot sent as it is; the storage gets it grey, not vintage. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraShotLeftWithBackLeavesNoFilterForTheNext() throws Exception {
        inAlicesRoom((harness, room, obs) -> {
            ActivityController<jp.quatenex.gallery.android.activity.PhotoDetailActivity> detailController = shoot(room, true);
            Activity detail = detailController.get();
            detail.onBackPressed();
            StartHarness.until(detail::isFinishing, 60);
            shadowOf(room).receiveResult(detailController.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            detailController.pause().stop().destroy();
            StartHarness.settle();
            assertEquals(0, harness.server.textsTo("u1").size());
            shootAndSend(room, false);
            StartHarness.until(() -> harness.server.textsTo("u1").size() == 1 && obs.getObject(harness.server.textsTo("u1").get(0)) != null, 60);
            assertEquals(false, vintage(obs.getObject(harness.server.textsTo("u1").get(0))));
        });
    }

    /** Alice's room: a camera shot given the vintage filter, the phone turned (the detail made again), then sent; the storage gets it vintage. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraShotFilterSurvivesTurningThePhone() throws Exception {
        inAlicesRoom((harness, room, obs) -> {
            ActivityController<jp.quatenex.gallery.android.activity.PhotoDetailActivity> detailController = shoot(room, true);
            RuntimeEnvironment.setQualifiers("+land");
            detailController.configurationChange();
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detailController.get().findViewById(unnamed.IdResources.view_pager);
            StartHarness.until(() -> pager.getAdapter().getCount() == 1, 60);
            send(room, detailController);
            StartHarness.until(() -> harness.server.textsTo("u1").size() == 1 && obs.getObject(harness.server.textsTo("u1").get(0)) != null, 60);
            assertTrue(vintage(obs.getObject(harness.server.textsTo("u1").get(0))));
        });
    }

    /**
     * The write screen's gallery: photos 1 and 2 ticked, 1 tapped; in its detail each of the seven filters, reached by a finger along
     * the filter row, shows on the photo, vintage picked last; the names stand apart a finger high, edit and rotate show a word,
     * the top bar reads page/count and the album count reads on the black; the phone turned there: the detail
     * holds each once; back in the gallery (made again) both stay ticked; 2 tapped and sent: each is handed on once, 1 vintage.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickSurvivesTurningThePhoneInDetail() throws Exception {
        StartHarness harness = new StartHarness();
        harness.storeSession();
        try {
            ActivityController<LineGalleryActivity> gallery = galleryFromWriteScreen(harness, 2);
            GridView grid = (GridView) gallery.get().findViewById(R.id.gallery_grid);
            StartHarness.tap(grid.getChildAt(0).findViewById(unnamed.IdResources.image_select));
            StartHarness.tap(grid.getChildAt(1).findViewById(unnamed.IdResources.image_select));
            ActivityController<PhotoDetailActivity> detail = tapPhoto(gallery, 0);
            ViewGroup filters = (ViewGroup) detail.get().findViewById(unnamed.IdResources.filter_list);
            StartHarness.until(() -> filters.getVisibility() == View.VISIBLE && filters.getChildCount() > 2, 60);
            // Each of the seven filters, reached by a finger along the row, shows on the photo: calm to clear, original, then vintage.
            PhotoDetailActivity firstDetail = detail.get();
            for (int i : new int[] {1, 2, 3, 4, 5, 6, 0, 2}) {
                tapFilter(filters, i);
                int expected = unnamed.FilterRenderer.apply(greyPixel(), unnamed.StillImageFilter.values()[i]).getPixel(0, 0);
                assertTrue("filter " + i + " on the photo", StartHarness.until(() -> near(pagePixel(firstDetail), expected), 60));
            }
            // The names read on the detail's black (at least 4.5:1), and vintage, the picked one, in a colour of its own.
            for (int i = 0; i < 7; i++) {
                int ink = ink(filters.getChildAt(i)), other = ink(filters.getChildAt(i == 0 ? 1 : 0));
                assertTrue("filter " + i + " name drawn " + Integer.toHexString(ink), android.graphics.Color.luminance(ink) >= 0.175f && (i == 2) != (ink == other));
            }
            // Each name stands apart with a finger's height; the bottom bar's edit and rotate buttons each show a word.
            float dp = firstDetail.getResources().getDisplayMetrics().density;
            for (int i = 0; i < 7; i++) {
                View entry = filters.getChildAt(i);
                assertTrue("filter " + i + " at " + entry.getLeft() + ".." + entry.getRight() + ", " + entry.getHeight() + " px high",
                        entry.getHeight() >= 40 * dp && (i == 0 || entry.getLeft() > filters.getChildAt(i - 1).getRight()));
            }
            assertEquals(java.util.Arrays.asList("Edit"), StartHarness.visibleTexts(firstDetail.findViewById(unnamed.IdResources.btn_edit)));
            assertEquals(java.util.Arrays.asList("Rotate"), StartHarness.visibleTexts(firstDetail.findViewById(unnamed.IdResources.btn_rotate)));

            RuntimeEnvironment.setQualifiers("+land");
            detail.configurationChange();
            assertEquals("1/2", pageOfCount(detail.get()));
            detail.get().onBackPressed();
            gallery.recreate();
            shadowOf(gallery.get()).receiveResult(detail.getIntent(), shadowOf(detail.get()).getResultCode(), null);
            GridView again = (GridView) gallery.get().findViewById(R.id.gallery_grid);
            StartHarness.until(() -> again.getChildCount() == 2, 60);
            assertTrue(again.getChildAt(0).findViewById(unnamed.IdResources.image_select).isSelected() && again.getChildAt(1).findViewById(unnamed.IdResources.image_select).isSelected());
            assertTrue(((android.widget.TextView) gallery.get().findViewById(R.id.gallery_done_button)).getText().toString().endsWith(" (2)"));

            detail = tapPhoto(gallery, 1);
            assertEquals("2/2", pageOfCount(detail.get()));
            // The album button's count reads on the black.
            View albumCount = detail.get().findViewById(unnamed.IdResources.btn_album_layout);
            assertEquals("(2)", String.join("", StartHarness.visibleTexts(albumCount)));
            assertTrue("album count drawn " + Integer.toHexString(ink(albumCount)), android.graphics.Color.luminance(ink(albumCount)) >= 0.175f);
            List<Uri> sent = sendFromGallery(gallery, detail);
            assertEquals(2, sent.size());
            assertTrue(vintage(java.nio.file.Files.readAllBytes(new File(sent.get(0).getPath()).toPath())));
            assertEquals(Uri.parse("content://media/external/images/media/2"), sent.get(1));
        } finally {
            harness.stop();
        }
    }

    /**
     * The write screen's gallery: photos 1 to 3 ticked, 1 tapped and given vintage; in its detail the bottom bar's parts stand apart a
     * finger high; a finger swipes to 3/3 and back to 1/3: each page shows its photo, 1 vintage again; sent: 1 is handed on vintage.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickSwipedOverAllPhotosKeepsFilter() throws Exception {
        StartHarness harness = new StartHarness();
        harness.storeSession();
        try {
            ActivityController<LineGalleryActivity> gallery = galleryFromWriteScreen(harness, 3);
            GridView grid = (GridView) gallery.get().findViewById(R.id.gallery_grid);
            for (int i = 0; i < 3; i++) {
                StartHarness.tap(grid.getChildAt(i).findViewById(unnamed.IdResources.image_select));
            }
            ActivityController<PhotoDetailActivity> detail = tapPhoto(gallery, 0);
            PhotoDetailActivity shown = detail.get();
            ViewGroup filters = (ViewGroup) shown.findViewById(unnamed.IdResources.filter_list);
            StartHarness.until(() -> filters.getVisibility() == View.VISIBLE && filters.getChildCount() > 2, 60);
            int vintage = unnamed.FilterRenderer.apply(greyPixel(), unnamed.StillImageFilter.VINTAGE).getPixel(0, 0);
            tapFilter(filters, 2);
            assertTrue("vintage on photo 1", StartHarness.until(() -> near(pagePixel(shown), vintage), 60));

            // The bottom bar's parts (edit, rotate, album count, send) each a finger high, with a gap between them.
            float dp = shown.getResources().getDisplayMetrics().density;
            int[] parts = {unnamed.IdResources.btn_edit, unnamed.IdResources.btn_rotate, unnamed.IdResources.btn_album_layout, R.id.btn_action_layout};
            for (int i = 0; i < parts.length; i++) {
                View part = shown.findViewById(parts[i]);
                assertTrue(StartHarness.visibleTexts(part) + " at " + part.getLeft() + ".." + part.getRight() + ", " + part.getHeight() + " px high",
                        part.getHeight() >= 48 * dp && (i == 0 || part.getLeft() > shown.findViewById(parts[i - 1]).getRight()));
            }

            // A finger swipes forward over all the photos, then back: each shows, the app keeps running.
            View pager = shown.findViewById(unnamed.IdResources.view_pager);
            for (int page : new int[] {2, 3, 2, 1}) {
                swipe(pager, page > Integer.parseInt(pageOfCount(shown).split("/")[0]));
                assertEquals(page + "/3", pageOfCount(shown));
                assertTrue("photo " + page + " shown", StartHarness.until(() -> pageWidth(shown) == 10 + 20 * page, 60));
            }
            assertTrue("vintage on photo 1 again", StartHarness.until(() -> near(pagePixel(shown), vintage), 60));

            List<Uri> sent = sendFromGallery(gallery, detail);
            assertEquals(3, sent.size());
            assertTrue("photo 1 sent vintage", vintage(java.nio.file.Files.readAllBytes(new File(sent.get(0).getPath()).toPath())));
        } finally {
            harness.stop();
        }
    }

    /** A finger drags the photo pager from one side to the other, held still before lifting (no fling): the next photo, or the one before. */
    static void swipe(View pager, boolean forward) throws InterruptedException {
        int[] xy = new int[2];
        pager.getLocationInWindow(xy);
        float left = xy[0] + 1, right = xy[0] + pager.getWidth() - 1;
        drag(pager.getRootView(), forward ? right : left, forward ? left : right, xy[1] + pager.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartHarness.settle();
    }

    /** A finger down at from, moved along in ten steps to to, held there, then lifted. */
    private static void drag(View root, float from, float to, float y) {
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, to, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** A finger on the gallery's photo at this grid position; the photo detail it opens. */
    private static ActivityController<PhotoDetailActivity> tapPhoto(ActivityController<LineGalleryActivity> gallery, int position) throws Exception {
        // The grid lays out what changed before a finger reaches it, and runs its item click once the pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartHarness.tap(((GridView) gallery.get().findViewById(R.id.gallery_grid)).getChildAt(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Robolectric.buildActivity(PhotoDetailActivity.class, shadowOf(gallery.get()).getNextStartedActivityForResult().intent).setup();
    }

    /** A finger drags the filter row until the entry's middle is on screen (as a user brings it into reach), then taps the entry. */
    private static void tapFilter(ViewGroup filters, int index) throws InterruptedException {
        View entry = filters.getChildAt(index);
        View root = entry.getRootView();
        int[] xy = new int[2];
        for (int swipes = 0; swipes < 10; swipes++) {
            entry.getLocationInWindow(xy);
            float middle = xy[0] + entry.getWidth() / 2f, y = xy[1] + entry.getHeight() / 2f, w = root.getWidth();
            if (middle > 0 && middle < w) {
                break;
            }
            // From one side to the other, held still before lifting (no fling): the row follows the finger.
            drag(root, middle > w ? w - 1 : 1, middle > w ? 1 : w - 1, y);
            StartHarness.settle();
        }
        StartHarness.tap(entry);
    }

    /** A one-pixel copy of the grey test photo. */
    private static Bitmap greyPixel() {
        Bitmap grey = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        grey.eraseColor(0xff808080);
        return grey;
    }

    /** The brightest colour the view draws on black: its text's colour, as the eye reads it there. */
    private static int ink(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(0xff000000);
        view.draw(new android.graphics.Canvas(drawn));
        int ink = 0xff000000;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                ink = android.graphics.Color.luminance(drawn.getPixel(x, y)) > android.graphics.Color.luminance(ink) ? drawn.getPixel(x, y) : ink;
            }
        }
        return ink;
    }

    /** The pixel (3, 3) of the photo the detail's current page shows; 0 while none is shown. */
    private static int pagePixel(PhotoDetailActivity detail) {
        android.graphics.drawable.Drawable shown = ((jp.quatenex.gallery.android.fragment.ImageFragment) detail.getCurrent()).getImageView().getDrawable();
        return shown instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getPixel(3, 3) : 0;
    }

    /** The width of the photo the detail's current page shows; 0 while none is shown. */
    private static int pageWidth(PhotoDetailActivity detail) {
        android.graphics.drawable.Drawable shown = ((jp.quatenex.gallery.android.fragment.ImageFragment) detail.getCurrent()).getImageView().getDrawable();
        return shown instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getWidth() : 0;
    }

    /** Whether two colours differ by at most 4 in each channel (the JPEG's grey is near 0x80). */
    private static boolean near(int a, int b) {
        return Math.abs(android.graphics.Color.red(a) - android.graphics.Color.red(b)) <= 4 && Math.abs(android.graphics.Color.green(a) - android.graphics.Color.green(b)) <= 4
                && Math.abs(android.graphics.Color.blue(a) - android.graphics.Color.blue(b)) <= 4;
    }

    /** The detail's page of count as its top bar reads it, once its pages are loaded. */
    private static String pageOfCount(Activity detail) throws InterruptedException {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detail.findViewById(unnamed.IdResources.view_pager);
        StartHarness.until(() -> pager.getAdapter().getCount() > 0, 60);
        StartHarness.settle();
        return String.join("", StartHarness.visibleTexts(detail.findViewById(unnamed.IdResources.infobar_top_layout)));
    }

    interface RoomJob {
        void run(StartHarness harness, Activity room, stubs.obs.ObsStandInServer obs) throws Exception;
    }

    /** Signed in, with Alice's chat room open and the object storage standing in; runs the job there. */
    private static void inAlicesRoom(RoomJob job) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        StartHarness harness = new StartHarness();
        harness.server.addContact("u1", "Alice");
        unnamed.ChatInfo chat = new unnamed.ChatInfo();
        chat.setChatMid("u1");
        chat.setType(unnamed.ChatType.SINGLE);
        unnamed.ChatDao.saveChat(chat, null, true);
        harness.storeSession();
        try {
            harness.launch();
            jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity room = (jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity) StartHarness.open(
                    jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest.forChat("u1")));
            stubs.obs.ObsStandInServer obs = harness.startObjectStorage(room);
            try {
                job.run(harness, room, obs);
            } finally {
                harness.stopObjectStorage(obs);
            }
        } finally {
            harness.stop();
        }
    }

    /** The room's camera item; the camera writes a grey photo to the file it was given; its detail screen, with the vintage filter picked or not, sends it. */
    private static void shootAndSend(Activity room, boolean vintage) throws Exception {
        send(room, shoot(room, vintage));
    }

    /** The detail screen's send button; its result goes back to the room. */
    private static void send(Activity room, ActivityController<jp.quatenex.gallery.android.activity.PhotoDetailActivity> detailController) throws Exception {
        Activity detail = detailController.get();
        detail.findViewById(R.id.btn_action_layout).performClick();
        StartHarness.until(detail::isFinishing, 60);
        shadowOf(room).receiveResult(detailController.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        detailController.pause().stop().destroy();
    }

    /** The room's camera item; the camera writes a grey photo to the file it was given; its detail screen opens, with the vintage filter picked or not. */
    private static ActivityController<jp.quatenex.gallery.android.activity.PhotoDetailActivity> shoot(Activity room, boolean vintage) throws Exception {
        StartHarness.tapAttachItem(room, jp.quatenex.line.android.activity.chathistory.AttachItemType.CAMERA);
        Intent camera = shadowOf(room).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath())) {
            Bitmap grey = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            grey.eraseColor(0xff808080);
            grey.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(room).receiveResult(camera, Activity.RESULT_OK, null);
        Intent open = shadowOf(room).getNextStartedActivityForResult().intent;
        ActivityController<jp.quatenex.gallery.android.activity.PhotoDetailActivity> detailController = Robolectric.buildActivity(jp.quatenex.gallery.android.activity.PhotoDetailActivity.class, open).setup();
        Activity detail = detailController.get();
        ViewGroup filters = (ViewGroup) detail.findViewById(unnamed.IdResources.filter_list);
        StartHarness.until(() -> filters.getVisibility() == View.VISIBLE, 60);
        if (vintage) {
            assertEquals(detail.getString(R.string.gallery_filter_vintage), ((android.widget.TextView) filters.getChildAt(2)).getText().toString());
            filters.getChildAt(2).performClick();
        }
        StartHarness.settle();
        return detailController;
    }

    /** Whether the grey photo's pixel (3, 3) has the vintage filter's warm tone. */
    private static boolean vintage(byte[] jpeg) {
        int pixel = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(3, 3);
        return android.graphics.Color.red(pixel) > android.graphics.Color.blue(pixel) + 40;
    }

    /** The launcher's write screen opens the gallery on this many grey photos; returned once its grid shows them all. */
    private static ActivityController<LineGalleryActivity> galleryFromWriteScreen(StartHarness harness, int count) throws Exception {
        List<Activity> opened = harness.launch();
        PostWriteActivity.start(opened.get(opened.size() - 1), null);
        PostWriteActivity write = Robolectric.buildActivity(PostWriteActivity.class, StartHarness.awaitStarted()).setup().get();
        ActivityController<LineGalleryActivity> gallery = openGallery(write, count);
        GridView grid = (GridView) gallery.get().findViewById(R.id.gallery_grid);
        StartHarness.until(() -> grid.getChildCount() == count, 60);
        return gallery;
    }

    /** A finger on the detail's send; the gallery takes its answer and hands on the photos it returns. */
    private static List<Uri> sendFromGallery(ActivityController<LineGalleryActivity> gallery, ActivityController<PhotoDetailActivity> detail) throws Exception {
        StartHarness.tap(detail.get().findViewById(R.id.btn_action_layout));
        StartHarness.until(detail.get()::isFinishing, 60);
        shadowOf(gallery.get()).receiveResult(detail.getIntent(), shadowOf(detail.get()).getResultCode(), shadowOf(detail.get()).getResultIntent());
        return LineGalleryActivity.getSelectedUris(shadowOf(gallery.get()).getResultIntent());
    }

    /** The two grey photos in the media store; the write screen's photo section opens the gallery on them. */
    static ActivityController<LineGalleryActivity> openGallery(Activity write) throws Exception {
        return openGallery(write, 2);
    }

    /** The grey photos (two or three) in the media store; the write screen's photo section opens the gallery on them. */
    static ActivityController<LineGalleryActivity> openGallery(Activity write, int count) throws Exception {
        for (int id = 1; id <= count; id++) {
            try (FileOutputStream out = new FileOutputStream(photo(id))) {
                Bitmap grey = Bitmap.createBitmap(10 + 20 * id, 20, Bitmap.Config.ARGB_8888);
                grey.eraseColor(0xff808080);
                grey.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        Robolectric.setupContentProvider((Class<? extends TwoPhotos>) (count == 3 ? ThreePhotos.class : TwoPhotos.class), "media");
        // The photo button (second in the attachment bar) opens the photo section; its gallery button the gallery.
        ((ViewGroup) write.findViewById(R.id.media_container)).getChildAt(1).performClick();
        write.findViewById(R.id.btn_gallery).performClick();
        return Robolectric.buildActivity(LineGalleryActivity.class, shadowOf(write).getNextStartedActivityForResult().intent).setup();
    }

    /** Picks photos 1 and 2 in the gallery opened from the write screen's photo section; returns its strip once both are in. */
    static OrderableHorizontalScrollView pickTwo(Activity write) throws Exception {
        ActivityController<LineGalleryActivity> controller = openGallery(write);
        Intent open = controller.getIntent();
        LineGalleryActivity gallery = controller.get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        grid.performItemClick(null, 0, 1L);
        grid.performItemClick(null, 1, 2L);
        gallery.onClickDone(null);
        for (long deadline = System.nanoTime() + 60_000_000_000L; !gallery.isFinishing() && System.nanoTime() < deadline; ) StartHarness.settle();
        shadowOf(write).receiveResult(open, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        OrderableHorizontalScrollView strip = (OrderableHorizontalScrollView) write.findViewById(R.id.attachment_scroll_view);
        for (long deadline = System.nanoTime() + 60_000_000_000L; strip.getItemCount() < 2 && System.nanoTime() < deadline; ) StartHarness.settle();
        return strip;
    }

    private static String widths(OrderableHorizontalScrollView strip) {
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < strip.getItemCount(); i++) {
            widths.add(((MediaAttachmentModel) strip.getItemAt(i).findViewById(R.id.img_frame).getTag()).media.width);
        }
        return widths.toString();
    }

    private static void touch(Activity screen, int action, View at) {
        int[] xy = new int[2];
        at.getLocationOnScreen(xy);
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + 40, xy[1] + 40, 0));
    }
}
