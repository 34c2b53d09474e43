package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Shows short toast messages from any thread and logs reported errors.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context context;

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static void init(Context c) {
        initialize(c);
    }

    private static Context context() {
        return context != null ? context : ApplicationHolder.getApplication();
    }

    public static void show(int resId) {
        show(context().getString(resId));
    }

    public static void show(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showError(int resId) {
        show(resId);
    }

    public static void report() {
        Log.w(TAG, "error reported");
    }

    public static void report(Throwable t) {
        Log.w(TAG, "error reported", t);
    }
}
