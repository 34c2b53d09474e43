package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.List;

import jp.quatenex.grouphome.android.view.post.PostLikesSummaryView;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.main.MainTab;
import jp.quatenex.line.android.activity.timeline.TimeLineActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.activity.write.PostWriteActivity;
import jp.quatenex.myhome.android.model.PostSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.timeline.TimelineServerStub;
import unnamed.ServerManagerHolder;

/** The timeline part's jobs from the main screen's timeline tab, against the stand-in timeline server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class TimelineJobsTest {

    private StartHarness harness;
    private final TimelineServerStub timeline = new TimelineServerStub();
    private String timelineUrl;

    @Before
    public void startServers() throws Exception {
        harness = new StartHarness();
        harness.storeSession();
        // Uploads left running by earlier tests would hold back the write screens' send.
        unnamed.UploadManager.destroyInstance();
        timeline.setViewer(StartHarness.KNOWN_MID, "Owner");
        timelineUrl = timeline.start();
    }

    @After
    public void stopServers() {
        harness.stop();
        timeline.stop();
    }

    /** Launches to the main screen and points the server list's timeline entry at the stand-in. */
    private MainActivity launchMain() throws Exception {
        return launchMain(new JSONObject());
    }

    /** obsHost, when given, is the object storage entry of the server list. */
    private MainActivity launchMain(JSONObject settings, String... obsHost) throws Exception {
        List<Activity> opened = harness.launch();
        MainActivity main = (MainActivity) opened.get(opened.size() - 1);
        JSONObject entry = new JSONObject().put("server_type", "timeline").put("list", new JSONArray().put(new JSONObject().put("host", timelineUrl)));
        JSONArray servers = new JSONArray().put(entry);
        for (String host : obsHost) {
            servers.put(new JSONObject().put("server_type", "obs").put("list", new JSONArray().put(new JSONObject().put("host", host))));
        }
        ServerManagerHolder.getInstance().saveConfig(new JSONObject().put("servers", servers).put("settings", settings).toString(), "test", System.currentTimeMillis());
        ServerManagerHolder.getInstance().applyConfig();
        return main;
    }

    private static boolean shows(Activity activity, String text) throws Exception {
        for (int i = 0; i < 40; i++) {
            if (StartHarness.visibleTexts(activity.getWindow().getDecorView()).contains(text)) {
                return true;
            }
            StartHarness.settle();
            // Delayed loads (the tab's server load runs 300 ms after its resume) need the clock moved on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return false;
    }

    /** The main screen's timeline tab lists the account's posts from the timeline server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void timelineTabShowsPosts() throws Exception {
        timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "On the timeline");
        MainActivity main = launchMain();
        main.findViewById(android.R.id.content).findViewWithTag(MainTab.TIMELINE).performClick();
        // The tab host's child activities do not run under Robolectric: start the tab's intent.
        Activity tab = Robolectric.buildActivity(TimeLineActivity.class, new Intent(main, MainTab.TIMELINE.getActivityClass())).setup().get();
        StartHarness.settle();
        // The first resume shows the cached page, then loads from the server 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(tab, "On the timeline"));
    }

    /** A merged post's panel in the timeline tab opens the merged-post list from the server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void mergedPostsOpen() throws Exception {
        timeline.addPost(StartHarness.KNOWN_MID, "u0other", "A merged post");
        timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Headline post").panel = new JSONObject()
                .put("body", "1 more post").put("mergeInfo", new JSONObject().put("mergeId", "m1").put("mergeEndType", 1).put("mergedCount", 1));
        MainActivity main = launchMain();
        Activity tab = Robolectric.buildActivity(TimeLineActivity.class, new Intent(main, MainTab.TIMELINE.getActivityClass())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(tab, "1 more post"));
        find(tab.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostPanelView.class).performClick();
        assertTrue(shows(StartHarness.open(shadowOf(tab).getNextStartedActivity()), "A merged post"));
    }

    /** Post detail loads the post from the timeline server; a comment sent from it is kept there and shown. */
    @Test
    public void postEndComment() throws Exception {
        TimelineServerStub.Post post = timeline.addPost("u0other", "u0other", "A post to comment on");
        MainActivity main = launchMain();
        Activity end = StartHarness.open(PostEndActivity.createIntent(main, post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, "A post to comment on"));
        EditText input = find(end.getWindow().getDecorView(), EditText.class);
        input.setText("Nice one");
        StartHarness.settle();
        android.widget.TextView send = withText(end.getWindow().getDecorView(), end.getString(R.string.myhome_postend_send));
        assertTrue(send.isEnabled());
        send.performClick();
        for (int i = 0; i < 40 && post.comments.isEmpty(); i++) {
            StartHarness.settle();
        }
        assertEquals("Nice one", post.comments.get(0).text);
        assertTrue(shows(end, "Nice one"));
    }

    /** Liking a post from its detail's like popup reaches the server; the like summary opens the likers list. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void likePostAndListLikers() throws Exception {
        assertTrue(shows(likeAndOpenLikers(timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post to like")), "Owner"));
    }

    /** Tapping a liker in the likers list opens that user's home with their posts from the server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void likerOpensHome() throws Exception {
        Activity likers = likeAndOpenLikers(timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post to like"));
        timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Another post at home");
        ((android.view.View) withText(likers.getWindow().getDecorView(), "Owner").getParent()).performClick();
        Activity home = StartHarness.open(shadowOf(likers).getNextStartedActivity());
        assertTrue(shows(home, "Another post at home"));
    }

    /** The post menu's delete, once confirmed, removes the post on the server and closes the detail. */
    @Test
    public void deletePostFromMenu() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post to delete");
        Activity end = StartHarness.open(PostEndActivity.createIntent(launchMain(), post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, post.text));
        pickMenu(end, 1);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
        for (int i = 0; i < 40 && !end.isFinishing(); i++) {
            StartHarness.settle();
        }
        assertTrue(timeline.getPosts().isEmpty());
    }

    /** The post menu's edit opens the edit screen; its send updates the post's text on the server. */
    @Test
    public void editPostFromMenu() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Before the edit");
        Activity end = StartHarness.open(PostEndActivity.createIntent(launchMain(), post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, post.text));
        pickMenu(end, 0);
        Activity edit = StartHarness.open(shadowOf(end).getNextStartedActivity());
        ((EditText) edit.findViewById(2131625234)).setText("After the edit");
        ((Header) edit.findViewById(2131623956)).getRightButton().performClick();
        for (int i = 0; i < 40 && !"After the edit".equals(post.text); i++) {
            StartHarness.settle();
        }
        assertEquals("After the edit", post.text);
    }

    /** Long-pressing a comment on one's own post offers delete, which removes it on the server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void deleteComment() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post with a comment");
        timeline.addComment(post, "u0other", "A comment to delete");
        Activity end = StartHarness.open(PostEndActivity.createIntent(launchMain(), post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, "A comment to delete"));
        find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostCommentView.class).performLongClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = 0; i < 40 && !post.comments.isEmpty(); i++) {
            StartHarness.settle();
        }
        assertTrue(post.comments.isEmpty());
    }

    /** On a post with comment approval, the menu's manage comments lists the pending comment; approving it reaches the server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void approveComment() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post with approval");
        post.commentApproval = true;
        timeline.addComment(post, "u0other", "A comment to approve").approved = false;
        Activity end = StartHarness.open(PostEndActivity.createIntent(launchMain(), post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, post.text));
        pickMenu(end, 0);
        Activity manage = StartHarness.open(shadowOf(end).getNextStartedActivityForResult().intent);
        assertTrue(shows(manage, "A comment to approve"));
        manage.findViewById(R.id.post_detail_comment_crew_action).performClick();
        for (int i = 0; i < 40 && !post.comments.get(0).approved; i++) {
            StartHarness.settle();
        }
        assertTrue(post.comments.get(0).approved);
    }

    /** Long-pressing another user's post offers sharing it; the share screen's send posts it to one's own home. */
    @Test
    public void sharePost() throws Exception {
        TimelineServerStub.Post post = timeline.addPost("u0other", "u0other", "A post to share");
        Activity end = StartHarness.open(PostEndActivity.createIntent(launchMain(), post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, post.text));
        ((android.view.ViewGroup) find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostTextView.class)).getChildAt(0).performLongClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The writer is not a friend: the confirm adds them first.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
        Intent next = null;
        for (int i = 0; i < 40 && ((next = shadowOf(end).getNextStartedActivity()) == null || !next.getComponent().getClassName().endsWith("PostShareActivity")); i++) {
            StartHarness.settle();
        }
        Activity share = StartHarness.open(next);
        ((EditText) share.findViewById(2131625234)).setText("Worth a look");
        ((Header) share.findViewById(2131623956)).getRightButton().performClick();
        for (int i = 0; i < 40 && timeline.getPosts().size() < 2; i++) {
            StartHarness.settle();
        }
        assertEquals(next + " " + timeline.getRequests(), "Worth a look", timeline.getPosts().get(0).text);
    }

    /** Tapping a post's photo opens the photo viewer on it. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void photoOpensViewer() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post with a photo");
        post.media.put(new JSONObject().put("type", "PHOTO").put("objectId", "photo1").put("width", 8).put("height", 6));
        Activity end = StartHarness.open(PostEndActivity.createIntent(launchMain(), post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, post.text));
        find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostSingleImageView.class).findViewById(2131625574).performClick();
        Intent viewer;
        while (!(viewer = shadowOf(end).getNextStartedActivity()).getComponent().getClassName().contains("photoviewer")) {
        }
        assertEquals(jp.quatenex.myhome.android.activity.photoviewer.PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, ((android.support.v4.view.ViewPager) StartHarness.open(viewer).findViewById(R.id.photo_viewer_pager)).getAdapter().getCount());
    }

    /** A post deep link resolves the user id to a mid through the talk server and opens that post. */
    @Test
    public void deepLinkOpensPost() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A linked post");
        harness.server.setUserId(StartHarness.KNOWN_MID, "shop");
        launchMain();
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("myhome://post?id=shop&postId=" + post.postId));
        android.content.Context app = RuntimeEnvironment.getApplication();
        link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity scheme = StartHarness.open(link);
        Intent next = null;
        for (int i = 0; i < 40 && (next = shadowOf(scheme).getNextStartedActivity()) == null; i++) {
            StartHarness.settle();
        }
        assertTrue(shows(StartHarness.open(next), "A linked post"));
    }

    /** On one's own home the cover opens the picker; the picked, cropped photo is uploaded to object storage. */
    @Test
    public void coverPhotoUpload() throws Exception {
        stubs.obs.ObsStandInServer obs = new stubs.obs.ObsStandInServer();
        obs.start(0);
        MainActivity main = launchMain(new JSONObject().put("useHttpsOnMobile", false));
        // The upload goes to the talk host over the build's TLS protocol setting: here the stand-in, plain http, on mobile data.
        String host = unnamed.ServerConfig.getServerHost(), name = unnamed.ServerConfig.getServerName();
        unnamed.ServerConfig.setServer(obs.getHost(), name);
        System.setProperty("TALK_SERVER_PROTOCOL_SSL", "http");
        onMobileData(main);
        try {
            Activity home = StartHarness.open(jp.quatenex.myhome.android.activity.myhome.MyHomeActivity.createIntent(main, StartHarness.KNOWN_MID, PostSource.MYHOME));
            ((android.view.View) find(home.getWindow().getDecorView(), jp.quatenex.myhome.android.activity.myhome.view.HomeCoverInfoView.class).getParent().getParent()).performClick();
            shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            java.io.File photo = new java.io.File(home.getCacheDir(), "cover.jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
            // The crop screen writes its output file and answers with its uri.
            Intent crop = shadowOf(home).getNextStartedActivity();
            android.net.Uri cropped = crop.getParcelableExtra("output");
            java.nio.file.Files.copy(photo.toPath(), new java.io.File(cropped.getPath()).toPath());
            shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent(cropped.toString()));
            // Once stored, the home reloads the cover post named by the new object's id.
            String key = null;
            for (int i = 0; i < 40 && key == null; i++) {
                StartHarness.settle();
                for (String request : timeline.getRequests()) {
                    key = request.startsWith("GET /api/v1/post/get.json") ? android.net.Uri.parse(request.substring(4)).getQueryParameter("postId") : key;
                }
            }
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), obs.getObject(key));
        } finally {
            unnamed.ServerConfig.setServer(host, name);
            System.clearProperty("TALK_SERVER_PROTOCOL_SSL");
            obs.stop();
        }
    }

    /** A post's group icon lists the privacy groups it was written to; a retry syncs the groups from the server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void postPrivacyGroupsSync() throws Exception {
        TimelineServerStub.Group group = timeline.addGroup("Close friends", "u0friend");
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "For close friends");
        post.readType = "GROUP";
        post.readGids.put(group.gid);
        MainActivity main = launchMain();
        unnamed.Contact2 friend = new unnamed.Contact2();
        friend.mid = "u0friend";
        friend.displayName = "Frank";
        unnamed.ChatNotifier.saveContact(friend);
        Activity end = StartHarness.open(PostEndActivity.createIntent(main, post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, post.text));
        end.findViewById(R.id.post_detail_header_title_group_icon).performClick();
        Activity shared = StartHarness.open(shadowOf(end).getNextStartedActivity());
        // Nothing synced yet: the error state's retry starts the sync service.
        shared.findViewById(2131625523).performClick();
        Robolectric.buildService(jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupSyncService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(shows(shared, "Close friends(1)"));
        assertTrue(shows(shared, "Frank"));
        // Edited, the post keeps its group (the edit screen selects the synced groups it names).
        pickMenu(end, 0);
        Activity edit = StartHarness.open(shadowOf(end).getNextStartedActivity());
        ((EditText) edit.findViewById(2131625234)).setText("Still for close friends");
        ((Header) edit.findViewById(2131623956)).getRightButton().performClick();
        for (int i = 0; i < 40 && !"Still for close friends".equals(post.text); i++) {
            StartHarness.settle();
        }
        assertEquals("Still for close friends", post.text);
        assertEquals(group.gid, post.readGids.getLong(0));
    }

    /** A post written with a picked photo sends it through the upload queue to object storage, then the post names it. */
    @Test
    public void writePostWithPhoto() throws Exception {
        stubs.obs.ObsStandInServer obs = new stubs.obs.ObsStandInServer();
        obs.start(0);
        MainActivity main = launchMain(new JSONObject().put("useHttps", false), obs.getHost());
        onMobileData(main);
        try {
            java.io.File photo = new java.io.File(main.getCacheDir(), "post.jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            // As the timeline's write menu does with photos picked from the gallery.
            PostWriteActivity.start(main, new jp.quatenex.myhome.android.activity.write.WriteParams().setImageUris(null, android.net.Uri.fromFile(photo)));
            Activity write = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            unnamed.UploadManager uploads = unnamed.UploadManager.getInstance();
            // The send waits for the upload queue (else it opens the upload status screen).
            for (int i = 0; i < 40 && (uploads.getItemCount() == 0 || uploads.countCompleted() < uploads.getItemCount()); i++) {
                StartHarness.settle();
            }
            ((EditText) write.findViewById(2131625234)).setText("With a photo");
            ((Header) write.findViewById(2131623956)).getRightButton().performClick();
            for (int i = 0; i < 40 && timeline.getPosts().isEmpty(); i++) {
                StartHarness.settle();
            }
            JSONObject media = timeline.getPosts().get(0).media.getJSONObject(0);
            org.junit.Assert.assertNotNull(obs.getObject(media.getString("objectId")));
        } finally {
            obs.stop();
        }
    }

    /** A post written from the timeline tab's write menu is added to the top of the tab's list on return. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void writtenPostRefreshesTab() throws Exception {
        MainActivity main = launchMain();
        TimeLineActivity tab = Robolectric.buildActivity(TimeLineActivity.class, new Intent(main, MainTab.TIMELINE.getActivityClass())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab.onClickWriteMyHome(tab.getWindow().getDecorView());
        tab.findViewById(2131626389).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        Activity write = StartHarness.open(started.intent);
        ((EditText) write.findViewById(2131625234)).setText("Fresh on the timeline");
        ((Header) write.findViewById(2131623956)).getRightButton().performClick();
        for (int i = 0; i < 40 && !write.isFinishing(); i++) {
            StartHarness.settle();
        }
        shadowOf(tab).receiveResult(started.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        assertTrue(shows(tab, "Fresh on the timeline"));
    }

    /** Mobile data (object storage over plain http) and mounted external storage. */
    private static void onMobileData(Activity main) {
        shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Taps the detail's header menu button and picks a row (own post: 0 edit, 1 delete). */
    private static void pickMenu(Activity end, int row) throws Exception {
        find(end.getWindow().getDecorView(), Header.class).getRightButton().performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        StartHarness.settle();
    }

    private Activity likeAndOpenLikers(TimelineServerStub.Post post) throws Exception {
        MainActivity main = launchMain();
        Activity end = StartHarness.open(PostEndActivity.createIntent(main, post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, post.text));
        end.findViewById(R.id.comment_area).performClick();
        StartHarness.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_like).performClick();
        for (int i = 0; i < 40 && post.likes.isEmpty(); i++) {
            StartHarness.settle();
        }
        assertEquals(StartHarness.KNOWN_MID, post.likes.get(0).fromMid);
        assertTrue(shows(end, "1"));
        find(end.getWindow().getDecorView(), PostLikesSummaryView.class).performClick();
        return StartHarness.open(shadowOf(end).getNextStartedActivity());
    }

    /** The write screen refuses a blank post: its send button stays off and nothing reaches the server. */
    @Test
    public void writeBlankPostIsRefused() throws Exception {
        MainActivity main = launchMain();
        PostWriteActivity.start(main, null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity write = StartHarness.open(next);
        ((EditText) write.findViewById(2131625234)).setText("   ");
        Header header = (Header) write.findViewById(2131623956);
        assertFalse(header.getRightButton().isEnabled());
        header.getRightButton().performClick();
        StartHarness.settle();
        assertTrue(timeline.getRequests().isEmpty());
    }

    /** Writing a post from the timeline's write menu sends it to the timeline server. */
    @Test
    public void writePost() throws Exception {
        MainActivity main = launchMain();
        PostWriteActivity.start(main, null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity write = StartHarness.open(next);
        ((EditText) write.findViewById(2131625234)).setText("Hello from the write screen");
        Header header = (Header) write.findViewById(2131623956);
        assertTrue(header.getRightButton().isEnabled());
        header.getRightButton().performClick();
        for (int i = 0; i < 40 && timeline.getPosts().isEmpty(); i++) {
            StartHarness.settle();
        }
        assertEquals("Hello from the write screen", timeline.getPosts().get(0).text);
    }

    private static android.widget.TextView withText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends android.view.View> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
