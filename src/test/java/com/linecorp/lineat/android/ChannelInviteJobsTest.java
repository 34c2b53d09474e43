package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.List;

import jp.quatenex.line.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import unnamed.AppContext;
import unnamed.SettingKey;

/** A channel page invites a phone contact: SocialGraph.inviteLocalContacts -> the invite screen -> the SMS, and the contact back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class, shadows = ChannelJobsTest.ShadowServiceWorkerController.class)
public class ChannelInviteJobsTest {

    /** The device's address book: one contact with a phone number. */
    public static class AddressBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor book = new MatrixCursor(new String[] {Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.PHOTO_ID, Phone.NUMBER});
            book.addRow(new Object[] {1, 7, "Bob", 0, "09012345678"});
            return book;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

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

    /** Signed-in start -> the settings' profile link -> token loading -> the channel page. */
    private Activity openPage() throws Exception {
        harness.server.addChannel("1418234097", "uc1418234097", "Profile", "account profile");
        List<Activity> opened = harness.launch();
        AppContext.getSettingsStore().putString(SettingKey.LAST_SELECTED_MID, StartHarness.KNOWN_MID);
        assertTrue(AppContext.getUrlSchemeService().openUrl(opened.get(opened.size() - 1), "line://ch/1418234097/sp/#/profile"));
        StartHarness.open(StartHarness.awaitStarted());
        return StartHarness.open(ChannelJobsTest.nextStarted());
    }

    @Test
    public void pageInvitesPhoneContact() throws Exception {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AddressBook());
        Activity page = openPage();
        WebView web = ChannelJobsTest.pageView(page);
        String secret = ChannelJobsTest.secret(web);
        ChannelJobsTest.prompt(web, "[{\"limit\":1}]", "gap:[" + secret + ",\"SocialGraph\",\"inviteLocalContacts\",\"Invite1\"]");
        StartHarness.settle();
        StartHarness.until(() -> shadowOf(page).peekNextStartedActivityForResult() != null, 60);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        Activity invite = StartHarness.open(started.intent);
        StartHarness.settle();
        ListView list = (ListView) invite.findViewById(R.id.local_contact_list);
        StartHarness.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 60);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        invite.findViewById(R.id.local_contact_send).performClick();
        assertEquals("smsto:09012345678", StartHarness.awaitStarted().getDataString());
        shadowOf(page).receiveResult(started.intent, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        String answer = ChannelJobsTest.poll(web, secret, "", "Invite1");
        assertTrue(answer, answer.contains("Bob") && answer.contains("09012345678"));
    }
}
