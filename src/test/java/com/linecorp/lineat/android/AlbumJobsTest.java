package com.linecorp.lineat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivityResultHandler;
import jp.quatenex.linealbum.android.AlbumUploadActivity;
import jp.quatenex.linecafe.android.api.model.post.upload.UploadItemModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.obs.ObsStandInServer;
import unnamed.ServerManagerHolder;
import unnamed.UploadManager;

/** The group album job from the main screen: a chat photo in the photo detail screen goes to the album through its album button. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    @Test
    public void albumButtonUploadsPhoto() throws Exception {
        StartHarness harness = new StartHarness();
        harness.storeSession();
        List<Activity> opened = harness.launch();
        Activity chat = opened.get(opened.size() - 1);
        ObsStandInServer obs = new ObsStandInServer();
        obs.start(0);
        File photo = new File(chat.getCacheDir(), "p.jpg");
        tapAlbumButton(chat, obs, photo);
        Intent album = StartHarness.awaitStarted();
        assertEquals(AlbumUploadActivity.class.getName(), album.getComponent().getClassName());
        AlbumUploadActivity upload = Robolectric.buildActivity(AlbumUploadActivity.class, album).setup().get();
        TextView count = (TextView) ((ViewGroup) upload.findViewById(android.R.id.content)).getChildAt(0);
        idle(count);
        assertEquals("1 / 1", count.getText().toString());
        UploadItemModel item = (UploadItemModel) UploadManager.getInstance().getUploadItems().get(0);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), obs.getObject(item.getObjectId()));
        UploadManager.destroyInstance();
        obs.stop();
        harness.stop();
    }

    /** Turning the phone while the album upload screen is open must not send the photos again. */
    @Test
    public void turningUploadScreenSendsPhotoOnce() throws Exception {
        StartHarness harness = new StartHarness();
        harness.storeSession();
        List<Activity> opened = harness.launch();
        Activity chat = opened.get(opened.size() - 1);
        ObsStandInServer obs = new ObsStandInServer();
        obs.start(0);
        tapAlbumButton(chat, obs, new File(chat.getCacheDir(), "p.jpg"));
        ActivityController<AlbumUploadActivity> controller = Robolectric.buildActivity(AlbumUploadActivity.class, StartHarness.awaitStarted()).setup();
        idle((TextView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
        controller.recreate();
        TextView count = (TextView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        idle(count);
        assertEquals(1, UploadManager.getInstance().getItemCount());
        assertEquals("1 / 1", count.getText().toString());
        UploadManager.destroyInstance();
        obs.stop();
        harness.stop();
    }

    /** With the stand-in as the app's object storage and the phone on mobile data, opens the chat photo in the photo detail screen and taps its album button. */
    private static void tapAlbumButton(Activity chat, ObsStandInServer obs, File photo) throws Exception {
        // The server list the app keeps: its object-storage entry (primary and backup) is the stand-in, over plain http.
        JSONObject host = new JSONObject().put("host", obs.getHost());
        JSONObject entry = new JSONObject().put("server_type", "obs").put("list", new JSONArray().put(host).put(host));
        JSONObject plainHttp = new JSONObject().put("useHttps", false).put("useHttpsOnMobile", false);
        ServerManagerHolder.getInstance().saveConfig(new JSONObject().put("servers", new JSONArray().put(entry)).put("settings", plainHttp).toString(), "test", 0L);
        ServerManagerHolder.getInstance().applyConfig();
        UploadManager.destroyInstance();
        // The phone is on mobile data (on Wi-Fi the app always asks for https).
        shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChatHistoryActivityResultHandler.startPhotoDetailActivity(chat, Uri.fromFile(photo), false);
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        idle(null);
        detail.findViewById(R.id.btn_album_layout).performClick();
    }

    /** Lets the photo load (or the upload run, until the count shows it arrived) and posts reach the screen. */
    private static void idle(TextView count) throws InterruptedException {
        // Without a count, five seconds for the photo load (it had two); with one, a minute at most.
        for (long deadline = System.nanoTime() + (count == null ? 5_000_000_000L : 60_000_000_000L); (count == null || !count.getText().toString().startsWith("1 ")) && System.nanoTime() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
