package jp.quatenex.line.android.common;

import android.app.Activity;

/**
 * Base of the app's plain activities.
 */
public class CommonBaseActivity extends Activity {
}
