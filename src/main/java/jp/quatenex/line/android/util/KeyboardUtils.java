/*
 * Hides the soft keyboard for a view's window, returning true only when the input method manager
 * reports that it hid the keyboard.
 */
package jp.quatenex.line.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils
{
    public static boolean hideKeyboard(Activity activity)
    {
        // Uses the currently focused view; with no focused view the result is false.
        return hideKeyboardFromView(activity, activity.getCurrentFocus());
    }

    public static boolean hideKeyboardFromView(Context context, View view)
    {
        if ((context == null) || (view == null))
        {
            return false;
        }
        return hideSoftInputFromToken(context, view.getWindowToken());
    }

    private static boolean hideSoftInputFromToken(Context context, IBinder token)
    {
        // An exception from the system service is swallowed and yields false, as do a null window
        // token and a missing manager.
        try
        {
            if (token != null)
            {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    return imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }
        catch (Exception e)
        {
            // ignored.
        }
        return false;
    }
}
