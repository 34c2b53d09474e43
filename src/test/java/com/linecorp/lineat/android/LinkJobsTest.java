package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.linecafe.android.view.LinkInputDialog;
import jp.quatenex.myhome.android.activity.write.PostWriteActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.grouphome.PageInfoStandIn;

/** A link typed in the write screen's link dialog (a hinted field; Confirm, Cancel, Paste, each a finger high) gets its page info (title) from the page-info server. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {

    @Test
    public void typedLinkShowsPageTitle() throws Exception {
        PageInfoStandIn pageInfo = new PageInfoStandIn();
        // The page-info host setting (URL_POKER), as TALK_SERVER_HOST is set for the talk server.
        System.setProperty("URL_POKER", "http://" + pageInfo.start());
        String page = pageInfo.addPage("/news", "<html><head><title>Spring opening hours</title></head></html>");
        StartHarness harness = new StartHarness();
        harness.storeSession();
        stubs.timeline.TimelineServerStub timeline = new stubs.timeline.TimelineServerStub();
        String timelineUrl = timeline.start();
        try {
            List<Activity> opened = harness.launch();
            JSONObject entry = new JSONObject().put("server_type", "timeline").put("list", new JSONArray().put(new JSONObject().put("host", timelineUrl)));
            unnamed.ServerManagerHolder.getInstance().saveConfig(new JSONObject().put("servers", new JSONArray().put(entry)).toString(), "test", System.currentTimeMillis());
            unnamed.ServerManagerHolder.getInstance().applyConfig();
            PostWriteActivity.start(opened.get(opened.size() - 1), null);
            Activity write = StartHarness.open(StartHarness.awaitStarted());
            // The link button (fourth in the attachment bar) opens the link section; its edit button asks for the link.
            ((ViewGroup) write.findViewById(R.id.media_container)).getChildAt(3).performClick();
            // A link on the clipboard: the dialog offers it through its paste button.
            ((android.content.ClipboardManager) write.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(android.content.ClipData.newPlainText("link", "http://example.com/copied"));
            write.findViewById(R.id.btn_edit).performClick();
            LinkInputDialog dialog = (LinkInputDialog) ShadowDialog.getLatestDialog();
            // The field hints at a link; confirm, cancel and paste read their words, each a finger (48dp) high.
            EditText field = (EditText) dialog.findViewById(2131624470);
            android.widget.TextView confirm = (android.widget.TextView) dialog.findViewById(2131624472);
            android.widget.TextView cancel = (android.widget.TextView) dialog.findViewById(2131624471);
            android.widget.TextView paste = (android.widget.TextView) dialog.findViewById(2131624473);
            int finger = Math.round(48 * write.getResources().getDisplayMetrics().density);
            StartHarness.until(() -> confirm.getHeight() > 0, 30);
            assertEquals("Enter a link", String.valueOf(field.getHint()));
            assertEquals(java.util.Arrays.asList("Confirm", "Cancel", "Paste"),
                    java.util.Arrays.asList(confirm.getText().toString(), cancel.getText().toString(), paste.getText().toString()));
            for (android.view.View v : new android.view.View[] {field, confirm, cancel, paste}) {
                assertTrue(v.getHeight() + " < " + finger, v.getHeight() >= finger);
            }
            field.setText(page);
            StartHarness.tap(confirm);
            assertTrue(StartHarness.until(() -> !dialog.isShowing(), 30));
            for (long deadline = System.nanoTime() + 60_000_000_000L; !StartHarness.visibleTexts(write.getWindow().getDecorView()).contains("Spring opening hours") && System.nanoTime() < deadline; ) {
                StartHarness.settle();
            }
            assertTrue(StartHarness.visibleTexts(write.getWindow().getDecorView()).contains("Spring opening hours"));
            // Sent, the post keeps the link card.
            ((jp.quatenex.line.android.common.view.header.Header) write.findViewById(2131623956)).getRightButton().performClick();
            for (long deadline = System.nanoTime() + 60_000_000_000L; timeline.getPosts().isEmpty() && System.nanoTime() < deadline; ) {
                StartHarness.settle();
            }
            org.junit.Assert.assertEquals("Spring opening hours", timeline.getPosts().get(0).additionalContents.getString("title"));
            assertEquals(page, timeline.getPosts().get(0).additionalContents.getJSONObject("url").getString("targetUrl"));
        } finally {
            timeline.stop();
            System.clearProperty("URL_POKER");
            pageInfo.stop();
            harness.stop();
        }
    }

    /** A link added in the write screen stays when the screen comes back after the app was closed in the background (its state handed back through a parcel). */
    @Test
    public void linkStaysWhenScreenComesBackAfterAppClosed() throws Exception {
        PageInfoStandIn pageInfo = new PageInfoStandIn();
        System.setProperty("URL_POKER", "http://" + pageInfo.start());
        String page = pageInfo.addPage("/hours", "<html><head><title>Winter opening hours</title></head></html>");
        StartHarness harness = new StartHarness();
        harness.storeSession();
        stubs.timeline.TimelineServerStub timeline = new stubs.timeline.TimelineServerStub();
        String timelineUrl = timeline.start();
        try {
            List<Activity> opened = harness.launch();
            JSONObject entry = new JSONObject().put("server_type", "timeline").put("list", new JSONArray().put(new JSONObject().put("host", timelineUrl)));
            unnamed.ServerManagerHolder.getInstance().saveConfig(new JSONObject().put("servers", new JSONArray().put(entry)).toString(), "test", System.currentTimeMillis());
            unnamed.ServerManagerHolder.getInstance().applyConfig();
            PostWriteActivity.start(opened.get(opened.size() - 1), null);
            android.content.Intent writeIntent = StartHarness.awaitStarted();
            org.robolectric.android.controller.ActivityController<PostWriteActivity> controller =
                    org.robolectric.Robolectric.buildActivity(PostWriteActivity.class, writeIntent).setup();
            PostWriteActivity write = controller.get();
            ((ViewGroup) write.findViewById(R.id.media_container)).getChildAt(3).performClick();
            write.findViewById(R.id.btn_edit).performClick();
            LinkInputDialog dialog = (LinkInputDialog) ShadowDialog.getLatestDialog();
            android.widget.TextView confirm = (android.widget.TextView) dialog.findViewById(2131624472);
            StartHarness.until(() -> confirm.getHeight() > 0, 30);
            ((EditText) dialog.findViewById(2131624470)).setText(page);
            StartHarness.tap(confirm);
            assertTrue(StartHarness.until(() -> StartHarness.visibleTexts(write.getWindow().getDecorView()).contains("Winter opening hours"), 60));

            android.os.Bundle saved = new android.os.Bundle();
            controller.saveInstanceState(saved);
            android.os.Parcel parcel = android.os.Parcel.obtain();
            saved.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            android.os.Bundle handedBack = parcel.readBundle(PostWriteActivity.class.getClassLoader());
            parcel.recycle();
            PostWriteActivity again = org.robolectric.Robolectric.buildActivity(PostWriteActivity.class, writeIntent).setup(handedBack).get();
            assertTrue(StartHarness.until(() -> StartHarness.visibleTexts(again.getWindow().getDecorView()).contains("Winter opening hours"), 60));
        } finally {
            timeline.stop();
            System.clearProperty("URL_POKER");
            pageInfo.stop();
            harness.stop();
        }
    }
}
