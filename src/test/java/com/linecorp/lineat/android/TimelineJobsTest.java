package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.quatenex.grouphome.android.view.post.PostLikesSummaryView;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.main.MainTab;
import jp.quatenex.line.android.activity.timeline.TimeLineActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.activity.privacygroup.CreatePrivacyGroupActivity;
import jp.quatenex.myhome.android.activity.write.PostWriteActivity;
import jp.quatenex.myhome.android.activity.write.WriteParams;
import jp.quatenex.myhome.android.model.PostSource;

import org.apache.http.conn.ssl.SSLSocketFactory;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpsServer;

import stubs.obs.ObsStandInServer;
import stubs.sticker.StickerCdnStub;
import stubs.timeline.TimelineServerStub;
import unnamed.ServerManagerHolder;

/** The timeline part's jobs from the main screen's timeline tab, against the stand-in timeline server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class TimelineJobsTest {

    private StartHarness harness;
    private final TimelineServerStub timeline = new TimelineServerStub();
    private String timelineUrl;
    /** Object storage, for the tests that upload photos. */
    private ObsStandInServer obs;

    @Before
    public void startServers() throws Exception {
        harness = new StartHarness();
        harness.storeSession();
        // Uploads left running by earlier tests would hold back the write screens' send.
        unnamed.UploadManager.destroyInstance();
        // Homes and posts that an earlier test's loads cached (the cache folder outlives a test) would stand in for this test's server.
        unnamed.ObjectSerializeDao.clearAll();
        // The account as every server knows it: the name it was registered under at the CMS.
        timeline.setViewer(StartHarness.KNOWN_MID, "Shop");
        timelineUrl = timeline.start();
    }

    @After
    public void stopServers() throws InterruptedException {
        // Loads the test started finish now, and the layouts they asked for run: a view they change lays out in this test, not in the next one's start.
        StartHarness.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        harness.stop();
        timeline.stop();
        if (obs != null) {
            obs.stop();
        }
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
        for (long deadline = System.nanoTime() + 60_000_000_000L; System.nanoTime() < deadline; ) {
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
        assertTrue(shows(openTab(main), "On the timeline"));
    }

    /** A post from yesterday reads "Yesterday at" its time in the timeline tab, one from the day before "2 days ago at" its time. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void timelinePostTimesReadTheirDay() throws Exception {
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        noon.add(java.util.Calendar.DATE, -1);
        long yesterday = noon.getTimeInMillis();
        noon.add(java.util.Calendar.DATE, -1);
        timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "From the day before").createdTime = noon.getTimeInMillis();
        timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "From yesterday").createdTime = yesterday;
        Activity tab = openTab(launchMain());
        java.text.DateFormat time = android.text.format.DateFormat.getTimeFormat(tab);
        assertTrue(shows(tab, "Yesterday at " + time.format(new java.util.Date(yesterday))));
        assertTrue(shows(tab, "2 days ago at " + time.format(noon.getTime())));
    }

    /** Straight from the launcher, with no gallery screen opened, a post written 25 minutes ago shows its age in the timeline tab. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void timelineTabShowsPostAge() throws Exception {
        // The post must be from today: the app's day is the default time zone's, so a zone where it is now noon.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) (12 * 3600000L - System.currentTimeMillis() % 86400000L), "Noon"));
        try {
            timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Written earlier").createdTime = System.currentTimeMillis() - 25 * 60000L;
            assertTrue(shows(openTab(launchMain()), "25 minutes ago"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** A post in the timeline tab opens its detail from its text and from the comment and like icons of its share bar; a like from a finger on its like bar reaches the server and shows in the row; a finger on the bar's comment area opens the post to comment on. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void timelinePostOpensFromTextAndBarAndLikes() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Tap to open");
        Activity tab = openTab(launchMain());
        assertTrue(shows(tab, post.text));
        View text = ((ViewGroup) find(tab.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostTextView.class)).getChildAt(0);
        View bar = find(tab.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostShareBtnView.class);
        // The bar's comment and like icons leave a tap to the bar.
        assertFalse(bar.findViewById(R.id.post_btn_comment).isClickable() || bar.findViewById(R.id.post_btn_like).isClickable());
        for (View tapped : new View[] {text, bar}) {
            tapped.performClick();
            assertTrue(shows(StartHarness.open(started(tab, "PostEndActivity")), post.text));
        }
        // A finger on the like bar's like area (comment_area, which holds the like icon and count).
        StartHarness.tap(find(tab.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostCommentLikeStatusView.class).findViewById(R.id.comment_area));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_like).performClick();
        until(() -> !post.likes.isEmpty());
        // The row's count and liked icon (in the like bar as the list binds it again).
        assertTrue(shows(tab, "1"));
        View likes = find(tab.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostCommentLikeStatusView.class);
        assertTrue(StartHarness.visibleTexts(likes).contains("1") && likes.findViewById(R.id.like_icon).isSelected());
        // A finger on the bar's comment area (like_area, beside the like area) opens the post to comment on.
        StartHarness.tap(likes.findViewById(R.id.like_area));
        Intent comment = started(tab, "PostEndActivity");
        assertTrue(comment != null && comment.getBooleanExtra("showKeyboard", false));
    }

    /** A merged post's panel in the timeline tab opens the merged-post list from the server; a post tapped there opens under its home's name. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void mergedPostsOpen() throws Exception {
        timeline.addPost(StartHarness.KNOWN_MID, "u0other", "A merged post");
        timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Headline post").panel = new JSONObject()
                .put("body", "1 more post").put("mergeInfo", new JSONObject().put("mergeId", "m1").put("mergeEndType", 1).put("mergedCount", 1));
        Activity tab = openTab(launchMain());
        assertTrue(shows(tab, "1 more post"));
        find(tab.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostPanelView.class).performClick();
        Activity merged = StartHarness.open(StartHarness.awaitStarted());
        assertTrue(shows(merged, "A merged post"));
        ((View) withText(merged.getWindow().getDecorView(), "A merged post").getParent()).performClick();
        Activity end = StartHarness.open(started(merged, "PostEndActivity"));
        assertTrue(shows(end, "A merged post"));
        // Its header names the home the post is on.
        assertEquals("Shop", find(end.getWindow().getDecorView(), Header.class).getTitleView().getText().toString());
    }

    /** A post kept for the screen it returns to holds its id, its merge id and its home's mid. */
    @Test
    public void timelineBundleKeepsPostIds() throws Exception {
        jp.quatenex.myhome.android.model2.Post post = new jp.quatenex.myhome.android.model2.Post();
        post.postId = "p1";
        post.homeId = StartHarness.KNOWN_MID;
        post.panel = new jp.quatenex.myhome.android.model2.Panel();
        post.panel.mergeInfo = new jp.quatenex.myhome.android.model2.MergeInfo();
        post.panel.mergeInfo.mergeId = "m1";
        jp.quatenex.myhome.android.activity.timeline.TimelineBundleCache.getInstance().putPostData(post, PostSource.MYHOME_END);
        android.os.Bundle bundle = jp.quatenex.myhome.android.activity.timeline.TimelineBundleCache.getInstance().getBundles().get("p1");
        assertEquals("p1", bundle.getString("postId"));
        assertEquals("m1", bundle.getString("mergeId"));
        assertEquals(StartHarness.KNOWN_MID, bundle.getString("mid"));
    }

    /** Post detail loads the post from the timeline server; a comment sent from it is kept there and shown. */
    @Test
    public void postEndComment() throws Exception {
        TimelineServerStub.Post post = timeline.addPost("u0other", "u0other", "A post to comment on");
        Activity end = openPost(post);
        find(end.getWindow().getDecorView(), EditText.class).setText("Nice one");
        StartHarness.settle();
        TextView send = withText(end.getWindow().getDecorView(), end.getString(R.string.myhome_postend_send));
        assertTrue(send.isEnabled());
        send.performClick();
        until(() -> !post.comments.isEmpty());
        assertEquals("Nice one", post.comments.get(0).text);
        assertTrue(shows(end, "Nice one"));
    }

    /**
     * In a post's comment field, '@' and letters list the stored friends whose names hold them (not a stranger who wrote; none for
     * letters no one's name holds); a finger on a row mentions the friend; two mentions reach the server with their mids at their places.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentMentionsFriendsPickedFromTheList() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Rye loaves for the weekend");
        stubs.obs.ObsStandInServer storage = harness.startProfileStorage();
        MainActivity main = launchMain();
        harness.server.addAccount("june@example.com", "pw", "u0june");
        assertEquals(200, harness.setPictureFromDevice("june@example.com", "u0june", storage, 0xff3366cc));
        saveFriend("u0june", "June Bakehouse");
        saveFriend("u0bram", "Bram Oakley");
        harness.server.addContact("u0julep", "Julep Bar");
        unnamed.RemoteContact stranger = new unnamed.RemoteContact();
        stranger.mid = "u0julep";
        stranger.displayName = stranger.serverName = "Julep Bar";
        unnamed.ChatNotifier.saveContact(stranger);
        Activity tab = openTab(main);
        assertTrue(shows(tab, post.text));
        StartHarness.tap(withText(tab.getWindow().getDecorView(), post.text));
        Activity end = StartHarness.open(started(tab, "PostEndActivity"));
        assertTrue(shows(end, post.text));
        // The screen in front has its window's focus, as on a device.
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(end.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        jp.quatenex.myhome.android.activity.userrecall.UserRecallEditText field = find(end.getWindow().getDecorView(), jp.quatenex.myhome.android.activity.userrecall.UserRecallEditText.class);
        StartHarness.tap(field);
        type(field, "Thanks @Zq");
        assertFalse(field.isPopupShowing());
        field.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).deleteSurroundingText(3, 0);
        // Each friend's letters typed: the list shows that friend alone (the stranger Julep not), the letters highlighted; June's row her picture.
        String[][] friends = {{"@Ju", "June Bakehouse"}, {"and @Bra", "Bram Oakley"}};
        for (String[] friend : friends) {
            type(field, friend[0]);
            assertTrue("no list under the field", StartHarness.until(field::isPopupShowing, 20));
            View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(StartHarness.visibleTexts(list).toString(), StartHarness.until(() -> StartHarness.visibleTexts(list).equals(List.of(friend[1])), 20));
            android.text.Spanned name = (android.text.Spanned) withText(list, friend[1]).getText();
            android.text.style.ForegroundColorSpan highlight = name.getSpans(0, name.length(), android.text.style.ForegroundColorSpan.class)[0];
            assertEquals(friend[0].substring(friend[0].indexOf('@') + 1), name.subSequence(name.getSpanStart(highlight), name.getSpanEnd(highlight)).toString());
            View icon = ((View) withText(list, friend[1]).getParent()).findViewById(R.id.timeline_userrecall_icon);
            assertTrue(Integer.toHexString(StartHarness.colourShown(icon)), friend != friends[0] || StartHarness.until(() -> StartHarness.showsColour(icon, 0xff3366cc), 20));
            tapText(list, friend[1]);
        }
        type(field, "see you Saturday");
        StartHarness.tap(withText(end.getWindow().getDecorView(), end.getString(R.string.myhome_postend_send)));
        until(() -> !post.comments.isEmpty());
        assertEquals("Thanks @ and @ see you Saturday", post.comments.get(0).text);
        assertEquals("[{\"start\":7,\"end\":8,\"user\":{\"actorId\":\"u0june\"}},{\"start\":13,\"end\":14,\"user\":{\"actorId\":\"u0bram\"}}]",
                String.valueOf(post.comments.get(0).recallInfos));
        // The post's screen shows each friend's name where he was mentioned, styled as a mention; so does the post opened again by a finger.
        assertMentionsShown(end, "Thanks ", "June Bakehouse", " and ", "Bram Oakley", " see you Saturday");
        end.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        end.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue("the post's screen stayed", end.isFinishing());
        StartHarness.tap(withText(tab.getWindow().getDecorView(), post.text));
        assertMentionsShown(StartHarness.open(started(tab, "PostEndActivity")), "Thanks ", "June Bakehouse", " and ", "Bram Oakley", " see you Saturday");
    }

    /** Waits for the post's comment row to read the parts in order, then asserts the names (the odd parts) alone carry a mention's bold span. */
    private static void assertMentionsShown(Activity end, String... parts) throws Exception {
        String text = String.join("", parts);
        assertTrue(StartHarness.visibleTexts(end.getWindow().getDecorView()).toString(), shows(end, text));
        android.text.Spanned row = (android.text.Spanned) withText(end.getWindow().getDecorView(), text).getText();
        android.text.style.ClickableSpan[] spans = row.getSpans(0, row.length(), android.text.style.ClickableSpan.class);
        assertEquals(parts.length / 2, spans.length);
        for (int i = 1, at = parts[0].length(); i < parts.length; at += parts[i].length() + parts[i + 1].length(), i += 2) {
            android.text.style.ClickableSpan name = row.getSpans(at, at + parts[i].length(), android.text.style.ClickableSpan.class)[0];
            assertEquals(parts[i], row.subSequence(row.getSpanStart(name), row.getSpanEnd(name)).toString());
            android.text.TextPaint paint = new android.text.TextPaint();
            name.updateDrawState(paint);
            assertTrue(parts[i] + " not bold", paint.getTypeface() != null && paint.getTypeface().isBold());
        }
    }

    /** Types the keys one by one into the field, as a keyboard commits them. */
    private static void type(EditText field, String keys) throws InterruptedException {
        android.view.inputmethod.InputConnection keyboard = field.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        for (char key : keys.toCharArray()) {
            keyboard.commitText(String.valueOf(key), 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StartHarness.settle();
    }

    /** A post's screen lists its comments oldest at the top, a sent one at the bottom, and so again when opened once more; the tab's preview shows the latest. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void postCommentsListOldestFirst() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Grain tasting on Saturday");
        for (String text : new String[] {"Rye first", "Spelt second", "Oat third"}) {
            timeline.addComment(post, "u0other", text);
        }
        Activity tab = openTab(launchMain());
        assertTrue(shows(tab, "Oat third") && shows(tab, "Spelt second") && !StartHarness.visibleTexts(tab.getWindow().getDecorView()).contains("Rye first"));
        StartHarness.tap(withText(tab.getWindow().getDecorView(), post.text));
        Activity end = StartHarness.open(started(tab, "PostEndActivity"));
        // Its send needs the post that the detail's load binds; the tapped post's comments show before it.
        assertTrue(shows(end, post.text));
        assertCommentsInOrder(end, "Rye first", "Spelt second", "Oat third");
        type(find(end.getWindow().getDecorView(), EditText.class), "Barley fourth");
        StartHarness.tap(withText(end.getWindow().getDecorView(), end.getString(R.string.myhome_postend_send)));
        until(() -> post.comments.size() == 4);
        assertCommentsInOrder(end, "Rye first", "Spelt second", "Oat third", "Barley fourth");
        end.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        end.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue("the post's screen stayed", end.isFinishing());
        StartHarness.tap(withText(tab.getWindow().getDecorView(), post.text));
        assertCommentsInOrder(StartHarness.open(started(tab, "PostEndActivity")), "Rye first", "Spelt second", "Oat third", "Barley fourth");
    }

    /** Waits for the post's screen to list the comments in this order from the top. */
    private static void assertCommentsInOrder(Activity end, String... comments) throws Exception {
        List<String> expected = List.of(comments);
        java.util.function.Supplier<List<String>> shown = () -> StartHarness.visibleTexts(end.getWindow().getDecorView()).stream().filter(expected::contains).collect(java.util.stream.Collectors.toList());
        StartHarness.until(() -> shown.get().equals(expected), 20);
        assertEquals(expected, shown.get());
    }

    /** The comment bar's sticker button opens the sticker panel; a sticker tapped there is sent as the comment and shows in it, from the sticker CDN in its size. */
    @Test
    public void postEndStickerComment() throws Exception {
        TimelineServerStub.Post post = timeline.addPost("u0other", "u0other", "A post for a sticker");
        StickerCdnStub cdn = new StickerCdnStub();
        timeline.setStickerSizes(cdn::stickerSize);
        String stickerHost = unnamed.ServerConfig.getProxyAddress();
        unnamed.ServerConfig.setProxyAddress(cdn.start());
        try {
            Activity end = openPost(post);
            find(end.getWindow().getDecorView(), android.widget.ImageButton.class).performClick();
            StartHarness.settle();
            ViewGroup panel = find(end.getWindow().getDecorView(), jp.quatenex.line.android.activity.chathistory.ESKDialogView.class);
            android.widget.GridView stickers = (android.widget.GridView) ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(1)).getChildAt(0);
            jp.quatenex.line.android.common.access.StickerInfo picked = (jp.quatenex.line.android.common.access.StickerInfo) stickers.getItemAtPosition(0);
            cdn.addPackage(picked.getPackageId(), "{\"stickers\":[{\"id\":" + picked.getStickerId() + ",\"width\":40,\"height\":30}]}", png(40, 30));
            stickers.performItemClick(stickers.getAdapter().getView(0, null, stickers), 0, 0);
            until(() -> !post.comments.isEmpty());
            JSONObject sticker = post.comments.get(0).contents.getJSONObject(0);
            assertEquals("sticker", sticker.getString("categoryId"));
            assertEquals(picked.getStickerId(), sticker.getJSONObject("extData").getLong("id"));
            assertFalse(panel.isShown());
            // The comment row draws the sticker in its size.
            until(() -> find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostCommentView.class) != null);
            View shown = waitForImage(find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostCommentView.class).findViewById(R.id.post_detail_comment_sticker));
            assertNotNull(shown);
            assertEquals(Math.round(30 * end.getResources().getDisplayMetrics().scaledDensity), shown.getLayoutParams().height);
        } finally {
            unnamed.ServerConfig.setProxyAddress(stickerHost);
            cdn.stop();
        }
    }

    /** A post's text comment and sticker comment show in its detail: the writer's name, the time, the text and the sticker take room in their rows. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void postEndCommentRowsShow() throws Exception {
        TimelineServerStub.Post post = timeline.addPost("u0other", "u0other", "A post with comments");
        timeline.addComment(post, "u0other", "A text comment");
        timeline.addComment(post, "u0other", "").contents = new JSONArray().put(new JSONObject().put("categoryId", "sticker")
                .put("extData", new JSONObject().put("id", 7).put("packageId", 5).put("packageVersion", 1).put("width", 40).put("height", 30)));
        StickerCdnStub cdn = new StickerCdnStub();
        cdn.addPackage(5, "{\"stickers\":[{\"id\":7,\"width\":40,\"height\":30}]}", png(40, 30));
        String stickerHost = unnamed.ServerConfig.getProxyAddress();
        unnamed.ServerConfig.setProxyAddress(cdn.start());
        try {
            Activity end = openPost(post);
            assertTrue(shows(end, "A text comment"));
            View decor = end.getWindow().getDecorView();
            View text = withText(decor, "A text comment");
            View textRow = (View) text.getParent();
            View area = StartHarness.find(decor, v -> v.getId() == R.id.post_detail_comment_attachment_area && v.isShown());
            View stickerRow = (View) area.getParent();
            assertNotNull(waitForImage(area));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (View row : new View[] {textRow, stickerRow}) {
                for (int id : new int[] {R.id.post_detail_comment_crew_name, R.id.post_detail_comment_crew_time}) {
                    assertTrue(row.findViewById(id).getHeight() > 0);
                }
            }
            assertTrue(text.getHeight() > 0);
            assertTrue(area.getHeight() > 0);
        } finally {
            unnamed.ServerConfig.setProxyAddress(stickerHost);
            cdn.stop();
        }
    }

    /** Liking a post from its detail's like popup reaches the server; the like summary opens the likers list. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void likePostAndListLikers() throws Exception {
        assertTrue(shows(likeAndOpenLikers(timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post to like")), "Shop"));
    }

    /** Tapping a liker in the likers list opens that user's home with their posts from the server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void likerOpensHome() throws Exception {
        Activity likers = likeAndOpenLikers(timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post to like"));
        timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Another post at home");
        assertTrue(shows(likers, "Shop"));
        ((View) withText(likers.getWindow().getDecorView(), "Shop").getParent()).performClick();
        assertTrue(shows(StartHarness.open(StartHarness.awaitStarted()), "Another post at home"));
    }

    /** Another user's home, opened from his row among a post's likers, gets its home info: his post tapped there opens its detail with its photo and comments. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void otherUsersHomePostOpensDetail() throws Exception {
        timeline.setName("u0other", "Olive");
        TimelineServerStub.Post mine = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Liked by Olive");
        TimelineServerStub.Like like = new TimelineServerStub.Like();
        like.fromMid = "u0other";
        like.likeType = "LIKE";
        mine.likes.add(like);
        TimelineServerStub.Post post = timeline.addPost("u0other", "u0other", "Olive's photo post");
        post.media.put(new JSONObject().put("type", "PHOTO").put("objectId", "photo1").put("width", 8).put("height", 6));
        timeline.addComment(post, StartHarness.KNOWN_MID, "Lovely");
        Activity end = openPost(mine);
        find(end.getWindow().getDecorView(), PostLikesSummaryView.class).performClick();
        Activity likers = StartHarness.open(StartHarness.awaitStarted());
        assertTrue(shows(likers, "Olive"));
        ((View) withText(likers.getWindow().getDecorView(), "Olive").getParent()).performClick();
        Activity home = StartHarness.open(StartHarness.awaitStarted());
        assertTrue(shows(home, post.text));
        ((ViewGroup) find(home.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostTextView.class)).getChildAt(0).performClick();
        Activity detail = StartHarness.open(started(home, "PostEndActivity"));
        // The comments the tapped post carries show before the detail's load binds the post's own rows.
        assertTrue(shows(detail, post.text));
        assertTrue(shows(detail, "Lovely"));
        assertNotNull(find(detail.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostSingleImageView.class));
    }

    /** Another user's home with three posts: back from a post's detail, and from another's after a comment, it lists each of his posts once. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void otherUsersHomeAfterDetailListsEachPostOnce() throws Exception {
        List<String> texts = java.util.Arrays.asList("Olive's first", "Olive's second", "Olive's third");
        for (String text : texts) {
            timeline.addPost("u0other", "u0other", text);
        }
        Activity home = StartHarness.open(jp.quatenex.myhome.android.activity.myhome.MyHomeActivity.createIntent(launchMain(), "u0other", PostSource.TIMELINE));
        for (String opened : java.util.Arrays.asList(texts.get(1), texts.get(0))) {
            assertTrue(shows(home, opened));
            StartHarness.tap(withText(home.getWindow().getDecorView(), opened));
            Activity detail = StartHarness.open(started(home, "PostEndActivity"));
            assertTrue(shows(detail, opened));
            if (opened.equals(texts.get(0))) {
                find(detail.getWindow().getDecorView(), EditText.class).setText("Nice one");
                StartHarness.settle();
                withText(detail.getWindow().getDecorView(), detail.getString(R.string.myhome_postend_send)).performClick();
                assertTrue(shows(detail, "Nice one"));
            }
            detail.onBackPressed();
            assertTrue(detail.isFinishing());
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            // The list lays out what the result changed, so the texts read below are not the rows shown before it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            boolean eachOnce = StartHarness.until(() -> texts.stream().allMatch(t -> java.util.Collections.frequency(StartHarness.visibleTexts(home.getWindow().getDecorView()), t) == 1), 20);
            assertTrue(StartHarness.visibleTexts(home.getWindow().getDecorView()).toString(), eachOnce);
        }
    }

    /** A post opened from one's home: a finger on one's picture among its likers (beside another liker's, which offers a timeline request), and on one's picture by one's comment, goes back to that home without a crash. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void likerAndCommentWriterPicturesOpenHome() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Liked and commented");
        TimelineServerStub.Like other = new TimelineServerStub.Like();
        other.fromMid = "u0other";
        other.likeType = "LIKE";
        post.likes.add(other);
        timeline.setName("u0other", "Olive");
        TimelineServerStub.Like like = new TimelineServerStub.Like();
        like.fromMid = StartHarness.KNOWN_MID;
        like.likeType = "LIKE";
        post.likes.add(like);
        timeline.addComment(post, StartHarness.KNOWN_MID, "My own comment");
        Activity home = StartHarness.open(jp.quatenex.myhome.android.activity.myhome.MyHomeActivity.createIntent(launchMain(), StartHarness.KNOWN_MID, PostSource.MYHOME));
        for (Class<? extends View> row : java.util.Arrays.asList(PostLikesSummaryView.class, jp.quatenex.grouphome.android.view.post.PostCommentView.class)) {
            assertTrue(shows(home, post.text));
            StartHarness.tap(withText(home.getWindow().getDecorView(), post.text));
            Activity end = StartHarness.open(started(home, "PostEndActivity"));
            assertTrue(shows(end, post.text));
            assertTrue(shows(end, "My own comment"));
            View picture = find(find(end.getWindow().getDecorView(), row), jp.quatenex.grouphome.android.view.post.PostProfileImageView.class);
            if (row == PostLikesSummaryView.class) {
                // Each liker's picture has its own size, side by side, and a finger on each reaches it: Olive's offers a request, one's own is second.
                ViewGroup likers = (ViewGroup) picture.getParent();
                assertTrue(StartHarness.until(() -> likers.getChildAt(0).getWidth() > 0 && likers.getChildAt(1).getWidth() == likers.getChildAt(0).getWidth() && likers.getChildAt(1).getLeft() >= likers.getChildAt(0).getRight(), 60));
                StartHarness.tap(picture);
                assertTrue(StartHarness.until(() -> ShadowDialog.getLatestDialog() instanceof unnamed.CommonDialog && ShadowDialog.getLatestDialog().isShowing(), 60));
                assertTrue(StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(end.getString(R.string.myhome_post_move_profile_to_timeline_dialog_body, "Olive", "Olive")));
                StartHarness.tap(ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_cancel_btn));
                picture = likers.getChildAt(1);
            }
            StartHarness.tap(picture);
            assertTrue(StartHarness.until(end::isFinishing, 60));
        }
    }

    /** A post opened from one's home: a finger on another user's picture among its likers, and on another comment writer's picture, offers that user (no friend) a timeline request. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void otherLikerAndCommentWriterPicturesOfferTimelineRequest() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Liked and commented by others");
        TimelineServerStub.Like like = new TimelineServerStub.Like();
        like.fromMid = "u0liker";
        like.likeType = "LIKE";
        post.likes.add(like);
        timeline.setName("u0liker", "Liker");
        timeline.setName("u0writer", "Writer");
        timeline.addComment(post, "u0writer", "Their comment");
        Activity home = StartHarness.open(jp.quatenex.myhome.android.activity.myhome.MyHomeActivity.createIntent(launchMain(), StartHarness.KNOWN_MID, PostSource.MYHOME));
        assertTrue(shows(home, post.text));
        StartHarness.tap(withText(home.getWindow().getDecorView(), post.text));
        Activity end = StartHarness.open(started(home, "PostEndActivity"));
        assertTrue(shows(end, post.text));
        assertTrue(shows(end, "Their comment"));
        Map<Class<? extends View>, String> rows = Map.of(PostLikesSummaryView.class, "Liker", jp.quatenex.grouphome.android.view.post.PostCommentView.class, "Writer");
        for (Map.Entry<Class<? extends View>, String> row : rows.entrySet()) {
            StartHarness.tap(find(find(end.getWindow().getDecorView(), row.getKey()), jp.quatenex.grouphome.android.view.post.PostProfileImageView.class));
            assertTrue(StartHarness.until(() -> ShadowDialog.getLatestDialog() instanceof unnamed.CommonDialog && ShadowDialog.getLatestDialog().isShowing(), 60));
            android.app.Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(StartHarness.visibleTexts(offer.getWindow().getDecorView()).contains(end.getString(R.string.myhome_post_move_profile_to_timeline_dialog_body, row.getValue(), row.getValue())));
            StartHarness.tap(offer.findViewById(unnamed.IdResources.common_dialog_cancel_btn));
            assertFalse(offer.isShowing());
        }
        // The offer taken: the talk server keeps the liker's request from this post's writer, and the sent request hides the progress with no error toast.
        harness.server.addContact("u0liker", "Liker");
        StartHarness.tap(find(find(end.getWindow().getDecorView(), PostLikesSummaryView.class), jp.quatenex.grouphome.android.view.post.PostProfileImageView.class));
        assertTrue(StartHarness.until(() -> ShadowDialog.getLatestDialog() instanceof unnamed.CommonDialog && ShadowDialog.getLatestDialog().isShowing(), 60));
        StartHarness.tap(ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn));
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        assertTrue(StartHarness.until(() -> !progress.isShowing(), 60));
        assertFalse(end.getString(R.string.api_error_message_connection_failed).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        JSONObject request = harness.server.friendRequestsTo("u0liker").get(0);
        assertEquals(StartHarness.KNOWN_MID + " TIMELINE " + StartHarness.KNOWN_MID, request.getString("from") + " " + request.getString("type") + " " + request.getString("targetMid"));
    }

    /** The post menu's delete, once confirmed, removes the post on the server and closes the detail. */
    @Test
    public void deletePostFromMenu() throws Exception {
        Activity end = openPost(timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post to delete"));
        pickMenu(end, 1);
        assertEquals("[Edit, Delete]", java.util.Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
        until(end::isFinishing);
        assertTrue(timeline.getPosts().isEmpty());
    }

    /** Posts opened from the timeline tab: one deleted at the server (its detail's Confirm, by finger, ends the detail) and one deleted from its detail's menu both leave the tab as the detail's result comes back. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void deletedPostLeavesTab() throws Exception {
        TimelineServerStub.Post mine = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Deleted from its detail");
        // The newest, at the top of the tab.
        TimelineServerStub.Post gone = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Deleted elsewhere");
        Activity tab = openTab(launchMain());
        assertTrue(shows(tab, gone.text));
        // Deleted at the server, as from another device.
        unnamed.PostFetcher.deletePost(gone.homeId, gone.postId);
        for (TimelineServerStub.Post post : new TimelineServerStub.Post[] {gone, mine}) {
            assertTrue(shows(tab, post.text));
            StartHarness.tap(withText(tab.getWindow().getDecorView(), post.text));
            org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(tab).getNextStartedActivityForResult();
            Activity end = StartHarness.open(opened.intent);
            if (post == mine) {
                pickMenu(end, 1);
            }
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            StartHarness.tap(ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn));
            assertTrue(StartHarness.until(end::isFinishing, 60));
            shadowOf(tab).receiveResult(opened.intent, shadowOf(end).getResultCode(), shadowOf(end).getResultIntent());
            StartHarness.settle();
            assertFalse(StartHarness.visibleTexts(tab.getWindow().getDecorView()).contains(post.text));
        }
        assertTrue(timeline.getPosts().isEmpty());
    }

    /** The post menu's edit opens the edit screen; its send updates the post's text on the server. */
    @Test
    public void editPostFromMenu() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Before the edit");
        edit(openPost(post), post, "After the edit");
    }

    /** Long-pressing a comment on one's own post offers delete, which removes it on the server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void deleteComment() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post with a comment");
        timeline.addComment(post, "u0other", "A comment to delete");
        Activity end = openPost(post);
        assertTrue(shows(end, "A comment to delete"));
        find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostCommentView.class).performLongClick();
        assertEquals("[Delete]", java.util.Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        until(post.comments::isEmpty);
        assertTrue(post.comments.isEmpty());
    }

    /** On a post with comment approval, the menu's manage comments lists the pending comment; a finger on its Approve reaches the server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void approveComment() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post with approval");
        post.commentApproval = true;
        TimelineServerStub.Comment comment = timeline.addComment(post, "u0other", "A comment to approve");
        comment.approved = false;
        Activity end = openPost(post);
        pickMenu(end, 0);
        until(() -> shadowOf(end).peekNextStartedActivityForResult() != null);
        Activity manage = StartHarness.open(shadowOf(end).getNextStartedActivityForResult().intent);
        assertTrue(shows(manage, "A comment to approve"));
        StartHarness.tap(manage.findViewById(R.id.post_detail_comment_crew_action));
        until(() -> comment.approved);
        assertTrue(comment.approved);
    }

    /** Long-pressing another user's post offers sharing it to the timeline or a chat; the share screen's send posts it to one's own home. */
    @Test
    public void sharePost() throws Exception {
        Activity end = openPost(timeline.addPost("u0other", "u0other", "A post to share"));
        ((ViewGroup) find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostTextView.class)).getChildAt(0).performLongClick();
        assertEquals("[Share to timeline, Send to chat]", java.util.Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The writer is not a friend: the confirm adds them first.
        ShadowDialog.getLatestDialog().findViewById(unnamed.IdResources.common_dialog_ok_btn).performClick();
        send(StartHarness.open(started(end, "PostShareActivity")), "Worth a look");
        until(() -> timeline.getPosts().size() > 1);
        assertEquals(timeline.getRequests().toString(), "Worth a look", timeline.getPosts().get(0).text);
    }

    /** Tapping a post's photo opens the photo viewer on it. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void photoOpensViewer() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post with a photo");
        post.media.put(new JSONObject().put("type", "PHOTO").put("objectId", "photo1").put("width", 8).put("height", 6));
        Activity end = openPost(post);
        find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostSingleImageView.class).findViewById(2131625574).performClick();
        Intent viewer = started(end, "photoviewer");
        assertEquals(jp.quatenex.myhome.android.activity.photoviewer.PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, ((android.support.v4.view.ViewPager) StartHarness.open(viewer).findViewById(R.id.photo_viewer_pager)).getAdapter().getCount());
    }

    /** A post's photos come from object storage: the detail's photo strip and the photo viewer opened from it show them. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void photosShowFromObs() throws Exception {
        startObs();
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "Two photos");
        for (String id : new String[] {"ph1", "ph2"}) {
            obs.putObject(id, java.nio.file.Files.readAllBytes(photo(RuntimeEnvironment.getApplication(), id + ".jpg").toPath()));
            post.media.put(new JSONObject().put("type", "PHOTO").put("objectId", id).put("serviceName", "myhome").put("obsNamespace", "h").put("width", 8).put("height", 6));
        }
        MainActivity main = launchMain(new JSONObject().put("useHttps", false), obs.getHost());
        onMobileData(main);
        Activity end = openPost(main, post);
        jp.quatenex.grouphome.android.view.post.PostMultiImageHorizontalView strip = find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostMultiImageHorizontalView.class);
        assertNotNull(waitForImage(strip));
        // A tap on the second photo: the strip reads its own gestures.
        android.widget.AdapterView<?> cells = find(strip, android.widget.AdapterView.class);
        int[] at = new int[2];
        cells.getChildAt(1).getLocationOnScreen(at);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            end.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + 2, at[1] + 2, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity viewer = StartHarness.open(started(end, "photoviewer"));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.photo_viewer_pager);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(waitForImage(pager));
    }

    /** The first shown image view under the root whose picture has loaded, waited for; null when none loads. */
    private static android.widget.ImageView waitForImage(View root) throws InterruptedException {
        android.widget.ImageView[] shown = new android.widget.ImageView[1];
        until(() -> (shown[0] = (android.widget.ImageView) StartHarness.find(root, v -> v instanceof android.widget.ImageView && v.isShown()
                && ((android.widget.ImageView) v).getDrawable() instanceof jp.quatenex.toybox.drawablefactory.ImageDrawable
                && ((jp.quatenex.toybox.drawablefactory.ImageDrawable) ((android.widget.ImageView) v).getDrawable()).getBitmap() != null)) != null);
        return shown[0];
    }

    /** Tapping a post's video plays it full screen from object storage, the token from the https token server as its cookie. */
    @Test
    @Config(qualifiers = "h1200dp", shadows = TimelineJobsTest.CookiePlayer.class)
    public void videoPlaysFromObs() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A post with a video");
        post.media.put(new JSONObject().put("type", "VIDEO").put("objectId", "v1").put("serviceName", "myhome").put("obsNamespace", "h").put("width", 8).put("height", 6));
        HttpsServer auth = MediaJobsTest.loopbackServer("/getToken/myhome", "{\"result\":\"tok1\"}".getBytes());
        // The device trusts the loopback certificate on the token client's https sockets too.
        Field trust = SSLSocketFactory.class.getDeclaredField("socketfactory");
        trust.setAccessible(true);
        Object deviceTls = trust.get(SSLSocketFactory.getSocketFactory());
        trust.set(SSLSocketFactory.getSocketFactory(), MediaJobsTest.loopbackTls().getSocketFactory());
        try {
            MainActivity main = launchMain();
            ServerManagerHolder.getInstance().saveConfig("{servers:[{server_type:timeline,list:[{host:'" + timelineUrl + "'}]},"
                    + "{server_type:timeline_auth,list:[{host:'127.0.0.1:" + auth.getAddress().getPort() + "'}]}]}", "test", System.currentTimeMillis());
            ServerManagerHolder.getInstance().applyConfig();
            Activity end = openPost(main, post);
            find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostSingleImageView.class).findViewById(2131625574).performClick();
            String url = "https://" + ServerManagerHolder.getInstance().getServerHost() + "/myhome/h/download.nhn?ver=1.0&oid=v1";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
            MediaPlayer[] played = new MediaPlayer[1];
            ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
            StartHarness.open(started(end, "VideoPlayer"));
            until(() -> played[0] != null && played[0].isPlaying());
            assertTrue(played[0].isPlaying());
            assertEquals("la=tok1", CookiePlayer.headers.get("Cookie"));
        } finally {
            trust.set(SSLSocketFactory.getSocketFactory(), deviceTls);
            auth.stop(0);
        }
    }

    /** MediaPlayer's shadow, keeping the headers given with a data source. */
    @Implements(MediaPlayer.class)
    public static class CookiePlayer extends ShadowMediaPlayer {
        static Map<String, String> headers;

        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> given) throws IOException {
            headers = given;
            super.setDataSource(context, uri, given);
        }
    }

    /** A post deep link resolves the user id to a mid through the talk server and opens that post. */
    @Test
    public void deepLinkOpensPost() throws Exception {
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "A linked post");
        harness.server.setUserId(StartHarness.KNOWN_MID, "shop");
        launchMain();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("myhome://post?id=shop&postId=" + post.postId));
        Context app = RuntimeEnvironment.getApplication();
        link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertTrue(shows(StartHarness.open(started(StartHarness.open(link), "PostEndActivity")), "A linked post"));
    }

    /** On one's own home the cover opens the picker; the picked, cropped photo is uploaded to object storage and shown as the home's cover. */
    @Test
    public void coverPhotoUpload() throws Exception {
        startObs();
        obs.setStoreListener(timeline::coverUploaded);
        MainActivity main = launchMain(new JSONObject().put("useHttpsOnMobile", false).put("useHttps", false), obs.getHost());
        // The upload goes to the talk host over the build's TLS protocol setting: here the stand-in, plain http, on mobile data.
        String host = unnamed.ServerConfig.getServerHost(), name = unnamed.ServerConfig.getServerName();
        unnamed.ServerConfig.setServer(obs.getHost(), name);
        System.setProperty("TALK_SERVER_PROTOCOL_SSL", "http");
        onMobileData(main);
        try {
            Activity home = StartHarness.open(jp.quatenex.myhome.android.activity.myhome.MyHomeActivity.createIntent(main, StartHarness.KNOWN_MID, PostSource.MYHOME));
            ((View) find(home.getWindow().getDecorView(), jp.quatenex.myhome.android.activity.myhome.view.HomeCoverInfoView.class).getParent().getParent()).performClick();
            assertEquals("[Take photo, Choose from gallery]", java.util.Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            File photo = photo(home, "cover.jpg");
            shadowOf(home).receiveResult(StartHarness.awaitStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // The crop screen writes its output file and answers with its uri.
            Intent crop = StartHarness.awaitStarted();
            Uri cropped = crop.getParcelableExtra("output");
            java.nio.file.Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
            shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent(cropped.toString()));
            // Once stored, the home reloads the cover post named by the new object's id.
            String[] key = new String[1];
            until(() -> {
                for (String request : timeline.getRequests()) {
                    key[0] = request.startsWith("GET /api/v1/post/get.json") ? Uri.parse(request.substring(4)).getQueryParameter("postId") : key[0];
                }
                return key[0] != null;
            });
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), obs.getObject(key[0]));
            // The home loads that post and shows the new cover, with no error.
            assertNotNull(waitForImage(find(home.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.CoverPullToRefreshListView.class).getCoverImageView()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            unnamed.ServerConfig.setServer(host, name);
            System.clearProperty("TALK_SERVER_PROTOCOL_SSL");
        }
    }

    /** Another user's home, opened while the timeline's gateway times out, says it could not load and offers Retry, both in a colour that reads on what is drawn behind them; a finger on Retry, once the server answers, shows their name (from the talk server) on its cover, their cover picture's own colour under the cover's overlay, and their posts, not one's own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void otherUsersHome() throws Exception {
        harness.server.addContact("u0other", "Olive");
        // His cover, a red picture in object storage.
        startObs();
        java.io.ByteArrayOutputStream red = new java.io.ByteArrayOutputStream();
        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.RED);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, red);
        obs.putObject("cover1", red.toByteArray());
        timeline.coverUploaded("/myhome/c/cover1", "u0other", red.toByteArray());
        timeline.addPost("u0other", "u0other", "Olive's post");
        timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "My own post");
        MainActivity main = launchMain(new JSONObject().put("useHttpsOnMobile", false).put("useHttps", false), obs.getHost());
        onMobileData(main);
        timeline.setTimingOut(true);
        Activity home = StartHarness.open(jp.quatenex.myhome.android.activity.myhome.MyHomeActivity.createIntent(main, "u0other", PostSource.TIMELINE));
        assertTrue(StartHarness.visibleTexts(home.getWindow().getDecorView()).toString(), shows(home, "Could not load the posts. Please try again later."));
        TextView retry = (TextView) home.findViewById(R.id.image_for_retry);
        assertTrue(StartHarness.until(() -> retry.isShown() && retry.getHeight() > 0, 20));
        assertEquals("Retry", String.valueOf(retry.getText()));
        // Both read on screen: their colour stands out from what the window draws behind them (seen at their top left corner, clear of the words).
        for (TextView words : new TextView[] {(TextView) home.findViewById(R.id.txt_for_error), retry}) {
            int[] at = new int[2];
            words.getLocationInWindow(at);
            View window = words.getRootView();
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new android.graphics.Canvas(screen));
            int behind = screen.getPixel(at[0] + 1, at[1] + 1);
            double contrast = (Math.max(android.graphics.Color.luminance(words.getCurrentTextColor()), android.graphics.Color.luminance(behind)) + 0.05)
                    / (Math.min(android.graphics.Color.luminance(words.getCurrentTextColor()), android.graphics.Color.luminance(behind)) + 0.05);
            assertTrue(words.getText() + ": " + Integer.toHexString(words.getCurrentTextColor()) + " on " + Integer.toHexString(behind), contrast >= 4.5);
        }
        timeline.setTimingOut(false);
        StartHarness.tap(retry);
        assertTrue(shows(home, "Olive's post"));
        View cover = find(home.getWindow().getDecorView(), jp.quatenex.myhome.android.activity.myhome.view.HomeCoverInfoView.class);
        assertTrue(StartHarness.visibleTexts(cover).toString(), StartHarness.visibleTexts(cover).contains("Olive"));
        assertFalse(StartHarness.visibleTexts(home.getWindow().getDecorView()).contains("My own post"));
        // The cover as drawn on screen: its picture's red shows through the overlay.
        View image = waitForImage(find(home.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.CoverPullToRefreshListView.class).getCoverImageView());
        Bitmap drawn = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new android.graphics.Canvas(drawn));
        int pixel = drawn.getPixel(image.getWidth() / 2, 2);
        assertTrue(Integer.toHexString(pixel), android.graphics.Color.red(pixel) > 180 && android.graphics.Color.green(pixel) < 80 && android.graphics.Color.blue(pixel) < 80);
        int[] layouts = new int[1];
        home.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> layouts[0]++);
        for (int i = 0; i < 2; i++) {
            // While nothing changes his home is not laid out again: a settle comes that lays nothing out.
            StartHarness.settle();
            assertTrue(StartHarness.until(() -> {
                boolean still = layouts[0] == 0;
                layouts[0] = 0;
                return still;
            }, 20));
            // A finger on his post's text opens its detail; again once back from it.
            StartHarness.tap(withText(home.getWindow().getDecorView(), "Olive's post"));
            Intent opened = started(home, "PostEndActivity");
            Activity detail = StartHarness.open(opened);
            assertTrue(shows(detail, "Olive's post"));
            detail.onBackPressed();
            shadowOf(home).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        }
    }

    /** One's home opened while the timeline server tells an outdated app to update (4011 with a period): the home shows the update notice with its period, without a crash. */
    @Test
    public void forcedUpdateHomeShowsNoticeWithPeriod() throws Exception {
        long start = 1700000000000L;
        long end = start + 86_400_000L;
        timeline.setForcedUpdatePeriod(start, end);
        Activity home = StartHarness.open(jp.quatenex.myhome.android.activity.myhome.MyHomeActivity.createIntent(launchMain(), StartHarness.KNOWN_MID, PostSource.MYHOME));
        java.text.DateFormat date = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
        java.text.DateFormat time = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
        String period = date.format(start) + " " + time.format(start) + "\n~ " + date.format(end) + " " + time.format(end);
        assertTrue(period + " in " + StartHarness.visibleTexts(home.getWindow().getDecorView()), shows(home, period));
        List<String> texts = StartHarness.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Please update the app to the latest version to use this service.") && texts.contains("Period"));
        assertTrue(withText(home.getWindow().getDecorView(), period).getHeight() > 0);
    }

    /** One's home told twice that its version is not supported (each answer shows the empty state): the empty state keeps its header. */
    @Test
    public void homeEmptyStateShownTwiceKeepsHeader() throws Exception {
        Activity home = StartHarness.open(jp.quatenex.myhome.android.activity.myhome.MyHomeActivity.createIntent(launchMain(), StartHarness.KNOWN_MID, PostSource.MYHOME));
        jp.quatenex.myhome.android.activity.myhome.MyHomeExtraInfoView extra = (jp.quatenex.myhome.android.activity.myhome.MyHomeExtraInfoView) home.findViewById(R.id.home_extra_wrapper);
        extra.showEmpty();
        assertEquals(View.VISIBLE, extra.getChildAt(0).getVisibility());
        extra.showEmpty();
        assertEquals(View.VISIBLE, extra.getVisibility());
        assertEquals(View.VISIBLE, extra.getChildAt(0).getVisibility());
    }

    /**
     * The privacy groups' settings (the write screen's privacy panel opens it) with no group yet: its Add group button shows its word, and a
     * finger on it opens the member picker, whose count bar and pages show and whose Groups tab a finger turns to. Two friends picked there
     * come to the create screen, which saves a group only with members; the settings list the group with its member count, and it is edited
     * (a member added) and deleted.
     */
    @Test
    public void privacyGroupSettingsAddGroupTakesAFinger() throws Exception {
        MainActivity main = launchMain();
        saveFriend("u0frank", "Frank");
        saveFriend("u0grace", "Grace");
        saveFriend("u0henry", "Henry");
        Activity settings = StartHarness.open(new Intent(main, jp.quatenex.myhome.android.activity.privacygroup.PrivacyGroupSettingsActivity.class));
        View add = settings.findViewById(R.id.add_group_button);
        assertTrue("no Add group button to tap", StartHarness.until(() -> add.isShown() && add.getHeight() > 0, 20));
        assertEquals("Add group", ((TextView) add).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StartHarness.tap(add);
        Intent picker = StartHarness.awaitStarted();
        assertEquals(jp.quatenex.myhome.android.activity.privacygroup.SelectPrivacyGroupMemberActivity.class.getName(), picker == null ? null : picker.getComponent().getClassName());
        // The picker's selected-count bar and its pages show under whichever state container its load left visible.
        Activity members = StartHarness.open(picker);
        View bar = members.findViewById(R.id.selected_text_layout), pages = members.findViewById(R.id.pager);
        assertTrue(bar.getHeight() + " " + pages.getHeight(), StartHarness.until(() -> bar.getHeight() > 0 && pages.getHeight() > 0, 20));
        // Once the members are loaded, a finger on the Groups tab turns to the groups' page.
        View groups = members.findViewById(R.id.select_group);
        assertTrue(StartHarness.until(groups::isClickable, 20));
        StartHarness.tap(groups);
        assertEquals(1, ((android.support.v4.view.ViewPager) pages).getCurrentItem());
        assertFalse(groups.isEnabled());
        // Back on the Friends tab, a friend's row within the list on this screen size, two friends picked: the count bar opens the create screen with their rows (their names) and count, and Save is enabled.
        StartHarness.tap(members.findViewById(R.id.select_friend));
        assertTrue("no friend row within the picker's list", StartHarness.until(() -> inList(members.getWindow().getDecorView(), "Frank"), 20));
        tapRow(members, "Frank");
        tapRow(members, "Grace");
        StartHarness.tap(bar);
        ActivityController<CreatePrivacyGroupActivity> create = Robolectric.buildActivity(CreatePrivacyGroupActivity.class, StartHarness.awaitStarted()).setup();
        TextView save = find(create.get().getWindow().getDecorView(), Header.class).getRightButton();
        assertShown(create.get(), save::isEnabled, "New group", "(2)", "Frank", "Grace", "Add members");
        // Both rows' Delete: no member, Save is disabled, also with a name typed.
        tapText(create.get(), "Delete");
        tapText(create.get(), "Delete");
        ((EditText) create.get().findViewById(R.id.edit_groupname)).setText("Close friends");
        assertShown(create.get(), () -> !save.isEnabled(), "(0)");
        // Members added again (the picker's count bar brings its pick back to this screen): Save makes the group, and the settings list it with its member count.
        pickMembers(create, "Frank", "Grace");
        assertShown(create.get(), save::isEnabled, "(2)");
        StartHarness.tap(save);
        assertTrue(StartHarness.until(create.get()::isFinishing, 20));
        assertShown(settings, () -> true, "Close friends", "2");
        // Edit opens the group: a member added, Save updates its count.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapText(settings, settings.getString(R.string.edit));
        ActivityController<CreatePrivacyGroupActivity> edit = Robolectric.buildActivity(CreatePrivacyGroupActivity.class, StartHarness.awaitStarted()).setup();
        assertShown(edit.get(), () -> true, "Close friends", "(2)");
        pickMembers(edit, "Henry");
        assertShown(edit.get(), () -> true, "(3)");
        StartHarness.tap(find(edit.get().getWindow().getDecorView(), Header.class).getRightButton());
        assertTrue(StartHarness.until(edit.get()::isFinishing, 20));
        assertShown(settings, () -> true, "Close friends", "3");
        // Edit, then Delete group and its confirmation: the settings list no group.
        tapText(settings, settings.getString(R.string.edit));
        Activity delete = StartHarness.open(StartHarness.awaitStarted());
        tapText(delete, delete.getString(R.string.privacy_delete_group));
        // The question is titled by what it does.
        assertTrue(StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Delete group"));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), delete.getString(R.string.ok));
        assertTrue(StartHarness.until(delete::isFinishing, 20));
        assertTrue(StartHarness.until(() -> !StartHarness.visibleTexts(settings.getWindow().getDecorView()).contains("Close friends"), 20));
    }

    /** The screen comes to show the texts with the condition holding. */
    private static void assertShown(Activity activity, BooleanSupplier condition, String... texts) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        assertTrue(StartHarness.visibleTexts(screen).toString(),
                StartHarness.until(() -> condition.getAsBoolean() && StartHarness.visibleTexts(screen).containsAll(java.util.Arrays.asList(texts)), 20));
    }

    /** The create/edit screen's add member (its explanation's OK the first time in an edit), the friends tapped in the picker, its count bar: the pick comes back to the screen, as single top. */
    private static void pickMembers(ActivityController<CreatePrivacyGroupActivity> screen, String... names) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapText(screen.get(), screen.get().getString(R.string.privacy_add_group_member));
        if (screen.get().editMode) {
            // The explanation names the group being edited (the only one edited here).
            assertTrue(StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Pick the friends to add to Close friends."));
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.get().getString(R.string.ok));
        }
        Activity picker = StartHarness.open(StartHarness.awaitStarted());
        for (String name : names) {
            tapRow(picker, name);
        }
        StartHarness.tap(picker.findViewById(R.id.selected_text_layout));
        screen.newIntent(StartHarness.awaitStarted());
    }

    /** A finger on the picker's friend row so named, its list first swiped up by a finger (held still before lifting) until the row's name is within the list. */
    private static void tapRow(Activity picker, String name) throws Exception {
        View root = picker.getWindow().getDecorView();
        // The picker loads its friends in the background: its list comes to show.
        assertTrue(StartHarness.until(() -> StartHarness.find(root, v -> v instanceof android.widget.ListView && v.getGlobalVisibleRect(new android.graphics.Rect())
                && ((android.widget.ListView) v).getAdapter() != null && !((android.widget.ListView) v).getAdapter().isEmpty()) != null, 20));
        for (int swipes = 0; swipes < 10 && !inList(root, name); swipes++) {
            View list = StartHarness.find(root, v -> v instanceof android.widget.ListView && v.getGlobalVisibleRect(new android.graphics.Rect()));
            int[] at = new int[2];
            list.getLocationInWindow(at);
            float x = at[0] + list.getWidth() / 2f, from = at[1] + list.getHeight() - 1, to = at[1] + 1;
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 10; step++) {
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, step * 20, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
            }
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1200, android.view.MotionEvent.ACTION_UP, x, to, 0));
            StartHarness.settle();
        }
        tapText(root, name);
    }

    /** The shown list on the screen (the picker's current page) has the name wholly within its height. */
    private static boolean inList(View root, String name) {
        View list = StartHarness.find(root, v -> v instanceof android.widget.ListView && v.getGlobalVisibleRect(new android.graphics.Rect()));
        View shown = list == null ? null : StartHarness.find(list, v -> v instanceof TextView && v.isShown() && name.equals(((TextView) v).getText().toString()));
        if (shown == null) {
            return false;
        }
        int[] at = new int[2], row = new int[2];
        list.getLocationInWindow(at);
        shown.getLocationInWindow(row);
        return row[1] >= at[1] && row[1] + shown.getHeight() <= at[1] + list.getHeight();
    }

    /** A finger on the shown text in the activity's screen. */
    private static void tapText(Activity activity, String text) throws Exception {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** A finger on the shown text under root (a list's row runs its click once the press has shown: a pressed-state time after the finger is up). */
    private static void tapText(View root, String text) throws Exception {
        View[] shown = new View[1];
        assertTrue(text, StartHarness.until(() -> (shown[0] = StartHarness.find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()))) != null, 20));
        StartHarness.tap(shown[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    /** A friend of the account at the talk server, as the friends sync stores one. */
    private void saveFriend(String mid, String name) throws Exception {
        harness.server.addContact(mid, name);
        harness.server.addFriend(StartHarness.KNOWN_MID, mid);
        unnamed.RemoteContact friend = new unnamed.RemoteContact();
        friend.mid = mid;
        friend.displayName = name;
        friend.serverName = name;
        friend.status = unnamed.FriendState.FRIEND;
        unnamed.ChatNotifier.saveContact(friend);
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
        harness.server.addFriend(StartHarness.KNOWN_MID, "u0friend");
        unnamed.RemoteContact friend = new unnamed.RemoteContact();
        friend.mid = "u0friend";
        friend.displayName = "Frank";
        friend.serverName = "Frank";
        friend.status = unnamed.FriendState.FRIEND;
        unnamed.ChatNotifier.saveContact(friend);
        Activity end = openPost(main, post);
        end.findViewById(R.id.post_detail_header_title_group_icon).performClick();
        Activity shared = StartHarness.open(StartHarness.awaitStarted());
        // Nothing synced yet: the error state shows its retry, which starts the sync service.
        assertTrue(shows(shared, shared.getString(R.string.retry)));
        shared.findViewById(2131625523).performClick();
        Service sync = Robolectric.buildService(jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupSyncService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().get();
        // The screen reads the members when the groups' broadcast reaches it, so the main looper waits until the sync
        // (groups, then members) has ended and the service stopped itself.
        sync.onStartCommand(null, 0, 1);
        for (long deadline = System.nanoTime() + 60_000_000_000L; !shadowOf(sync).isStoppedBySelf() && System.nanoTime() < deadline; ) {
            Thread.sleep(10);
        }
        assertTrue(shows(shared, "Close friends(1)"));
        assertTrue(shows(shared, "Frank"));
        // Edited, the post keeps its group (the edit screen selects the synced groups it names).
        edit(end, post, "Still for close friends");
        assertEquals(group.gid, post.readGids.getLong(0));
    }

    /** A post written to two groups, one since deleted at the server: after the retry's sync its group icon lists the group that remains. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void postPrivacyGroupsSyncListsRemainingGroup() throws Exception {
        TimelineServerStub.Group group = timeline.addGroup("Close friends", "u0friend");
        TimelineServerStub.Post post = timeline.addPost(StartHarness.KNOWN_MID, StartHarness.KNOWN_MID, "For close friends");
        post.readType = "GROUP";
        post.readGids.put(group.gid);
        post.readGids.put(group.gid + 1000);
        MainActivity main = launchMain();
        harness.server.addFriend(StartHarness.KNOWN_MID, "u0friend");
        unnamed.RemoteContact friend = new unnamed.RemoteContact();
        friend.mid = "u0friend";
        friend.displayName = "Frank";
        friend.serverName = "Frank";
        friend.status = unnamed.FriendState.FRIEND;
        unnamed.ChatNotifier.saveContact(friend);
        Activity end = openPost(main, post);
        end.findViewById(R.id.post_detail_header_title_group_icon).performClick();
        Activity shared = StartHarness.open(StartHarness.awaitStarted());
        assertTrue(shows(shared, shared.getString(R.string.retry)));
        shared.findViewById(2131625523).performClick();
        Service sync = Robolectric.buildService(jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupSyncService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().get();
        sync.onStartCommand(null, 0, 1);
        for (long deadline = System.nanoTime() + 60_000_000_000L; !shadowOf(sync).isStoppedBySelf() && System.nanoTime() < deadline; ) {
            Thread.sleep(10);
        }
        assertTrue(StartHarness.visibleTexts(shared.getWindow().getDecorView()).toString(), shows(shared, "Close friends(1)"));
    }

    /** A post written with a picked photo sends it through the upload queue to object storage, then the post names it. */
    @Test
    public void writePostWithPhoto() throws Exception {
        startObs();
        MainActivity main = launchMain(new JSONObject().put("useHttps", false), obs.getHost());
        onMobileData(main);
        // As the timeline's write menu does with photos picked from the gallery.
        Activity write = openWrite(main, new WriteParams().setImageUris(null, Uri.fromFile(photo(main, "post.jpg"))));
        unnamed.UploadManager uploads = unnamed.UploadManager.getInstance();
        // The send waits for the upload queue (else it opens the upload status screen).
        until(() -> uploads.getItemCount() > 0 && uploads.countCompleted() >= uploads.getItemCount());
        send(write, "With a photo");
        until(() -> !timeline.getPosts().isEmpty());
        assertNotNull(obs.getObject(timeline.getPosts().get(0).media.getJSONObject(0).getString("objectId")));
    }

    /** Two photos picked in the gallery (media store Uris) go through the upload queue, the home channel's token from the talk server; the post names both. */
    @Test
    public void writePostWithGalleryPhotos() throws Exception {
        startObs();
        MainActivity main = launchMain(new JSONObject().put("useHttps", false), obs.getHost());
        onMobileData(main);
        Activity write = openWrite(main, null);
        PhotoStripJobsTest.pickTwo(write);
        unnamed.UploadManager uploads = unnamed.UploadManager.getInstance();
        until(() -> uploads.getItemCount() == 2 && uploads.countCompleted() == 2);
        assertTrue(harness.server.approvedChannels(StartHarness.KNOWN_MID).contains(String.valueOf(unnamed.MyHomeConfig.getHomePort())));
        send(write, "Two photos");
        until(() -> !timeline.getPosts().isEmpty());
        JSONArray media = timeline.getPosts().get(0).media;
        assertEquals(2, media.length());
        assertNotNull(obs.getObject(media.getJSONObject(1).getString("objectId")));
    }

    /** The tab's write menu, Photo: two photos ticked, Select (2); while the first upload is held, Home for over 2 s (the background work drops a folder beside media/) and back; sent: both photos reach object storage whole and the post's detail shows them. */
    @Test
    @Config(application = CoreJobsTest.FreshProcess.class, qualifiers = "h1200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosWaitingForUploadOutliveTheBackground() throws Exception {
        startObs();
        java.util.concurrent.CountDownLatch reached = new java.util.concurrent.CountDownLatch(1), answer = new java.util.concurrent.CountDownLatch(1);
        // Object storage answers the first photo's upload only when the test lets go of it; the front that holds it stands for the storage host.
        com.sun.net.httpserver.HttpServer front = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/upload.nhn") && reached.getCount() > 0) {
                reached.countDown();
                try {
                    answer.await(60, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            obs.handle(exchange);
        });
        front.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        front.start();
        try {
            MainActivity main = launchMain(new JSONObject().put("useHttps", false), "127.0.0.1:" + front.getAddress().getPort());
            onMobileData(main);
            int[][] sizes = {{36, 20}, {22, 40}};
            for (int id = 1; id <= 2; id++) {
                try (FileOutputStream out = new FileOutputStream(PhotoStripJobsTest.photo(id))) {
                    Bitmap.createBitmap(sizes[id - 1][0], sizes[id - 1][1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            Robolectric.setupContentProvider(PhotoStripJobsTest.TwoPhotos.class, "media");
            TimeLineActivity tab = openTab(main);
            tab.onClickWriteMyHome(tab.getWindow().getDecorView());
            StartHarness.settle();
            StartHarness.tap(tab.findViewById(2131626393));
            Intent pick = shadowOf(tab).getNextStartedActivityForResult().intent;
            jp.quatenex.gallery.android.activity.LineGalleryActivity gallery = Robolectric.buildActivity(jp.quatenex.gallery.android.activity.LineGalleryActivity.class, pick).setup().get();
            android.widget.GridView grid = gallery.findViewById(R.id.gallery_grid);
            until(() -> grid.getChildCount() == 2);
            for (int i = 0; i < 2; i++) {
                StartHarness.tap(grid.getChildAt(i).findViewById(unnamed.IdResources.image_select));
            }
            TextView done = gallery.findViewById(R.id.gallery_done_button);
            assertEquals("Select (2)", done.getText().toString());
            StartHarness.tap(done);
            until(gallery::isFinishing);
            shadowOf(tab).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
            Activity write = StartHarness.open(shadowOf(tab).getNextStartedActivityForResult().intent);
            // The photos join the upload list from the write screen's background decode through the main looper: settle until the first upload is held.
            assertTrue(StartHarness.until(() -> reached.getCount() == 0, 60));
            BackgroundJobsTest.home(write);
            BackgroundJobsTest.back(write);
            answer.countDown();
            unnamed.UploadManager uploads = unnamed.UploadManager.getInstance();
            until(() -> uploads.getItemCount() == 2 && uploads.countCompleted() == 2);
            send(write, "Two photos through Home");
            until(() -> !timeline.getPosts().isEmpty());
            JSONArray media = timeline.getPosts().get(0).media;
            assertEquals(2, media.length());
            java.util.Set<String> arrived = new java.util.HashSet<>();
            for (int i = 0; i < 2; i++) {
                byte[] photo = obs.getObject(media.getJSONObject(i).getString("objectId"));
                Bitmap read = photo == null ? null : android.graphics.BitmapFactory.decodeByteArray(photo, 0, photo.length);
                arrived.add(read != null ? read.getWidth() + "x" + read.getHeight() : photo == null ? "none" : photo.length + " bytes");
            }
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("36x20", "22x40")), arrived);
            Activity end = openPost(main, timeline.getPosts().get(0));
            android.widget.AdapterView<?> cells = find(find(end.getWindow().getDecorView(), jp.quatenex.grouphome.android.view.post.PostMultiImageHorizontalView.class), android.widget.AdapterView.class);
            for (int i = 0; i < 2; i++) {
                assertNotNull("photo " + (i + 1) + " shown", waitForImage(cells.getChildAt(i)));
            }
        } finally {
            answer.countDown();
            front.stop(0);
        }
    }

    /** A post written from the timeline tab's write menu is added to the top of the tab's list on return. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void writtenPostRefreshesTab() throws Exception {
        TimeLineActivity tab = openTab(launchMain());
        tab.onClickWriteMyHome(tab.getWindow().getDecorView());
        tab.findViewById(2131626389).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        Activity write = StartHarness.open(started.intent);
        send(write, "Fresh on the timeline");
        until(write::isFinishing);
        shadowOf(tab).receiveResult(started.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        assertTrue(shows(tab, "Fresh on the timeline"));
    }

    /** The timeline tab's write menu: its items have a line's height, a finger on each opens its screen (write, the gallery), and one beside them closes the menu. */
    @Test
    public void writeMenuItemsTakeAFinger() throws Exception {
        TimeLineActivity tab = openTab(launchMain());
        String[] opens = {PostWriteActivity.class.getName(), jp.quatenex.gallery.android.activity.LineGalleryActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            tab.onClickWriteMyHome(tab.getWindow().getDecorView());
            StartHarness.settle();
            View write = tab.findViewById(2131626389), photo = tab.findViewById(2131626393), sticker = tab.findViewById(2131626397);
            assertTrue(write.getHeight() > 0 && photo.getHeight() > 0 && sticker.getHeight() > 0);
            assertEquals(java.util.Arrays.asList("Write", "Photo", "Sticker"), StartHarness.visibleTexts((View) write.getParent()));
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            StartHarness.tap(i == 0 ? write : i == 1 ? photo : (View) write.getParent().getParent());
            if (i < 2) {
                assertEquals(opens[i], StartHarness.awaitStarted().getComponent().getClassName());
            } else {
                assertEquals(null, write.getParent().getParent().getParent());
                assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
        }
    }

    /** The write screen refuses a blank post: its send button stays off and nothing reaches the server. */
    @Test
    public void writeBlankPostIsRefused() throws Exception {
        Activity write = openWrite(launchMain(), null);
        send(write, "   ");
        StartHarness.settle();
        assertFalse(((Header) write.findViewById(2131623956)).getRightButton().isEnabled());
        assertTrue(timeline.getRequests().isEmpty());
    }

    /** The write screen's attachment bar: its five buttons (sticker, photo, video, link, location) keep a finger's size side by side, and a finger on each opens its section (the location, which has none, its picker; with the device's location off, a question whose Close closes it and whose OK opens the location settings). */
    @Test
    public void writeAttachmentBarButtonsTakeAFinger() throws Exception {
        Activity write = openWrite(launchMain(), null);
        StartHarness.settle();
        ViewGroup bar = write.findViewById(2131625233), sections = write.findViewById(2131625235);
        assertEquals(5, bar.getChildCount());
        // The device's location is off: no provider is allowed.
        shadowOf((android.location.LocationManager) write.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        for (String answer : new String[] {"Close", "OK"}) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            StartHarness.tap(bar.getChildAt(4));
            android.app.Dialog asked = ShadowDialog.getLatestDialog();
            View window = asked.getWindow().getDecorView();
            assertEquals(java.util.Arrays.asList("Location is turned off. Open the location settings to turn it on?", "Close", "OK"), StartHarness.visibleTexts(window));
            View close = StartHarness.find(window, v -> v instanceof android.widget.Button && "Close".contentEquals(((TextView) v).getText()));
            View ok = StartHarness.find(window, v -> v instanceof android.widget.Button && "OK".contentEquals(((TextView) v).getText()));
            assertTrue(close.getWidth() + "x" + close.getHeight() + ", " + ok.getWidth() + "x" + ok.getHeight(), close.getWidth() >= 40 && close.getHeight() >= 40 && ok.getWidth() >= 40 && ok.getHeight() >= 40 && ok.getLeft() >= close.getRight());
            StartHarness.tap(answer.equals("OK") ? ok : close);
            assertFalse(asked.isShowing());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(answer.equals("OK") ? "android.settings.LOCATION_SOURCE_SETTINGS" : null, next == null ? null : next.getAction());
        }
        // The device has its GPS on and the maps library the location picker asks for.
        shadowOf((android.location.LocationManager) write.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemSharedLibraryName("com.google.android.maps");
        java.util.Set<View> opened = new java.util.HashSet<>();
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                View button = bar.getChildAt(j);
                assertTrue(j + ": " + button.getWidth() + "x" + button.getHeight(), button.getWidth() >= 40 && button.getHeight() >= 40 && (j == 0 || button.getLeft() >= bar.getChildAt(j - 1).getRight()));
            }
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            StartHarness.tap(bar.getChildAt(i));
            if (i < 4) {
                View shown = StartHarness.find(sections, v -> v.getParent() == sections && v.isShown());
                assertNotNull(shown);
                opened.add(shown);
                assertEquals(i + 1, opened.size());
                if (i == 0) {
                    // The sticker button opens its picker over the section too; the user closes it.
                    assertTrue(ShadowDialog.getLatestDialog().isShowing());
                    ShadowDialog.getLatestDialog().dismiss();
                }
            } else {
                assertEquals(jp.quatenex.line.android.activity.location.SelectLocationActivity.class.getName(), StartHarness.awaitStarted().getComponent().getClassName());
            }
        }
    }

    /** Writing a post from the timeline's write menu sends it to the timeline server. */
    @Test
    public void writePost() throws Exception {
        send(openWrite(launchMain(), null), "Hello from the write screen");
        until(() -> !timeline.getPosts().isEmpty());
        assertEquals("Hello from the write screen", timeline.getPosts().get(0).text);
    }

    /** The More tab's notices entry opens the notice board on the notice server's board page, which lists the notices it holds. */
    @Test
    public void noticeBoardListsNotices() throws Exception {
        stubs.notice.NoticeServerStub notices = new stubs.notice.NoticeServerStub();
        System.setProperty("notice.server.url", notices.start());
        try {
            notices.addNotice(7, "system", "Maintenance", "Tonight at ten");
            MainActivity main = launchMain();
            Activity more = StartHarness.open(new Intent(main, MainTab.MORE.getActivityClass()));
            android.widget.ListView menu = (android.widget.ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
            until(() -> menu.getAdapter().getCount() == 3);
            menu.performItemClick(null, 2, 2);
            Activity board = StartHarness.open(started(more, "SettingsNoticeActivity"));
            String url = shadowOf(find(board.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
            // The page as the board's web view gets it.
            String page;
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            assertTrue(page, page.contains("Maintenance") && page.contains("Tonight at ten"));
        } finally {
            System.clearProperty("notice.server.url");
            notices.stop();
        }
    }

    /** The tab host's child activities do not run under Robolectric: starts the tab's intent, then lets its delayed load run. */
    private static TimeLineActivity openTab(MainActivity main) throws Exception {
        TimeLineActivity tab = Robolectric.buildActivity(TimeLineActivity.class, new Intent(main, MainTab.TIMELINE.getActivityClass())).setup().get();
        StartHarness.settle();
        // The first resume shows the cached page, then loads from the server 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return tab;
    }

    private Activity openPost(TimelineServerStub.Post post) throws Exception {
        return openPost(launchMain(), post);
    }

    /** Opens the post's detail from the main screen and waits for its text. */
    private static Activity openPost(MainActivity main, TimelineServerStub.Post post) throws Exception {
        Activity end = StartHarness.open(PostEndActivity.createIntent(main, post.homeId, post.postId, PostSource.TIMELINE));
        assertTrue(shows(end, post.text));
        return end;
    }

    /** The write screen, as the timeline's write menu starts it. */
    private static Activity openWrite(MainActivity main, WriteParams params) {
        PostWriteActivity.start(main, params);
        return StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types the text into a write, edit or share screen and taps its send. */
    private static void send(Activity write, String text) {
        ((EditText) write.findViewById(2131625234)).setText(text);
        ((Header) write.findViewById(2131623956)).getRightButton().performClick();
    }

    /** The detail menu's edit; the edit screen's send reaches the server with the new text. */
    private static void edit(Activity end, TimelineServerStub.Post post, String text) throws Exception {
        pickMenu(end, 0);
        send(StartHarness.open(StartHarness.awaitStarted()), text);
        until(() -> text.equals(post.text));
        assertEquals(text, post.text);
    }

    /** Taps the detail's header menu button and picks a row (own post: 0 edit, 1 delete). */
    private static void pickMenu(Activity end, int row) throws Exception {
        find(end.getWindow().getDecorView(), Header.class).getRightButton().performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        StartHarness.settle();
    }

    private Activity likeAndOpenLikers(TimelineServerStub.Post post) throws Exception {
        Activity end = openPost(post);
        end.findViewById(R.id.comment_area).performClick();
        StartHarness.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_like).performClick();
        until(() -> !post.likes.isEmpty());
        assertEquals(StartHarness.KNOWN_MID, post.likes.get(0).fromMid);
        assertTrue(shows(end, "1"));
        find(end.getWindow().getDecorView(), PostLikesSummaryView.class).performClick();
        return StartHarness.open(StartHarness.awaitStarted());
    }

    private void startObs() throws Exception {
        obs = new ObsStandInServer();
        obs.start(0);
    }

    /** Mobile data (object storage over plain http) and mounted external storage. */
    private static void onMobileData(Activity main) {
        shadowOf((android.net.ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** An 8x6 JPEG in the cache directory, as a picked photo. */
    private static File photo(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A PNG image of the given size. */
    private static byte[] png(int width, int height) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Settles until done holds, for a minute at most. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        StartHarness.until(done, 60);
    }

    /** The next activity started from the given one whose class name contains name; fails when none comes. */
    private static Intent started(Activity from, String name) throws InterruptedException {
        for (long deadline = System.nanoTime() + 60_000_000_000L; System.nanoTime() < deadline; ) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().contains(name)) {
                return next;
            }
            if (next == null) {
                StartHarness.settle();
            }
        }
        throw new AssertionError("no " + name + " started");
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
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
