package com.linecorp.lineat.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.linecafe.android.view.LinkInputDialog;
import jp.quatenex.myhome.android.activity.write.PostWriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.grouphome.PageInfoStandIn;

/** A link typed in the write screen's link section gets its page info (title) from the page-info server. */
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
        try {
            List<Activity> opened = harness.launch();
            PostWriteActivity.start(opened.get(opened.size() - 1), null);
            Activity write = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // The link button (fourth in the attachment bar) opens the link section; its edit button asks for the link.
            ((ViewGroup) write.findViewById(R.id.media_container)).getChildAt(3).performClick();
            write.findViewById(R.id.btn_edit).performClick();
            LinkInputDialog dialog = (LinkInputDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(2131624470)).setText(page);
            dialog.findViewById(2131624472).performClick();
            for (int i = 0; i < 40 && !StartHarness.visibleTexts(write.getWindow().getDecorView()).contains("Spring opening hours"); i++) {
                StartHarness.settle();
            }
            assertTrue(StartHarness.visibleTexts(write.getWindow().getDecorView()).contains("Spring opening hours"));
        } finally {
            System.clearProperty("URL_POKER");
            pageInfo.stop();
            harness.stop();
        }
    }
}
