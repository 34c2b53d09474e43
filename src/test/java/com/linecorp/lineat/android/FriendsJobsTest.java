package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import java.util.List;

import jp.quatenex.line.android.activity.addfriend.AddFriendByUserIdActivity;
import jp.quatenex.line.android.activity.friendlist.FriendAddPopup;
import jp.quatenex.line.android.activity.friendlist.FriendListActivity;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.main.MainTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AgeType;
import unnamed.AgeVerifier;

/** Adding a friend by ID from the main screen's friends tab, against the stand-in talk server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class FriendsJobsTest {

    private StartHarness harness;
    private MainActivity main;
    private FriendListActivity friends;

    @Before
    public void openFriendsTab() throws Exception {
        harness = new StartHarness();
        // The popup is one per process: a test starts with it closed.
        FriendAddPopup.getInstance().hidePopup(false);
        harness.storeSession();
        List<Activity> opened = harness.launch();
        main = (MainActivity) opened.get(opened.size() - 1);
        main.findViewById(android.R.id.content).findViewWithTag(MainTab.FRIEND).performClick();
        // The tab host's child activities do not run under Robolectric: start the tab's intent.
        friends = Robolectric.buildActivity(FriendListActivity.class, new Intent(main, MainTab.FRIEND.getActivityClass())).setup().get();
        StartHarness.settle();
    }

    @After
    public void stopServer() {
        harness.stop();
    }

    /** The header's plus button, "search by ID" in the popup, then a search for userId. */
    private Activity searchId(String userId) throws Exception {
        main.findViewById(R.id.header_right_button).performClick();
        GridView grid = (GridView) friends.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Activity search = StartHarness.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AddFriendByUserIdActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.search_input)).setText(userId);
        search.findViewById(R.id.search_button).performClick();
        for (int i = 0; i < 10; i++) {
            StartHarness.settle();
        }
        return search;
    }

    @Test
    public void unknownIdShowsNotFound() throws Exception {
        AgeVerifier.setUserAgeType(AgeType.OVER18);
        Activity search = searchId("nobody");
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_not_found).getVisibility());
    }

    @Test
    public void underageSearchIsRefused() throws Exception {
        AgeVerifier.setUserAgeType(AgeType.UNDER18);
        Activity search = searchId("nobody");
        String shown = StartHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(search.getString(R.string.friends_age_search_not_allowed)));
        assertEquals(View.GONE, search.findViewById(R.id.search_not_found).getVisibility());
    }
}
