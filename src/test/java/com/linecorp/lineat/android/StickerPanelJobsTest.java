package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.sticker.StickerCdnStub;
import unnamed.ServerConfig;

/** The chat room's sticker panel and the post writer's attachment strip, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class StickerPanelJobsTest {

    private StartHarness harness;

    @Before
    public void startServer() throws Exception {
        harness = new StartHarness();
        harness.storeSession();
    }

    @After
    public void stopServer() throws Exception {
        StartHarness.settle();
        harness.stop();
    }

    /** Lets the background work and the main looper run until the condition holds, for a minute at most. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        StartHarness.until(condition, 60);
    }

    /** Chat room -> sticker button: the built-in stickers show their images (sticker 1 of the preinstalled package 1, from the CDN stand-in); a tapped one is sent to the friend. */
    @Test
    public void panelShowsStickerImagesAndSendsTheTappedOne() throws Exception {
        StickerCdnStub cdn = new StickerCdnStub();
        try {
            ServerConfig.setProxyAddress(cdn.start());
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            cdn.addPackage(1, "{\"stickers\":[{\"id\":1}]}", png.toByteArray());
            List<Activity> opened = harness.launch();
            harness.server.addContact("u1", "Alice");
            Activity room = StartHarness.open(ChatHistoryActivity.createIntent(opened.get(opened.size() - 1), ChatHistoryRequest.forUser("u1")));
            StartHarness.settle();
            room.findViewById(R.id.right_button_02a0).performClick();
            ViewGroup panel = (ViewGroup) ((ViewGroup) room.findViewById(R.id.dialog_view)).getChildAt(1);
            GridView grid = (GridView) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
            ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
            waitFor(() -> cell.getDrawable() instanceof ImageDrawable && ((ImageDrawable) cell.getDrawable()).getBitmap() != null);
            assertTrue(((ImageDrawable) cell.getDrawable()).getBitmap() != null);
            grid.performItemClick(cell, 0, 0);
            waitFor(() -> !harness.server.textsTo("u1").isEmpty());
            assertEquals(1, harness.server.textsTo("u1").size());
            assertEquals("1", harness.server.paramsTo("u1").get(0).optString("STKID"));
        } finally {
            cdn.stop();
        }
    }

    /** Write screen -> link section -> a typed link: its cell in the strip shows the page's title and description (from the page-info stand-in) in place of the address. */
    @Test
    public void attachedLinkShowsInStrip() throws Exception {
        stubs.grouphome.PageInfoStandIn pageInfo = new stubs.grouphome.PageInfoStandIn();
        System.setProperty("URL_POKER", "http://" + pageInfo.start());
        try {
            String page = pageInfo.addPage("/menu", "<html><head><title>Lunch menu</title><meta name=\"description\" content=\"Soup of the day\"></head></html>");
            List<Activity> opened = harness.launch();
            jp.quatenex.myhome.android.activity.write.PostWriteActivity.start(opened.get(opened.size() - 1), null);
            Activity write = StartHarness.open(StartHarness.nextStartedActivity());
            // The link button (fourth in the attachment bar) opens the link section; its edit button asks for the link.
            ((ViewGroup) write.findViewById(R.id.media_container)).getChildAt(3).performClick();
            write.findViewById(R.id.btn_edit).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) dialog.findViewById(2131624470)).setText(page);
            dialog.findViewById(2131624472).performClick();
            android.view.View decor = write.getWindow().getDecorView();
            waitFor(() -> StartHarness.visibleTexts(decor).contains("Lunch menu"));
            android.view.View cell = StartHarness.find(decor, v -> v.getId() == R.id.img_frame && v.findViewById(R.id.link_info_layout) != null);
            assertEquals(java.util.Arrays.asList("Lunch menu", "Soup of the day"), StartHarness.visibleTexts(cell));
        } finally {
            System.clearProperty("URL_POKER");
            pageInfo.stop();
        }
    }
}
