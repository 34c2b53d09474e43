package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.channel.token.ChannelTokenLoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppContext;
import unnamed.SettingKey;

/** The channel token job from the main screen: settings' profile row -> token loading -> the channel page in the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class ChannelJobsTest {

    /** The channel the settings' profile row links to (line://ch/1418234097/sp/#/profile). */
    private static final String PROFILE_CHANNEL = "1418234097";

    private StartHarness harness;

    @Before
    public void startServer() throws Exception {
        harness = new StartHarness();
        harness.storeSession();
    }

    @After
    public void stopServer() {
        harness.stop();
    }

    /** Signed-in start, settings page (lineat://nv/settings), then a click on the row with the given text. */
    private Intent clickSettingsRow(String text) throws Exception {
        List<Activity> opened = harness.launch();
        AppContext.getSettingsStore().putString(SettingKey.LAST_SELECTED_MID, StartHarness.KNOWN_MID);
        Activity main = opened.get(opened.size() - 1);
        assertTrue(AppContext.getUrlSchemeService().openUrl(main, "lineat://nv/settings"));
        Activity settings = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartHarness.settle();
        List<View> found = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(StartHarness.visibleTexts(settings.getWindow().getDecorView()).toString(), !found.isEmpty());
        for (View view : found) {
            for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                if (row.hasOnClickListeners()) {
                    row.performClick();
                    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Waits for the token loading's server calls; returns the activity it started, or null. */
    private static Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            StartHarness.settle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void profileRowOpensChannelPageWithToken() throws Exception {
        harness.server.addChannel(PROFILE_CHANNEL, "uc1418234097", "Profile", "account profile");
        Intent tokenIntent = clickSettingsRow(RuntimeEnvironment.getApplication().getString(2131166669));
        assertEquals(ChannelTokenLoadingActivity.class.getName(), tokenIntent.getComponent().getClassName());
        Activity loading = StartHarness.open(tokenIntent);
        Intent browser = nextStarted();
        assertTrue(browser != null);
        assertTrue(browser.getStringExtra("extra_url"), browser.getStringExtra("extra_url").contains("/channel/" + PROFILE_CHANNEL + "/"));
        assertEquals(PROFILE_CHANNEL, browser.getStringExtra("extra_channel_id"));
        assertTrue(harness.server.approvedChannels(StartHarness.KNOWN_MID).contains(PROFILE_CHANNEL));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void unknownChannelGetsRefusalAndNoToken() throws Exception {
        Intent tokenIntent = clickSettingsRow(RuntimeEnvironment.getApplication().getString(2131166669));
        Activity loading = StartHarness.open(tokenIntent);
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(loading.isFinishing());
        assertTrue(harness.server.approvedChannels(StartHarness.KNOWN_MID).isEmpty());
    }
}
