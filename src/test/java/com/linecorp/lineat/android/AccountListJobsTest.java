package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineat.android.activity.account.LineAtAccountListActivity;

import java.util.List;

import jp.quatenex.line.android.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppContext;

/** The account list screen from the program's start: an owner picks one of their accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class, shadows = {AccountJobsTest.AccountProcess.class, AccountJobsTest.AccountProcessStart.class})
public class AccountListJobsTest {

    private StartHarness harness;

    @Before
    public void startServers() throws Exception {
        harness = new StartHarness();
    }

    @After
    public void stopServers() {
        harness.stop();
    }

    /** An owner with two accounts opens the account list (a declared screen) and taps the second account's menu view: the app switches to it. */
    @Test
    public void accountListPicksTheSecondAccount() throws Exception {
        harness.cms.addAccount(StartHarness.KNOWN_MID, "u2", "Shop B");
        AccountJobsTest.AccountProcess.run(2);
        harness.storeSession();
        List<Activity> opened = harness.launch();
        Activity main = opened.get(opened.size() - 1);
        // A screen the manifest does not declare would not open on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.startActivity(LineAtAccountListActivity.newUrlIntent(main, null));
        Activity list = StartHarness.open(StartHarness.awaitStarted());
        long resumed = System.currentTimeMillis();
        View[] menu = new View[1];
        assertTrue("no menu view to tap for Shop B", StartHarness.until(() -> (menu[0] = menuOf(list, "Shop B")) != null
                && menu[0].isShown() && menu[0].getWidth() > 0 && menu[0].getHeight() > 0, 60));
        // The list takes taps from 650 ms after it shows.
        StartHarness.until(() -> System.currentTimeMillis() > resumed + 1000, 60);
        tap(list, menu[0]);
        Intent next = StartHarness.awaitStarted();
        assertNotNull("the pick opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2", AppContext.getAccountService().getCurrentMid());
        Activity switched = StartHarness.open(next);
        TextView name = (TextView) switched.findViewById(R.id.drawer_account_name);
        assertTrue("the main screen names " + name.getText(), StartHarness.until(() -> "Shop B".contentEquals(name.getText()), 60));
    }

    /** The menu view beside the account's name in the list, null while that name is not shown. */
    private static View menuOf(Activity list, String name) {
        View item = StartHarness.find(list.getWindow().getDecorView(), v -> v.getId() == R.id.at_account_col_item
                && StartHarness.visibleTexts(v).contains(name));
        return item == null ? null : item.findViewById(R.id.at_account_item_menu);
    }

    /** A finger's tap at the view's middle, through the screen's window. */
    private static void tap(Activity screen, View view) throws InterruptedException {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        StartHarness.settle();
    }
}
