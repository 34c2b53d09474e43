package jp.quatenex.line.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import java.util.ArrayDeque;
import java.util.Deque;

import jp.quatenex.line.android.activity.setting.SettingsNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app link clicked on the notice board (as the app starts it) opens the app at that link. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAppLinkTest {

    @Test
    public void boardAppLinkOpensTheApp() {
        NoticeManager.reportNoticeShown();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity board = Robolectric.buildActivity(SettingsNoticeActivity.class, open).setup().get();
        Deque<View> views = new ArrayDeque<View>();
        views.add(board.getWindow().getDecorView());
        View view = views.poll();
        while (!(view instanceof WebView)) {
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
            view = views.poll();
        }
        WebView web = (WebView) view;

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lineat://nv/notifications");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(LineAtLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lineat://nv/notifications", next.getDataString());
    }
}
