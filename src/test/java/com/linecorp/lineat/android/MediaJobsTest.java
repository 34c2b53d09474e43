package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

import jp.quatenex.gallery.android.activity.ChatPhotoDetailActivity;
import jp.quatenex.gallery.android.activity.GalleryPickTest;
import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.model.MessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.obs.ObsStandInServer;
import unnamed.ChatDao;
import unnamed.ChatInfo;
import unnamed.ChatPhotoListAdapter;
import unnamed.ChatType;
import unnamed.IdResources;
import unnamed.ServerManagerHolder;
import unnamed.MessageRecord;
import unnamed.MessageQueries;
import unnamed.ContentType;
import unnamed.ChatMessageState;
import unnamed.DatabaseManager;
import unnamed.DbType;

/** The media jobs from the program's start: a chat's photos from the room menu and their viewer; saving a viewed image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class MediaJobsTest {

    private static final String ALICE = "u1";

    private final ObsStandInServer obs = new ObsStandInServer();
    private StartHarness harness;
    private String url;

    @After
    public void stopServers() throws Exception {
        StartHarness.settle();
        obs.stop();
        ServerManagerHolder.getInstance().clearCache();
        harness.stop();
    }

    /** Input: a chat with Alice whose history holds her image message (server id m1; its text is the image's URL on the object server stand-in); opens its room. */
    private ChatHistoryActivity openRoomWithImage() throws Exception {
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
        ServerManagerHolder.getInstance().saveConfig("{}", "talk", System.currentTimeMillis());
        ServerManagerHolder.getInstance().applyConfig();
        url = "http://" + obs.getHost() + "/os/m/img1";
        harness.storeSession();
        harness.launch();
        MessageRecord image = new MessageRecord();
        image.setServerId("m1");
        image.setChatId(ALICE);
        image.setContent(url);
        image.setAttachmentType(ContentType.IMAGE.getValue());
        image.setMessageType(MessageType.MESSAGE);
        image.setState(ChatMessageState.RECEIVED);
        image.setSentTime(new Date());
        MessageQueries.saveMessage(DatabaseManager.getWritableDatabase(DbType.MAIN), image);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (ChatHistoryActivity) StartHarness.open(ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), ChatHistoryRequest.forChat(ALICE)));
    }

    private static Activity openNext() throws InterruptedException {
        Activity activity = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartHarness.settle();
        return activity;
    }

    @Test
    public void roomPhotosListImageAndOpenViewer() throws Exception {
        ChatHistoryActivity room = openRoomWithImage();
        shadowOf(room).clickMenuItem(R.id.chathistory_menu_photos);
        Activity photos = openNext();
        ListView grid = (ListView) photos.findViewById(R.id.chat_photo_list);
        assertEquals(1, ((ChatPhotoListAdapter) grid.getAdapter()).getPhotoCount());
        ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0).performClick();
        Activity viewer = openNext();
        assertEquals(ChatPhotoDetailActivity.class, viewer.getClass());
        ViewPager pager = (ViewPager) viewer.findViewById(IdResources.view_pager);
        for (int i = 0; i < 12 && pager.getAdapter().getCount() == 0; i++) {
            StartHarness.settle();
        }
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("m1", ((ChatImageItem) viewer.getIntent().getParcelableExtra(ChatImageItem.class.toString())).serverId);
    }

    @Test
    public void viewedImageIsSavedToPictures() throws Exception {
        ChatHistoryActivity room = openRoomWithImage();
        ListView list = (ListView) room.findViewById(R.id.chathistory_message_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (url.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, 0);
            }
        }
        Activity viewer = openNext();
        for (int i = 0; i < 12 && ((ImageView) viewer.findViewById(R.id.imageviewer_image)).getDrawable() == null; i++) {
            StartHarness.settle();
        }
        // The device's media store (Robolectric's refuses the _data column the app writes).
        Robolectric.setupContentProvider(GalleryPickTest.MediaStoreProvider.class, "media");
        viewer.findViewById(R.id.imageviewer_save).performClick();
        StartHarness.settle();
        assertEquals(viewer.getString(R.string.gallery_image_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Pictures/ExampleApp").list().length);
    }
}
