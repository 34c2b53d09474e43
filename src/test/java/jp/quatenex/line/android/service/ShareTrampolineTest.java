package jp.quatenex.line.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;

/** A share handed to the trampoline service opens the chat picker with the shared text and the sending app. */
@RunWith(RobolectricTestRunner.class)
public class ShareTrampolineTest {

    @Test
    public void shareOpensChatPickerNamingTheSender() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.example.gallery", "com.example.gallery.Viewer");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see you at 7");
        Robolectric.buildService(ReceiveExternalCheckService.class, share).create().startCommand(0, 1);

        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectChatInnerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, picker.getAction());
        assertEquals("see you at 7", picker.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.example.gallery", picker.getStringExtra("sender"));
    }
}
