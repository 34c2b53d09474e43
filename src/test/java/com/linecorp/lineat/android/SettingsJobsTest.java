package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.List;

import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.activity.shop.sticker.ShopStickerMyListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppContext;
import unnamed.SettingKey;

/** The settings part's jobs from the main screen: the settings pages and the sticker settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class SettingsJobsTest {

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

    /** The main screen opens the settings link of the More tab's menu (lineat://nv/settings) through the app's url scheme. */
    private Activity openSettings() throws Exception {
        List<Activity> opened = harness.launch();
        // The launch's account init clears the selected account and nothing selects it again under
        // Robolectric (one process): it is selected here as the account list would.
        AppContext.getSettingsStore().putString(SettingKey.LAST_SELECTED_MID, StartHarness.KNOWN_MID);
        Activity main = opened.get(opened.size() - 1);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppContext.getUrlSchemeService().openUrl(main, "lineat://nv/settings"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("extra_id", -1));
        return StartHarness.open(next);
    }

    /** Clicks the rows of a settings list until one starts the wanted screen; returns that screen. */
    private static Activity openRow(Activity page, int listId, String screen, int extraId) {
        ViewGroup rows = (ViewGroup) page.findViewById(listId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((ViewGroup) rows.getChildAt(i)).getChildAt(1).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(screen)
                    && started.getIntExtra("extra_id", -1) == extraId) {
                return StartHarness.open(started);
            }
        }
        throw new AssertionError("no row opens " + screen + " " + extraId);
    }

    @Test
    public void settingsOpenNotificationPage() throws Exception {
        Activity settings = openSettings();
        Activity notifications = openRow(settings, R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 15);
        StartHarness.settle();
        assertTrue(((ViewGroup) notifications.findViewById(R.id.setting_notification_body)).getChildCount() > 0);
    }

    @Test
    public void stickerSettingsOpenMyStickers() throws Exception {
        Activity stickers = openRow(openSettings(), R.id.local_view_group, SettingsBaseFragmentActivity.class.getName(), 9);
        StartHarness.settle();
        Activity mine = openRow(stickers, R.id.shop_list, ShopStickerMyListActivity.class.getName(), -1);
        StartHarness.settle();
        // The user's packages (the ones a new install has) are listed.
        assertTrue(((android.widget.ListView) mine.findViewById(0x7f0e08b4)).getCount() > 0);
    }
}
