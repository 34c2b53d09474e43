package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import com.linecorp.lineat.android.activity.login.LineAtEntryActivity;

import java.util.List;

import jp.quatenex.line.android.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's paths from the program's start, against the stand-in talk server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
public class StartPathsTest {

    private StartHarness harness;

    @Before
    public void startServer() throws Exception {
        harness = new StartHarness();
    }

    @After
    public void stopServer() {
        harness.stop();
    }

    @Test
    public void newInstallOpensSignIn() throws Exception {
        List<Activity> opened = harness.launch();
        assertEquals(LineAtEntryActivity.class, opened.get(1).getClass());
    }

    @Test
    public void storedSessionOpensMainScreen() throws Exception {
        harness.storeSession();
        List<Activity> opened = harness.launch();
        assertEquals(MainActivity.class, opened.get(opened.size() - 1).getClass());
        // The launcher's splash showed its logo.
        assertTrue(opened.get(0).findViewById(R.integer.logo_image_view).getHeight() > 0);
    }

    @Test
    public void unknownAccountSignInShowsError() throws Exception {
        LineAtEntryActivity entry = (LineAtEntryActivity) harness.launch().get(1);
        entry.loginWithLineAccount(null);
        AlertDialog form = null;
        List<EditText> inputs = new java.util.ArrayList<>();
        // The sign-in form opens once the entry screen's startup work has finished.
        for (long deadline = System.nanoTime() + 60_000_000_000L; inputs.isEmpty() && System.nanoTime() < deadline; ) {
            StartHarness.settle();
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                if (inputs.isEmpty() && shown instanceof AlertDialog && shown.isShowing()) {
                    form = (AlertDialog) shown;
                    collectInputs(form.getWindow().getDecorView(), inputs);
                }
            }
        }
        inputs.get(0).setText("nobody@example.com");
        inputs.get(1).setText("wrong");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String error = entry.getString(2131166239);
        String shown = "";
        for (long deadline = System.nanoTime() + 60_000_000_000L; !shown.contains(error) && System.nanoTime() < deadline; ) {
            StartHarness.settle();
            shown = ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing)
                    .map(d -> StartHarness.visibleTexts(d.getWindow().getDecorView()).toString()).reduce("", String::concat);
        }
        assertTrue(shown, shown.contains(error));
    }

    private static void collectInputs(android.view.View view, List<EditText> inputs) {
        if (view instanceof EditText) {
            inputs.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectInputs(((ViewGroup) view).getChildAt(i), inputs);
            }
        }
    }
}
