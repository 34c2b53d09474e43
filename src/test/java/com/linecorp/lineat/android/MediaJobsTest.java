package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import jp.quatenex.gallery.android.activity.ChatPhotoDetailActivity;
import jp.quatenex.gallery.android.activity.GalleryPickTest;
import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivityResultHandler;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.model.MessageType;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;
import jp.quatenex.myhome.android.activity.write.PostWriteActivity;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.obs.ObsStandInServer;
import unnamed.ChatDao;
import unnamed.ChatInfo;
import unnamed.ChatPhotoListAdapter;
import unnamed.ChatType;
import unnamed.IdResources;
import unnamed.ServerConfig;
import unnamed.ServerManagerHolder;
import unnamed.MessageRecord;
import unnamed.MessageQueries;
import unnamed.ContentType;
import unnamed.ChatMessageState;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MediaUtils;
import unnamed.MovieFileManager;

/** The media jobs from the program's start: a chat's photos from the room menu, their viewer and its info; saving a viewed image; playing a video picked on the post writer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class MediaJobsTest {

    private static final String ALICE = "u1";

    private final ObsStandInServer obs = new ObsStandInServer();
    private StartHarness harness;
    private HttpsServer tls;
    private final String proxyHost = ServerConfig.getProxyHost();
    private final String talkHost = ServerConfig.getServerHost();
    private final SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();

    @After
    public void stopServers() throws Exception {
        StartHarness.settle();
        obs.stop();
        if (tls != null) {
            tls.stop(0);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
        ServerConfig.setProxyHost(proxyHost);
        ServerConfig.setServer(talkHost, ServerConfig.getServerName());
        ServerManagerHolder.getInstance().clearCache();
        harness.stop();
    }

    /** Input: a chat with Alice whose history holds her image message (server id m1; its text is the image's URL on the object server stand-in); opens its room. */
    private ChatHistoryActivity openRoomWithImage() throws Exception {
        return openRoomWithImage("m1");
    }

    /** As above, an image message for each given server id (the viewer's object server holds m1). */
    private ChatHistoryActivity openRoomWithImage(String... serverIds) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        harness = new StartHarness();
        harness.server.addContact(ALICE, "Alice");
        ChatInfo chat = new ChatInfo();
        chat.setChatMid(ALICE);
        chat.setType(ChatType.SINGLE);
        ChatDao.saveChat(chat, null, true);
        obs.start(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        obs.putObject("img1", png.toByteArray());
        startTlsObjectServer(png.toByteArray());
        ServerManagerHolder.getInstance().saveConfig("{}", "talk", System.currentTimeMillis());
        ServerManagerHolder.getInstance().applyConfig();
        harness.storeSession();
        harness.launch();
        // Alice's contact, as the app stores it when her first message arrives.
        unnamed.SynchronizationUtil.syncContact(unnamed.ChatRecordRepository.getInstance().fetchContact(ALICE), DatabaseManager.getWritableDatabase(DbType.MAIN));
        for (String serverId : serverIds) {
            MessageRecord image = new MessageRecord();
            image.setServerId(serverId);
            image.setChatId(ALICE);
            image.setContent("m1");
            image.setAttachmentType(ContentType.IMAGE.getValue());
            image.setMessageType(MessageType.MESSAGE);
            image.setState(ChatMessageState.RECEIVED);
            image.setSentTime(new Date());
            MessageQueries.saveMessage(DatabaseManager.getWritableDatabase(DbType.MAIN), image);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (ChatHistoryActivity) StartHarness.open(ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), ChatHistoryRequest.forChat(ALICE)));
    }

    /** The chat photo viewer downloads a received image by its server id (m1) over https from the object server: a loopback one with a certificate the device trusts. */
    private void startTlsObjectServer(byte[] png) throws Exception {
        tls = loopbackServer("/os/m/m1", png);
        HttpsURLConnection.setDefaultSSLSocketFactory(loopbackTls().getSocketFactory());
        ServerConfig.setProxyHost("127.0.0.1:" + tls.getAddress().getPort());
        // The image an earlier download stored in the chat's cache, which the info screen describes.
        Files.write(FileCache.getImageFile(ALICE, "m1", false).toPath(), png);
    }

    /** A started https server on 127.0.0.1 (the loopback test certificate) answering path with body. */
    static HttpsServer loopbackServer(String path, byte[] body) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(loopbackTls()));
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** A TLS context with the loopback (127.0.0.1) test certificate as its key and as its only trusted one. */
    static SSLContext loopbackTls() throws Exception {
        char[] password = "loopback".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new ByteArrayInputStream(Base64.getMimeDecoder().decode(MediaJobsTest.class.getResourceAsStream("loopback.p12.b64").readAllBytes())), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    private static Activity openNext() throws InterruptedException {
        Activity activity = StartHarness.open(StartHarness.awaitStarted());
        StartHarness.settle();
        return activity;
    }

    @Test
    public void roomPhotosListImageAndOpenViewer() throws Exception {
        ChatHistoryActivity room = openRoomWithImage();
        // Message image URLs name the talk host: here the loopback object server.
        ServerConfig.setServer("127.0.0.1:" + tls.getAddress().getPort(), ServerConfig.getServerName());
        StartHarness.tapRoomMenu(room, jp.quatenex.line.android.activity.chathistory.MenuItemType.CHAT_PHOTOS);
        Activity photos = openNext();
        ListView grid = (ListView) photos.findViewById(R.id.chat_photo_list);
        StartHarness.until(() -> ((ChatPhotoListAdapter) grid.getAdapter()).getPhotoCount() > 0, 60);
        assertEquals(1, ((ChatPhotoListAdapter) grid.getAdapter()).getPhotoCount());
        // The thumbnail is not on the device: it comes from the message image host.
        ImageView thumb = (ImageView) ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0);
        for (long deadline = System.nanoTime() + 60_000_000_000L; !(thumb.getDrawable() instanceof ImageDrawable && ((ImageDrawable) thumb.getDrawable()).getBitmap() != null) && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        assertTrue(((ImageDrawable) thumb.getDrawable()).getBitmap() != null);
        thumb.performClick();
        Activity viewer = openNext();
        assertEquals(ChatPhotoDetailActivity.class, viewer.getClass());
        ViewPager pager = (ViewPager) viewer.findViewById(IdResources.view_pager);
        for (long deadline = System.nanoTime() + 60_000_000_000L; pager.getAdapter().getCount() == 0 && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("m1", ((ChatImageItem) viewer.getIntent().getParcelableExtra(ChatImageItem.class.toString())).serverId);
        // Once the page's image is loaded, the info button shows its pixel size.
        for (long deadline = System.nanoTime() + 60_000_000_000L; shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && System.nanoTime() < deadline; ) {
            viewer.findViewById(IdResources.btn_info).performClick();
            StartHarness.settle();
        }
        Activity info = openNext();
        assertEquals("12 x 9", ((TextView) info.findViewById(R.id.gallery_photo_info_dimension)).getText().toString());
    }

    /** Right after a photo is sent in the room (its upload unanswered: no server id yet), the room's Photos hold the two on the server; a finger on the first opens its page, and a finger swipes to the second. */
    @Test
    public void roomPhotosRightAfterSendOpenAndSwipe() throws Exception {
        ChatHistoryActivity room = openRoomWithImage("m1", "m2");
        byte[] png = obs.getObject("img1");
        tls.createContext("/os/m/m2", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        File photo = new File(room.getCacheDir(), "sent.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        StartHarness.tapAttachItem(room, jp.quatenex.line.android.activity.chathistory.AttachItemType.GALLERY);
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StartHarness.until(() -> MessageQueries.countChatMessages(ALICE) == 3, 60);
        ServerConfig.setServer("127.0.0.1:" + tls.getAddress().getPort(), ServerConfig.getServerName());
        StartHarness.tapRoomMenu(room, jp.quatenex.line.android.activity.chathistory.MenuItemType.CHAT_PHOTOS);
        ListView grid = (ListView) openNext().findViewById(R.id.chat_photo_list);
        StartHarness.until(() -> grid.getChildCount() > 0, 60);
        assertEquals(2, ((ChatPhotoListAdapter) grid.getAdapter()).getPhotoCount());
        StartHarness.tap(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        ChatPhotoDetailActivity viewer = (ChatPhotoDetailActivity) openNext();
        // The shown page's image address, once its image is on the page.
        java.util.function.Supplier<String> shown = () -> {
            android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) viewer.getCurrent();
            return page != null && page.getView() != null && ((ImageView) page.getView().findViewById(IdResources.zoom_image_view)).getDrawable() != null
                    ? ((jp.quatenex.gallery.android.fragment.PhotoDetailFragment) page).getImageUrl() : null;
        };
        StartHarness.until(() -> shown.get() != null, 60);
        assertTrue(shown.get(), shown.get().endsWith("/m1"));
        PhotoStripJobsTest.swipe(viewer.findViewById(IdResources.view_pager), true);
        StartHarness.until(() -> shown.get() != null && shown.get().endsWith("/m2"), 60);
        assertTrue(shown.get(), shown.get().endsWith("/m2"));
    }

    /** The photo's message is deleted while the room's Photos show it: the viewer a finger opens says it could not load the photo, and its OK (and, opened again, Back) closes it. */
    @Test
    public void viewerOfDeletedPhotoSaysSoAndCloses() throws Exception {
        ChatHistoryActivity room = openRoomWithImage();
        StartHarness.tapRoomMenu(room, jp.quatenex.line.android.activity.chathistory.MenuItemType.CHAT_PHOTOS);
        Activity photos = openNext();
        ListView grid = (ListView) photos.findViewById(R.id.chat_photo_list);
        StartHarness.until(() -> grid.getChildCount() > 0, 60);
        unnamed.ChatBo.deleteMessages(ALICE, java.util.Collections.singleton(MessageQueries.findLatestMessage(ALICE).getId()));
        for (String key : new String[] {"ok", "back"}) {
            StartHarness.tap(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
            Activity viewer = openNext();
            assertTrue("the viewer shows a dialog", StartHarness.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getOwnerActivity() == viewer, 60));
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("The photo could not be loaded.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            if (key.equals("ok")) {
                assertEquals("OK", dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
                StartHarness.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            } else {
                dialog.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                dialog.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                StartHarness.settle();
            }
            assertTrue(key, viewer.isFinishing());
        }
    }

    @Test
    public void viewedImageIsSavedToPictures() throws Exception {
        ChatHistoryActivity room = openRoomWithImage();
        // The image message's text is its object key (m1): the object server is the talk host.
        ServerConfig.setServer("127.0.0.1:" + tls.getAddress().getPort(), ServerConfig.getServerName());
        jp.quatenex.line.android.activity.chathistory.ChatHistoryContentsView list = (jp.quatenex.line.android.activity.chathistory.ChatHistoryContentsView) room.findViewById(R.id.chathistory_message_list);
        // The room's rows load in the background.
        for (long deadline = System.nanoTime() + 60_000_000_000L; list.getCount() == 0 && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        for (int i = 0; i < list.getCount(); i++) {
            if ("m1".equals(list.getImageUrl(i))) {
                StartHarness.contentOf(list.getAdapter().getView(i, null, list)).performClick();
            }
        }
        Activity viewer = openNext();
        for (long deadline = System.nanoTime() + 60_000_000_000L; ((ImageView) viewer.findViewById(R.id.imageviewer_image)).getDrawable() == null && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        // The device's media store (Robolectric's refuses the _data column the app writes).
        Robolectric.setupContentProvider(GalleryPickTest.MediaStoreProvider.class, "media");
        viewer.findViewById(R.id.imageviewer_save).performClick();
        StartHarness.settle();
        StartHarness.until(() -> viewer.getString(R.string.gallery_image_saved).equals(ShadowToast.getTextOfLatestToast()), 60);
        assertEquals(viewer.getString(R.string.gallery_image_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Pictures/ExampleApp").list().length);
    }

    /** A camera photo for the room goes through the photo detail screen; the filter picked in its edit panel is in the photo handed back to send. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedFilterIsInSentPhoto() throws Exception {
        ChatHistoryActivity room = openRoomWithImage();
        File photo = new File(room.getCacheDir(), "grey.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap grey = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            grey.eraseColor(0xff808080);
            grey.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ChatHistoryActivityResultHandler.startPhotoDetailActivity(room, Uri.fromFile(photo), false);
        Intent open = shadowOf(room).getNextStartedActivityForResult().intent;
        Activity detail = StartHarness.open(open);
        ViewGroup filters = (ViewGroup) detail.findViewById(IdResources.filter_list);
        for (long deadline = System.nanoTime() + 60_000_000_000L; filters.getVisibility() != android.view.View.VISIBLE && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        // The edit panel is open: the third filter is "vintage" (sepia), picked and then sent.
        assertEquals(detail.getString(R.string.gallery_filter_vintage), ((TextView) filters.getChildAt(2)).getText().toString());
        filters.getChildAt(2).performClick();
        // The page shows the photo through the picked filter.
        ImageView page = (ImageView) detail.findViewById(IdResources.zoom_image_view);
        for (long deadline = System.nanoTime() + 60_000_000_000L; !sepia(((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap()) && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        assertTrue(sepia(((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap()));
        detail.findViewById(R.id.btn_action_layout).performClick();
        for (long deadline = System.nanoTime() + 60_000_000_000L; !detail.isFinishing() && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        Uri sent = shadowOf(detail).getResultIntent().getData();
        assertTrue(sepia(android.graphics.BitmapFactory.decodeFile(sent.getPath())));
    }

    /** Whether the grey photo's pixel (3, 3) has the vintage filter's warm tone. */
    private static boolean sepia(Bitmap photo) {
        int pixel = photo.getPixel(3, 3);
        return android.graphics.Color.red(pixel) > android.graphics.Color.blue(pixel) + 40;
    }

    /** The photos app's content provider: it serves the photo file it was given. */
    public static class PhotosApp extends android.content.ContentProvider {
        static File photo;
        @Override public boolean onCreate() { return true; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A 160x120 photo shared from the photos app (the app keeps a copy it serves itself) to Alice's chat is sent at its own size. */
    @Test
    public void photoSharedFromPhotosAppIsSentAtItsSize() throws Exception {
        ChatHistoryActivity room = openRoomWithImage();
        PhotosApp.photo = new File(room.getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(PhotosApp.photo)) {
            Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(PhotosApp.class, "com.google.android.apps.photos.contentprovider");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.google.android.apps.photos.contentprovider/-1/1/photo/ORIGINAL/NONE/1"));
        Activity page = StartHarness.open(share.setComponent(share.resolveActivity(room.getPackageManager())));
        for (long deadline = System.nanoTime() + 60_000_000_000L; !(page instanceof jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity) && System.nanoTime() < deadline; ) {
            StartHarness.settle();
            Intent next = StartHarness.nextStartedActivity();
            page = next != null ? StartHarness.open(next) : page;
        }
        ListView talks = (ListView) page.findViewById(R.id.list_view_0799);
        StartHarness.until(() -> talks.getAdapter() != null && talks.getAdapter().getCount() > 0, 60);
        talks.performItemClick(talks.getAdapter().getView(0, null, talks), 0, 0);
        StartHarness.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(IdResources.common_dialog_ok_btn) != null, 60);
        ShadowDialog.getLatestDialog().findViewById(IdResources.common_dialog_ok_btn).performClick();
        StartHarness.open(StartHarness.awaitStarted());
        File[] sent = new File[1];
        for (long deadline = System.nanoTime() + 60_000_000_000L; (sent[0] = newestFile()) == null && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        Bitmap photo = android.graphics.BitmapFactory.decodeFile(sent[0].getPath());
        assertEquals("160x120", photo.getWidth() + "x" + photo.getHeight());
    }

    /** The image file of the newest message in Alice's chat, null while it has none. */
    private static File newestFile() {
        Cursor row = MessageQueries.queryChatMessages(ALICE);
        try {
            File file = row.moveToFirst() ? unnamed.ImageFileManager.getMessageImageFile(ALICE, unnamed.ObsMessageTable.ID.getLong(row),
                    jp.quatenex.line.android.MediaFileType.FULL) : null;
            return file != null && file.length() > 0 ? file : null;
        } catch (Exception e) {
            return null;
        } finally {
            row.close();
        }
    }

    /** The viewer of a chat image the object server cannot give at first: its error page, whose retry then loads it. */
    @Test
    public void viewerShowsErrorAndRetries() throws Exception {
        ChatHistoryActivity room = openRoomWithImage("m2");
        byte[] png = obs.getObject("img1");
        int[] asked = new int[1];
        tls.createContext("/os/m/m2", exchange -> {
            boolean there = asked[0]++ > 0;
            exchange.sendResponseHeaders(there ? 200 : 503, there ? png.length : -1);
            if (there) exchange.getResponseBody().write(png);
            exchange.close();
        });
        StartHarness.tapRoomMenu(room, jp.quatenex.line.android.activity.chathistory.MenuItemType.CHAT_PHOTOS);
        ListView grid = (ListView) openNext().findViewById(R.id.chat_photo_list);
        ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0).performClick();
        Activity viewer = openNext();
        for (long deadline = System.nanoTime() + 60_000_000_000L; !StartHarness.visibleTexts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.gallery_retry)) && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        assertTrue(StartHarness.visibleTexts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.gallery_err_temporary_problem_occured)));
        viewer.findViewById(IdResources.error_button).performClick();
        for (long deadline = System.nanoTime() + 60_000_000_000L; ((ImageView) viewer.findViewById(IdResources.zoom_image_view)).getDrawable() == null && System.nanoTime() < deadline; ) {
            StartHarness.settle();
        }
        assertEquals(View.GONE, viewer.findViewById(IdResources.load_fail).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(IdResources.zoom_image_view).getVisibility());
    }

    /** The device media store: one 5-second mp4 file made by the test, with a PNG thumbnail beside it. */
    public static class OneVideo extends GalleryPickTest.MediaStoreProvider {
        static String path;
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data", "_id", "_size", "duration", "mime_type"});
            c.addRow(new Object[] {path, 1L, 4096L, 5000L, "video/mp4"});
            return c;
        }
        @Override public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
            return new AssetFileDescriptor(ParcelFileDescriptor.open(new File(path + ".png"), ParcelFileDescriptor.MODE_READ_ONLY), 0, -1);
        }
    }

    /** The same store, refusing to point the video's row at another file. */
    public static class UnmovableVideo extends OneVideo {
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new IllegalArgumentException("Movement of " + uri + " is not allowed");
        }
    }

    /** A camera video is moved into the app's movie folder; when the store refuses to move its row, the video stays where its row points. */
    @Test
    public void cameraVideoStaysWhereItsRowPoints() throws Exception {
        harness = new StartHarness();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OneVideo.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.mp4").getPath();
        Files.write(new File(OneVideo.path).toPath(), new byte[4096]);
        Robolectric.setupContentProvider(UnmovableVideo.class, "media");
        Uri video = Uri.parse("content://media/external/video/media/1");
        MovieFileManager.importMovie(RuntimeEnvironment.getApplication(), ALICE, 1L, video, null);
        assertTrue(new File(MediaUtils.getFilePath(RuntimeEnvironment.getApplication(), video)).exists());
    }

    /** The video player (over MediaPlayer) plays a video picked on the post writer when its thumbnail is tapped. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedVideoPlaysFromWriter() throws Exception {
        OneVideo.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4").getPath();
        new FileOutputStream(OneVideo.path).close();
        try (FileOutputStream out = new FileOutputStream(OneVideo.path + ".png")) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(OneVideo.class, "media");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OneVideo.path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer[] played = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        harness = new StartHarness();
        harness.storeSession();
        List<Activity> opened = harness.launch();
        PostWriteActivity.start(opened.get(opened.size() - 1), null);
        Activity write = StartHarness.open(StartHarness.awaitStarted());
        // The video button (third in the attachment bar) opens the video section; its gallery button asks once, then picks.
        ((ViewGroup) write.findViewById(R.id.media_container)).getChildAt(2).performClick();
        write.findViewById(R.id.video_gallery_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.common_dialog_ok_btn).performClick();
        Intent pick = StartHarness.awaitStarted();
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        OrderableHorizontalScrollView strip = (OrderableHorizontalScrollView) write.findViewById(R.id.attach_list);
        for (long deadline = System.nanoTime() + 60_000_000_000L; strip.getItemCount() < 1 && System.nanoTime() < deadline; ) StartHarness.settle();
        strip.getItemAt(0).findViewById(R.id.img_frame).performClick();
        StartHarness.open(StartHarness.awaitStarted());
        StartHarness.until(() -> played[0] != null && played[0].isPlaying(), 60);
        assertTrue(played[0].isPlaying());
    }

    /** The viewer of a chat image the object server answers with 410 (gone): its page shows the network error with its retry, not a load that never ends. */
    @Test
    public void viewerOfImageAnsweredGoneShowsError() throws Exception {
        ChatHistoryActivity room = openRoomWithImage("m2");
        tls.createContext("/os/m/m2", exchange -> {
            exchange.sendResponseHeaders(410, -1);
            exchange.close();
        });
        StartHarness.tapRoomMenu(room, jp.quatenex.line.android.activity.chathistory.MenuItemType.CHAT_PHOTOS);
        ListView grid = (ListView) openNext().findViewById(R.id.chat_photo_list);
        StartHarness.until(() -> grid.getChildCount() > 0, 60);
        StartHarness.tap(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        Activity viewer = openNext();
        StartHarness.until(() -> StartHarness.visibleTexts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.gallery_retry)), 60);
        assertTrue(StartHarness.visibleTexts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.gallery_network_error)));
        assertTrue(StartHarness.visibleTexts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.gallery_retry)));
    }
}
